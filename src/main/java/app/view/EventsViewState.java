/*
 * Moxy view-state proxy that stands between an events presenter and any attached EventsView
 * screens. Every method follows one path: wrap the call and its arguments in a ViewCommand, pass
 * it to viewCommands.beforeApply, return early if no view is attached, otherwise forward the call
 * to each attached view and then call afterApply. Each command uses OneExecutionStateStrategy, so
 * a call made while no view is attached stays queued and is replayed through the command's apply
 * once a view attaches, after which it is dropped. Adding a method to EventsView needs a matching
 * override and command class here, or calls to it never reach the screen.
 */
package app.view;

import app.playback.session.ProductEventVM;
import user.profile.User;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class EventsViewState extends MvpViewState<EventsView> implements EventsView {

    // region SHOW_ERROR_DIALOG
    @Override
    public void showErrorRes(int resId) {
        ShowErrorDialogCommand command = new ShowErrorDialogCommand(resId);
        // beforeApply must run before the early return so the strategy can queue the command for a
        // view that attaches later.
        viewCommands.beforeApply(command);
        // With no view attached the command is left queued and afterApply is skipped on purpose.
        if (hasNotView())
            return;

        for (EventsView view : views) {
            view.showErrorRes(resId);
        }
        // Lets the strategy remove the delivered command so a view that attaches later does not
        // see it again.
        viewCommands.afterApply(command);
    }

    /**
     * Snapshot of one showErrorRes call, kept so Moxy can replay it on a view that attaches later.
     */
    public class ShowErrorDialogCommand extends ViewCommand<EventsView> {
        public final int resId;

        public ShowErrorDialogCommand(int resId) {
            // The first argument is the tag Moxy uses to identify the command; the strategy class
            // decides whether it is queued or removed.
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.resId = resId;
        }

        @Override
        public void apply(EventsView mvpView) {
            mvpView.showErrorRes(resId);
        }
    }
    // endregion

    // region SHOW_ERROR_TEXT
    @Override
    public void showErrorText(String message) {
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;

        for (EventsView view : views) {
            view.showErrorText(message);
        }
        viewCommands.afterApply(command);
    }

    public class ShowErrorMessageCommand extends ViewCommand<EventsView> {
        public final String message;

        public ShowErrorMessageCommand(String message) {
            // Uses the same tag as ShowErrorDialogCommand, so the two are identified alike by tag
            // even though they forward different methods.
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(EventsView mvpView) {
            mvpView.showErrorText(message);
        }
    }
    // endregion

    // region SHOW_SUCCESS_DIALOG
    @Override
    public void showErrorWithAppTitle(int resId) {
        // Builds a command whose tag is showSuccessDialog but whose call is showErrorWithAppTitle;
        // the tag only names the command.
        ShowSuccessDialogCommand command = new ShowSuccessDialogCommand(resId);
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;

        for (EventsView view : views) {
            view.showErrorWithAppTitle(resId);
        }
        viewCommands.afterApply(command);
    }

    public class ShowSuccessDialogCommand extends ViewCommand<EventsView> {
        public final int resId;

        public ShowSuccessDialogCommand(int resId) {
            super("showSuccessDialog", OneExecutionStateStrategy.class);
            this.resId = resId;
        }

        @Override
        public void apply(EventsView mvpView) {
            // Replays showErrorWithAppTitle with the stored string resource id.
            mvpView.showErrorWithAppTitle(resId);
        }
    }
    // endregion

    // region SHOW_PROGRESS_DIALOG
    @Override
    public void showProgress() {
        // Takes no arguments, so the command only needs its tag; hideProgress below goes through
        // its own command in the same way.
        ShowProgressDialogCommand command = new ShowProgressDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;

        for (EventsView view : views) {
            view.showProgress();
        }
        viewCommands.afterApply(command);
    }

    public class ShowProgressDialogCommand extends ViewCommand<EventsView> {

        public ShowProgressDialogCommand() {
            super("showProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(EventsView mvpView) {
            mvpView.showProgress();
        }
    }
    // endregion

    // region ON_EVENTS_READY
    @Override
    public void onEventsReady(List<ProductEventVM> events, Integer selectedIndex) {
        // The list and selected index are handed on as given; a null selectedIndex reaches the
        // view as null.
        OnEventsReadyCommand command = new OnEventsReadyCommand(events, selectedIndex);
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;

        for (EventsView view : views) {
            // Every attached view receives the same list instance.
            view.onEventsReady(events, selectedIndex);
        }
        viewCommands.afterApply(command);
    }

    public class OnEventsReadyCommand extends ViewCommand<EventsView> {
        /**
         * Holds the caller's list reference, not a copy, so changes made to that list before a
         * queued replay are visible when the command is applied.
         */
        public final List<ProductEventVM> events;
        /**
         * Boxed Integer so that no selection can be passed as null.
         */
        public final Integer selectedPosition;

        public OnEventsReadyCommand(List<ProductEventVM> events, Integer selectedPosition) {
            super("onEventsReady", OneExecutionStateStrategy.class);
            this.events = events;
            this.selectedPosition = selectedPosition;
        }

        @Override
        public void apply(EventsView mvpView) {
            mvpView.onEventsReady(events, selectedPosition);
        }
    }
    // endregion

    // region SHOW_NO_INTERNET_CONNECTION_DIALOG
    @Override
    public void showOfflineDialog() {
        ShowNoInternetConnectionDialogCommand command = new ShowNoInternetConnectionDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;

        for (EventsView view : views) {
            view.showOfflineDialog();
        }
        viewCommands.afterApply(command);
    }

    public class ShowNoInternetConnectionDialogCommand extends ViewCommand<EventsView> {

        public ShowNoInternetConnectionDialogCommand() {
            super("showNoInternetConnectionDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(EventsView mvpView) {
            mvpView.showOfflineDialog();
        }
    }
    // endregion

    // region SHOW_NO_USER_PREVIEW
    @Override
    public void showNoUserPreview() {
        ShowNoUserPreviewCommand command = new ShowNoUserPreviewCommand();
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;

        for (EventsView view : views) {
            view.showNoUserPreview();
        }
        viewCommands.afterApply(command);
    }

    public class ShowNoUserPreviewCommand extends ViewCommand<EventsView> {

        public ShowNoUserPreviewCommand() {
            super("showNoUserPreview", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(EventsView mvpView) {
            mvpView.showNoUserPreview();
        }
    }
    // endregion

    // region SET_SCREEN_TITLE
    @Override
    public void setScreenTitle(String screenTitle) {
        SetScreenTitleCommand command = new SetScreenTitleCommand(screenTitle);
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;

        for (EventsView view : views) {
            view.setScreenTitle(screenTitle);
        }
        viewCommands.afterApply(command);
    }

    public class SetScreenTitleCommand extends ViewCommand<EventsView> {
        public final String title;

        public SetScreenTitleCommand(String title) {
            super("setScreenTitle", OneExecutionStateStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(EventsView mvpView) {
            mvpView.setScreenTitle(title);
        }
    }
    // endregion

    // region NAVIGATE_TO_EVENT_SESSION
    @Override
    public void navigateToEventSession(User user, int eventIndex, ProductEventVM event, int seminarIndex) {
        // Arguments are stored positionally: eventIndex goes into the command's position field and
        // seminarIndex into sessionIndex.
        NavigateToEventSessionCommand command = new NavigateToEventSessionCommand(user, eventIndex, event, seminarIndex);
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;

        for (EventsView view : views) {
            view.navigateToEventSession(user, eventIndex, event, seminarIndex);
        }
        viewCommands.afterApply(command);
    }

    public class NavigateToEventSessionCommand extends ViewCommand<EventsView> {
        public final User user;
        /**
         * Holds the eventIndex argument.
         */
        public final int position;
        public final ProductEventVM event;
        /**
         * Holds the seminarIndex argument.
         */
        public final int sessionIndex;

        public NavigateToEventSessionCommand(User user, int position, ProductEventVM event, int sessionIndex) {
            super("navigateToEventSession", OneExecutionStateStrategy.class);
            this.user = user;
            this.position = position;
            this.sessionIndex = sessionIndex;
            this.event = event;
        }

        @Override
        public void apply(EventsView mvpView) {
            // Passes the fields back in the interface's order (user, event index, event, seminar
            // index), so field order in the constructor does not matter.
            mvpView.navigateToEventSession(user, position, event, sessionIndex);
        }
    }
    // endregion

    // region NOTIFY_ITEM_EXPAND_STATE_CHANGED
    @Override
    public void notifyItemExpandStateChanged(int position, boolean collapseAllOtherEvents) {
        // The flag is the interface's collapseAll argument under a different name and is forwarded
        // unchanged.
        NotifyItemExpandStateChangedCommand command = new NotifyItemExpandStateChangedCommand(position, collapseAllOtherEvents);
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;

        for (EventsView view : views) {
            view.notifyItemExpandStateChanged(position, collapseAllOtherEvents);
        }
        viewCommands.afterApply(command);
    }

    public class NotifyItemExpandStateChangedCommand extends ViewCommand<EventsView> {
        public final int position;
        /**
         * True asks the view to collapse the other events while changing this one; false changes
         * only the given position.
         */
        public final boolean collapseAllOtherEvents;

        public NotifyItemExpandStateChangedCommand(int position, boolean collapseAllOtherEvents) {
            super("notifyItemExpandStateChanged", OneExecutionStateStrategy.class);
            this.position = position;
            this.collapseAllOtherEvents = collapseAllOtherEvents;
        }

        @Override
        public void apply(EventsView mvpView) {
            mvpView.notifyItemExpandStateChanged(position, collapseAllOtherEvents);
        }
    }
    // endregion

    // region SHOW_SERVER_ERROR
    @Override
    public void showServerError(String message) {
        // Server error text is carried as a plain String, unlike the resource-id based error calls
        // above.
        ShowServerErrorCommand command = new ShowServerErrorCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;

        for (EventsView view : views) {
            view.showServerError(message);
        }
        viewCommands.afterApply(command);
    }

    public class ShowServerErrorCommand extends ViewCommand<EventsView> {
        public final String message;

        public ShowServerErrorCommand(String message) {
            super("showServerError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(EventsView mvpView) {
            mvpView.showServerError(message);
        }
    }
    // endregion

    // region SHOW_LIMIT_PREVIEW_DIALOG
    @Override
    public void showLimitPreviewDialog() {
        // No arguments: the view decides what the limit preview dialog shows.
        ShowLimitPreviewDialogCommand command = new ShowLimitPreviewDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;

        for (EventsView view : views) {
            view.showLimitPreviewDialog();
        }
        viewCommands.afterApply(command);
    }

    public class ShowLimitPreviewDialogCommand extends ViewCommand<EventsView> {

        public ShowLimitPreviewDialogCommand() {
            super("showLimitPreviewDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(EventsView mvpView) {
            mvpView.showLimitPreviewDialog();
        }
    }
    // endregion

    // region NAVIGATE_TO_LEARN_MORE
    @Override
    public void navigateToLearnMore() {
        // A queued navigation survives while no view is attached and fires once the screen
        // returns, then is removed.
        NavigateToLearnMoreCommand command = new NavigateToLearnMoreCommand();
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;

        for (EventsView view : views) {
            view.navigateToLearnMore();
        }
        viewCommands.afterApply(command);
    }

    public class NavigateToLearnMoreCommand extends ViewCommand<EventsView> {

        public NavigateToLearnMoreCommand() {
            super("navigateToLearnMore", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(EventsView mvpView) {
            mvpView.navigateToLearnMore();
        }
    }
    // endregion

    // region SHOW_ATTENTION_DIALOG
    @Override
    public void showMessage(int resId) {
        // Forwards showMessage with a string resource id under the showAttentionDialog tag.
        ShowAttentionDialogCommand command = new ShowAttentionDialogCommand(resId);
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;

        for (EventsView view : views) {
            view.showMessage(resId);
        }
        viewCommands.afterApply(command);
    }

    public class ShowAttentionDialogCommand extends ViewCommand<EventsView> {
        public final int resId;

        public ShowAttentionDialogCommand(int resId) {
            super("showAttentionDialog", OneExecutionStateStrategy.class);
            this.resId = resId;
        }

        @Override
        public void apply(EventsView mvpView) {
            // Replays showMessage with the stored resource id.
            mvpView.showMessage(resId);
        }
    }
    // endregion

    // region HIDE_PROGRESS_DIALOG
    @Override
    public void hideProgress() {
        // Queued like showProgress, so a view that attaches between the two calls receives both
        // commands in the order they were made.
        HideProgressDialogCommand command = new HideProgressDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;

        for (EventsView view : views) {
            view.hideProgress();
        }
        viewCommands.afterApply(command);
    }

    public class HideProgressDialogCommand extends ViewCommand<EventsView> {

        public HideProgressDialogCommand() {
            super("hideProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(EventsView mvpView) {
            // Replays hideProgress on the view given to it.
            mvpView.hideProgress();
        }
    }
    // endregion
}
