/*
 * Moxy view-state proxy for ClientDetailsView. The presenter calls these methods instead of a real
 * view, and each call is wrapped in a ViewCommand so it can reach views that attach later. Every
 * method follows the same sequence: build the command, let viewCommands record it through
 * beforeApply, return early if no view is attached, otherwise invoke the same method on each
 * attached view and then call afterApply. All commands use OneExecutionStateStrategy. A command
 * held while no view is attached is therefore delivered once on attach and then dropped, while one
 * delivered at once is removed right after. The inner classes carry the arguments for that
 * deferred replay.
 */
package clientdetails.view;

import java.util.List;

import app.client.details.view.ClientDetailsVM;
import app.client.details.view.ClientSessionVM;
import app.playback.session.ProductEventVM;
import user.profile.User;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ClientDetailsViewState extends MvpViewState<ClientDetailsView> implements ClientDetailsView {
    @Override
    public void onClientDetailsReady(ClientDetailsVM details) {
        ClientDetailsViewState.OnClientDetailsReadyCommand command = new ClientDetailsViewState.OnClientDetailsReadyCommand(details);
        // Recording the command before the view check is what keeps it queued when no view is
        // attached. Moving beforeApply after the early return would lose calls made while the
        // screen is detached.
        this.viewCommands.beforeApply(command);
        // Returning here skips afterApply, so the command stays queued and is applied when a view
        // attaches.
        if(this.hasNotView()) {
            return;
        }

        // Every attached view receives the same arguments; views holds the views currently
        // attached to this state.
        for (ClientDetailsView view : this.views) {
            view.onClientDetailsReady(details);
        }

        // afterApply lets the strategy drop the command now that it was delivered, so it is not
        // replayed on the next attach.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void setNextSessionButtonEnabled(boolean enabled) {
        // The boolean is copied into the command, so a replay uses the value from this call.
        ClientDetailsViewState.ShouldEnableNextSessionButtonCommand command = new ClientDetailsViewState.ShouldEnableNextSessionButtonCommand(enabled);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        for (ClientDetailsView view : this.views) {
            view.setNextSessionButtonEnabled(enabled);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void onSessionsReady(List<ClientSessionVM> sessions) {
        // The command stores this list reference, so changes to the list after this call would
        // show up in a later replay.
        ClientDetailsViewState.OnSessionsReadyCommand command = new ClientDetailsViewState.OnSessionsReadyCommand(sessions);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        for (ClientDetailsView view : this.views) {
            view.onSessionsReady(sessions);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void navigateToNextSession(User client, int processStatusId, ProductEventVM productEvent, int session) {
        // processStatusId and session fill the statusId and skipSessions slots of the interface by
        // position.
        ClientDetailsViewState.NavigateToNextSessionCommand command = new ClientDetailsViewState.NavigateToNextSessionCommand(client, processStatusId, productEvent, session);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        for (ClientDetailsView view : this.views) {
            view.navigateToNextSession(client, processStatusId, productEvent, session);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showEmptySessionsListView() {
        // Argument-free commands still go through the queue, so showing the placeholder while
        // detached takes effect on attach.
        ClientDetailsViewState.ShowEmptySessionsListViewCommand command = new ClientDetailsViewState.ShowEmptySessionsListViewCommand();
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        for (ClientDetailsView view : this.views) {
            view.showEmptySessionsListView();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void hideEmptySessionListView() {
        // Like its show counterpart, this command carries no data; only its place in the queue
        // matters.
        ClientDetailsViewState.HideEmptySessionListViewCommand command = new ClientDetailsViewState.HideEmptySessionListViewCommand();
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        for (ClientDetailsView view : this.views) {
            view.hideEmptySessionListView();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void navigateToProductSelection(User client) {
        // The User is held by the command until it is delivered.
        ClientDetailsViewState.NavigateToProductSelectionCommand command = new ClientDetailsViewState.NavigateToProductSelectionCommand(client);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        for (ClientDetailsView view : this.views) {
            view.navigateToProductSelection(client);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void navigateToProductEventSelection(User client, int sessionId) {
        // The client and session id are stored together, so a deferred replay opens the same
        // selection.
        ClientDetailsViewState.NavigateToProductEventSelectionCommand command = new ClientDetailsViewState.NavigateToProductEventSelectionCommand(client, sessionId);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        for (ClientDetailsView view : this.views) {
            view.navigateToProductEventSelection(client, sessionId);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showOfflineDialog() {
        // showOfflineDialog, declared on BaseView, is wrapped in
        // ShowNoInternetConnectionDialogCommand.
        ClientDetailsViewState.ShowNoInternetConnectionDialogCommand command = new ClientDetailsViewState.ShowNoInternetConnectionDialogCommand();
        this.viewCommands.beforeApply(command);
        // If the offline dialog is requested with no view attached, the command waits in the queue
        // and is shown once on attach.
        if(this.hasNotView()) {
            return;
        }

        for (ClientDetailsView view : this.views) {
            view.showOfflineDialog();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showServerError(String message) {
        // The message string is kept on the command for a deferred replay.
        ClientDetailsViewState.ShowServerErrorCommand command = new ClientDetailsViewState.ShowServerErrorCommand(message);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        for (ClientDetailsView view : this.views) {
            view.showServerError(message);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showErrorText(String errorMessage) {
        // The error text is held on ShowErrorMessageCommand until a view can display it.
        ClientDetailsViewState.ShowErrorMessageCommand command = new ClientDetailsViewState.ShowErrorMessageCommand(errorMessage);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        for (ClientDetailsView view : this.views) {
            view.showErrorText(errorMessage);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        // Show and hide progress are separate commands. If both are issued while detached, both
        // are applied on attach in the order they were queued.
        ClientDetailsViewState.HideProgressDialogCommand command = new ClientDetailsViewState.HideProgressDialogCommand();
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        for (ClientDetailsView view : this.views) {
            view.hideProgress();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        // A progress request made while detached is shown once a view attaches.
        ClientDetailsViewState.ShowProgressDialogCommand command = new ClientDetailsViewState.ShowProgressDialogCommand();
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        for (ClientDetailsView view : this.views) {
            view.showProgress();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showErrorWithAppTitle(int messageId) {
        // showErrorWithAppTitle is carried by ShowSuccessDialogCommand, whose apply calls
        // showErrorWithAppTitle again with the same resource id.
        ClientDetailsViewState.ShowSuccessDialogCommand command = new ClientDetailsViewState.ShowSuccessDialogCommand(messageId);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        for (ClientDetailsView view : this.views) {
            view.showErrorWithAppTitle(messageId);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(int messageId) {
        // showMessage is carried by ShowAttentionDialogCommand.
        ClientDetailsViewState.ShowAttentionDialogCommand command = new ClientDetailsViewState.ShowAttentionDialogCommand(messageId);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        for (ClientDetailsView view : this.views) {
            view.showMessage(messageId);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showErrorRes(int errorCode) {
        // showErrorRes is carried by ShowErrorDialogCommand with the int unchanged.
        ClientDetailsViewState.ShowErrorDialogCommand command = new ClientDetailsViewState.ShowErrorDialogCommand(errorCode);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        for (ClientDetailsView view : this.views) {
            view.showErrorRes(errorCode);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The command classes are inner, not static, so each holds a reference to the ViewState that
     * created it.
     */
    public class ShowNoInternetConnectionDialogCommand extends ViewCommand {
        /**
         * Each apply casts the MvpView back to ClientDetailsView; this holds because this state is
         * typed to ClientDetailsView views.
         */
        @Override
        public void apply(MvpView view) {
            ((ClientDetailsView)view).showOfflineDialog();
        }

        public ShowNoInternetConnectionDialogCommand() {
            // The first argument is the command's tag and the second its strategy; every command
            // here passes OneExecutionStateStrategy.
            super("showNoInternetConnectionDialog", OneExecutionStateStrategy.class);
        }
    }

    public class ShowServerErrorCommand extends ViewCommand {
        /**
         * Final, so the replayed call sees exactly the message given to showServerError.
         */
        public final String message;

        @Override
        public void apply(MvpView view) {
            ((ClientDetailsView)view).showServerError(this.message);
        }

        public ShowServerErrorCommand(String message) {
            super("showServerError", OneExecutionStateStrategy.class);

            this.message = message;
        }
    }

    public class OnSessionsReadyCommand extends ViewCommand {
        /**
         * Points to the list given to onSessionsReady, which is delivered unchanged.
         */
        public final List<ClientSessionVM> sessionVMs;

        @Override
        public void apply(MvpView view) {
            ((ClientDetailsView)view).onSessionsReady(sessionVMs);
        }

        public OnSessionsReadyCommand(List<ClientSessionVM> sessionVMs) {
            super("onSessionsReady", OneExecutionStateStrategy.class);
            this.sessionVMs = sessionVMs;
        }
    }

    public class ShouldEnableNextSessionButtonCommand extends ViewCommand {
        /**
         * Records whether the next-session button should be enabled. The tag
         * shouldEnableNextSessionButton differs from the view method name.
         */
        public final boolean enabled;

        @Override
        public void apply(MvpView view) {
            ((ClientDetailsView)view).setNextSessionButtonEnabled(this.enabled);
        }

        public ShouldEnableNextSessionButtonCommand(boolean enabled) {
            super("shouldEnableNextSessionButton", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }
    }

    public class ShowProgressDialogCommand extends ViewCommand {
        @Override
        public void apply(MvpView view) {
            ((ClientDetailsView)view).showProgress();
        }

        public ShowProgressDialogCommand() {
            super("showProgressDialog", OneExecutionStateStrategy.class);
        }
    }

    public class HideProgressDialogCommand extends ViewCommand {
        @Override
        public void apply(MvpView view) {
            ((ClientDetailsView)view).hideProgress();
        }

        public HideProgressDialogCommand() {
            super("hideProgressDialog", OneExecutionStateStrategy.class);
        }
    }

    public class ShowSuccessDialogCommand extends ViewCommand {
        public final int messageId;

        @Override
        public void apply(MvpView view) {
            ((ClientDetailsView)view).showErrorWithAppTitle(this.messageId);
        }

        public ShowSuccessDialogCommand(int messageId) {
            super("showSuccessDialog", OneExecutionStateStrategy.class);
            this.messageId = messageId;
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand {
        public final String message;

        @Override
        public void apply(MvpView view) {
            ((ClientDetailsView)view).showErrorText(this.message);
        }

        public ShowErrorMessageCommand(String message) {
            // The tag showErrorDialog is also used by ShowErrorDialogCommand, although this
            // command replays showErrorText.
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.message = message;
        }
    }

    public class ShowErrorDialogCommand extends ViewCommand {
        /**
         * Holds the int passed to showErrorRes; apply passes it through unchanged.
         */
        public final int errorCode;

        @Override
        public void apply(MvpView view) {
            ((ClientDetailsView)view).showErrorRes(this.errorCode);
        }

        public ShowErrorDialogCommand(int errorCode) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.errorCode = errorCode;
        }
    }

    public class ShowAttentionDialogCommand extends ViewCommand {
        /**
         * Resource id replayed through showMessage.
         */
        public final int messageId;

        @Override
        public void apply(MvpView view) {
            ((ClientDetailsView)view).showMessage(this.messageId);
        }

        public ShowAttentionDialogCommand(int messageId) {
            super("showAttentionDialog", OneExecutionStateStrategy.class);
            this.messageId = messageId;
        }
    }

    public class HideEmptySessionListViewCommand extends ViewCommand {
        @Override
        public void apply(MvpView view) {
            ((ClientDetailsView)view).hideEmptySessionListView();
        }

        public HideEmptySessionListViewCommand() {
            super("hideEmptySessionListView", OneExecutionStateStrategy.class);
        }
    }

    public class ShowEmptySessionsListViewCommand extends ViewCommand {
        @Override
        public void apply(MvpView view) {
            ((ClientDetailsView)view).showEmptySessionsListView();
        }

        public ShowEmptySessionsListViewCommand() {
            super("showEmptySessionsListView", OneExecutionStateStrategy.class);
        }
    }

    public class NavigateToNextSessionCommand extends ViewCommand {
        public final User client;
        /**
         * Holds the statusId argument under the name status.
         */
        public final int status;
        public final ProductEventVM excludeProductEvent;
        public final int skipSessions;

        @Override
        public void apply(MvpView view) {
            ((ClientDetailsView)view).navigateToNextSession(this.client, this.status, this.excludeProductEvent, this.skipSessions);
        }

        /**
         * Captures all four navigation arguments, so a deferred replay calls navigateToNextSession
         * with the same values.
         */
        public NavigateToNextSessionCommand(User client, int statusId, ProductEventVM excludeProductEvent, int skipSessions) {
            super("navigateToNextSession", OneExecutionStateStrategy.class);

            this.client = client;
            this.status = statusId;
            this.excludeProductEvent = excludeProductEvent;
            this.skipSessions = skipSessions;
        }
    }

    public class NavigateToProductEventSelectionCommand extends ViewCommand {
        public final User client;
        /**
         * The int forwarded as sessionId when the command is applied.
         */
        public final int sessionId;

        @Override
        public void apply(MvpView view) {
            ((ClientDetailsView)view).navigateToProductEventSelection(this.client, this.sessionId);
        }

        public NavigateToProductEventSelectionCommand(User client, int sessionId) {
            super("navigateToProductEventSelection", OneExecutionStateStrategy.class);

            this.client = client;
            this.sessionId = sessionId;
        }
    }

    public class NavigateToProductSelectionCommand extends ViewCommand {
        /**
         * The client forwarded to navigateToProductSelection on apply.
         */
        public final User client;

        @Override
        public void apply(MvpView view) {
            ((ClientDetailsView)view).navigateToProductSelection(this.client);
        }

        public NavigateToProductSelectionCommand(User client) {
            super("navigateToProductSelection", OneExecutionStateStrategy.class);

            this.client = client;
        }
    }

    public class OnClientDetailsReadyCommand extends ViewCommand {
        public final ClientDetailsVM clientDetails;

        @Override
        public void apply(MvpView view) {
            ((ClientDetailsView)view).onClientDetailsReady(this.clientDetails);
        }

        /**
         * Wraps the client VM so it can be delivered to a view that attaches after
         * onClientDetailsReady was called.
         */
        public OnClientDetailsReadyCommand(ClientDetailsVM clientDetails) {
            super("onClientDetailsReady", OneExecutionStateStrategy.class);

            this.clientDetails = clientDetails;
        }
    }
}
