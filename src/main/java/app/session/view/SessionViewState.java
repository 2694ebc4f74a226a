/*
 * Moxy view state for SessionView: each view method wraps its arguments in a command object, lets
 * the inherited command queue record it, calls every attached view directly, and then lets the
 * queue drop it. A presenter talks to this class instead of the real view, so calls made while no
 * view is attached are kept in the queue and later replayed through each command's apply method
 * when a view attaches. Every command here is built with OneExecutionStateStrategy, so a replayed
 * command runs once and is then removed. The queue (viewCommands) and the attached-view set
 * (views) come from MvpViewState and are shared by all methods, and replay keeps the order in
 * which calls were made.
 */
package app.session.view;

import app.playback.session.ProductEventVM;
import app.player.state.PlaybackState;
import user.profile.User;

import com.miretec.ils.data.repository.session.ProductEventSessionEntity;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Not abstract, so it has to implement each SessionView method, including those declared on
 * BaseView; adding a method to the interface needs a matching method and command class here, or
 * this class no longer compiles.
 */
public class SessionViewState extends MvpViewState<SessionView> implements SessionView {
    @Override
    public void showErrorRes(int errorCode) {
        // Building the command first freezes the argument: an int is copied into a final field, so
        // a later replay shows the code passed now.
        ShowErrorCodeCommand command = new ShowErrorCodeCommand(errorCode);
        // Recording comes before the view check so that, with no view attached, the queued command
        // is the only trace of the call and can be replayed on the next attach.
        viewCommands.beforeApply(command);

        // With no view attached the method returns here, so afterApply is skipped and the strategy
        // leaves the command in the queue.
        if (hasNotView()) {
            return;
        }

        // Views attached now get a direct call; command.apply is what the queue uses later, when
        // it replays to a view that attaches.
        for (SessionView view : views) {
            view.showErrorRes(errorCode);
        }

        // Once every attached view has been called, the command goes back to the one-execution
        // strategy, which removes it so a later attach does not show the same error again.
        viewCommands.afterApply(command);
    }

    /**
     * Replayable record of showErrorRes; it is an inner (non-static) class, so each instance also
     * holds a reference to this view state while it sits in the queue.
     */
    public class ShowErrorCodeCommand extends ViewCommand<SessionView> {
        /**
         * Final, so the value captured at call time cannot change between recording and replay.
         */
        public final int errorCode;

        public ShowErrorCodeCommand(int errorCode) {
            // The tag passed here is the same string that ShowErrorMessageCommand passes.
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.errorCode = errorCode;
        }

        /**
         * Invoked by the queue with the view that is attaching; it repeats the original call with
         * the stored code.
         */
        @Override
        public void apply(SessionView mvpView) {
            mvpView.showErrorRes(errorCode);
        }
    }

    /**
     * Example: notifyListeningTimeChanged(10) and then notifyListeningTimeChanged(11) while
     * detached queue two commands; on attach the view receives 10, then 11, and both leave the
     * queue afterwards.
     */
    @Override
    public void notifyListeningTimeChanged(int listeningTime) {
        NotifyListeningTimeChangedCommand command = new NotifyListeningTimeChangedCommand(listeningTime);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SessionView view : views) {
            view.notifyListeningTimeChanged(listeningTime);
        }

        viewCommands.afterApply(command);
    }

    public class NotifyListeningTimeChangedCommand extends ViewCommand<SessionView> {
        public final int listeningTime;

        public NotifyListeningTimeChangedCommand(int listeningTime) {
            super("notifyListeningTimeChange", OneExecutionStateStrategy.class);
            this.listeningTime = listeningTime;
        }

        @Override
        public void apply(SessionView mvpView) {
            mvpView.notifyListeningTimeChanged(listeningTime);
        }
    }

    @Override
    public void setupEvent(ProductEventVM event) {
        SetupEventCommand command = new SetupEventCommand(event);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SessionView view : views) {
            view.setupEvent(event);
        }

        viewCommands.afterApply(command);
    }

    public class SetupEventCommand extends ViewCommand<SessionView> {
        /**
         * Holds the caller's object, not a copy; it stays reachable until the command is delivered
         * and removed.
         */
        public final ProductEventVM event;

        public SetupEventCommand(ProductEventVM event) {
            super("setupEvent", OneExecutionStateStrategy.class);
            this.event = event;
        }

        @Override
        public void apply(SessionView mvpView) {
            mvpView.setupEvent(event);
        }
    }

    @Override
    public void showOfflineDialog() {
        ShowNoInternetConnectionDialogCommand command = new ShowNoInternetConnectionDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SessionView view : views) {
            view.showOfflineDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Carries no data, so queued instances differ only by identity; two calls while detached queue
     * two commands and the view gets the dialog call twice on attach.
     */
    public class ShowNoInternetConnectionDialogCommand extends ViewCommand<SessionView> {
        public ShowNoInternetConnectionDialogCommand() {
            super("showNoInternetConnectionDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SessionView mvpView) {
            mvpView.showOfflineDialog();
        }
    }

    @Override
    public void notifyRemainingTimeChanged(int remainingTime) {
        NotifyRemainingTimeChangedCommand command = new NotifyRemainingTimeChangedCommand(remainingTime);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SessionView view : views) {
            view.notifyRemainingTimeChanged(remainingTime);
        }

        viewCommands.afterApply(command);
    }

    public class NotifyRemainingTimeChangedCommand extends ViewCommand<SessionView> {
        public final int remainingTime;

        public NotifyRemainingTimeChangedCommand(int remainingTime) {
            super("notifyRemainingTimeChanged", OneExecutionStateStrategy.class);
            this.remainingTime = remainingTime;
        }

        @Override
        public void apply(SessionView mvpView) {
            mvpView.notifyRemainingTimeChanged(remainingTime);
        }
    }

    @Override
    public void showPausedTime(int minutes, int seconds) {
        ShowPausedTimeCommand command = new ShowPausedTimeCommand(minutes, seconds);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SessionView view : views) {
            view.showPausedTime(minutes, seconds);
        }

        viewCommands.afterApply(command);
    }

    public class ShowPausedTimeCommand extends ViewCommand<SessionView> {
        /**
         * Positional fields: apply passes minutes first and seconds second, matching the interface
         * signature.
         */
        public final int minutes;
        public final int seconds;

        public ShowPausedTimeCommand(int minutes, int seconds) {
            super("showPausedTime", OneExecutionStateStrategy.class);
            this.minutes = minutes;
            this.seconds = seconds;
        }

        @Override
        public void apply(SessionView mvpView) {
            mvpView.showPausedTime(minutes, seconds);
        }
    }

    @Override
    public void notifyCountDownFinished() {
        NotifyCountDownFinishedCommand command = new NotifyCountDownFinishedCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SessionView view : views) {
            view.notifyCountDownFinished();
        }

        viewCommands.afterApply(command);
    }

    public class NotifyCountDownFinishedCommand extends ViewCommand<SessionView> {
        public NotifyCountDownFinishedCommand() {
            super("notifyCountDownFinished", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SessionView mvpView) {
            mvpView.notifyCountDownFinished();
        }
    }

    @Override
    public void showMessage(int messageId) {
        ShowAttentionDialogCommand command = new ShowAttentionDialogCommand(messageId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SessionView view : views) {
            view.showMessage(messageId);
        }

        viewCommands.afterApply(command);
    }

    public class ShowAttentionDialogCommand extends ViewCommand<SessionView> {
        public final int messageId;

        public ShowAttentionDialogCommand(int messageId) {
            super("showAttentionDialog", OneExecutionStateStrategy.class);
            this.messageId = messageId;
        }

        @Override
        public void apply(SessionView mvpView) {
            mvpView.showMessage(messageId);
        }
    }

    @Override
    public void notifyLocalSavedSession(ProductEventSessionEntity session) {
        NotifyLocalSavedSessionCommand command = new NotifyLocalSavedSessionCommand(session);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SessionView view : views) {
            view.notifyLocalSavedSession(session);
        }

        viewCommands.afterApply(command);
    }

    public class NotifyLocalSavedSessionCommand extends ViewCommand<SessionView> {
        public final ProductEventSessionEntity session;

        public NotifyLocalSavedSessionCommand(ProductEventSessionEntity session) {
            super("notifyLocalSavedSession", OneExecutionStateStrategy.class);
            this.session = session;
        }

        @Override
        public void apply(SessionView mvpView) {
            mvpView.notifyLocalSavedSession(session);
        }
    }

    @Override
    public void notifySessionLengthChanged(int sessionLength) {
        NotifySessionLengthChangedCommand command = new NotifySessionLengthChangedCommand(sessionLength);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SessionView view : views) {
            view.notifySessionLengthChanged(sessionLength);
        }

        viewCommands.afterApply(command);
    }

    public class NotifySessionLengthChangedCommand extends ViewCommand<SessionView> {
        public final int sessionLength;

        public NotifySessionLengthChangedCommand(int sessionLength) {
            super("notifySessionLengthChanged", OneExecutionStateStrategy.class);
            this.sessionLength = sessionLength;
        }

        @Override
        public void apply(SessionView mvpView) {
            mvpView.notifySessionLengthChanged(sessionLength);
        }
    }

    @Override
    public void setupBounds(int left, int top, int right, int bottom, int lineWidth) {
        SetupBoundsCommand command = new SetupBoundsCommand(left, top, right, bottom, lineWidth);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SessionView view : views) {
            view.setupBounds(left, top, right, bottom, lineWidth);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Five final ints captured together, so a replay always delivers one consistent set of bounds
     * rather than values from different calls.
     */
    public class SetupBoundsCommand extends ViewCommand<SessionView> {
        public final int left;
        public final int top;
        public final int right;
        public final int bottom;
        public final int lineWidth;

        public SetupBoundsCommand(int left, int top, int right, int bottom, int lineWidth) {
            super("setupBounds", OneExecutionStateStrategy.class);
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.lineWidth = lineWidth;
        }

        @Override
        public void apply(SessionView mvpView) {
            mvpView.setupBounds(left, top, right, bottom, lineWidth);
        }
    }

    @Override
    public void showErrorText(String errorMessage) {
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(errorMessage);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SessionView view : views) {
            view.showErrorText(errorMessage);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Uses the showErrorDialog tag, the same string as ShowErrorCodeCommand.
     */
    public class ShowErrorMessageCommand extends ViewCommand<SessionView> {
        public final String errorMessage;

        public ShowErrorMessageCommand(String errorMessage) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.errorMessage = errorMessage;
        }

        @Override
        public void apply(SessionView mvpView) {
            mvpView.showErrorText(errorMessage);
        }
    }

    @Override
    public void hideProgress() {
        HideProgressDialogCommand command = new HideProgressDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SessionView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    public class HideProgressDialogCommand extends ViewCommand<SessionView> {

        public HideProgressDialogCommand() {
            super("hideProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SessionView mvpView) {
            mvpView.hideProgress();
        }
    }

    @Override
    public void setupUser(User user) {
        SetupUserCommand command = new SetupUserCommand(user);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SessionView view : views) {
            view.setupUser(user);
        }

        viewCommands.afterApply(command);
    }

    public class SetupUserCommand extends ViewCommand<SessionView> {
        public final User user;

        public SetupUserCommand(User user) {
            super("setupUser", OneExecutionStateStrategy.class);
            this.user = user;
        }

        @Override
        public void apply(SessionView mvpView) {
            mvpView.setupUser(user);
        }
    }

    @Override
    public void showLimitedView() {
        ShowLimitedViewCommand command = new ShowLimitedViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SessionView view : views) {
            view.showLimitedView();
        }

        viewCommands.afterApply(command);
    }

    public class ShowLimitedViewCommand extends ViewCommand<SessionView> {
        public ShowLimitedViewCommand() {
            super("showLimitedView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SessionView mvpView) {
            mvpView.showLimitedView();
        }
    }

    @Override
    public void notifyElapsedTimeChanged(int elapsedTime) {
        NotifyElapsedTimeChangedCommand command = new NotifyElapsedTimeChangedCommand(elapsedTime);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SessionView view : views) {
            view.notifyElapsedTimeChanged(elapsedTime);
        }

        viewCommands.afterApply(command);
    }

    public class NotifyElapsedTimeChangedCommand extends ViewCommand<SessionView> {
        public final int elapsedTime;

        public NotifyElapsedTimeChangedCommand(int elapsedTime) {
            super("notifyElapsedTimeChanged", OneExecutionStateStrategy.class);
            this.elapsedTime = elapsedTime;
        }

        @Override
        public void apply(SessionView mvpView) {
            mvpView.notifyElapsedTimeChanged(elapsedTime);
        }
    }

    @Override
    public void hideCountDownViews() {
        HideCountDownViewsCommand command = new HideCountDownViewsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SessionView view : views) {
            view.hideCountDownViews();
        }

        viewCommands.afterApply(command);
    }

    public class HideCountDownViewsCommand extends ViewCommand<SessionView> {
        public HideCountDownViewsCommand() {
            super("hideCountDownViews", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SessionView mvpView) {
            mvpView.hideCountDownViews();
        }
    }

    @Override
    public void showErrorWithAppTitle(int successCode) {
        ShowSuccessDialogCommand command = new ShowSuccessDialogCommand(successCode);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SessionView view : views) {
            view.showErrorWithAppTitle(successCode);
        }

        viewCommands.afterApply(command);
    }

    public class ShowSuccessDialogCommand extends ViewCommand<SessionView> {
        public final int successCode;

        public ShowSuccessDialogCommand(int successCode) {
            super("showSuccessDialog", OneExecutionStateStrategy.class);
            this.successCode = successCode;
        }

        @Override
        public void apply(SessionView mvpView) {
            mvpView.showErrorWithAppTitle(successCode);
        }
    }

    @Override
    public void navigateToClientProducts() {
        NavigateToClientProductsCommand command = new NavigateToClientProductsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SessionView view : views) {
            view.navigateToClientProducts();
        }

        viewCommands.afterApply(command);
    }

    public class NavigateToClientProductsCommand extends ViewCommand<SessionView> {
        public NavigateToClientProductsCommand() {
            super("navigateToClientProducts", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SessionView mvpView) {
            mvpView.navigateToClientProducts();
        }
    }

    @Override
    public void showServerError(String errorText) {
        ShowServerErrorCommand command = new ShowServerErrorCommand(errorText);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SessionView view : views) {
            view.showServerError(errorText);
        }

        viewCommands.afterApply(command);
    }

    public class ShowServerErrorCommand extends ViewCommand<SessionView> {
        public final String errorText;

        public ShowServerErrorCommand(String errorText) {
            super("showServerError", OneExecutionStateStrategy.class);
            this.errorText = errorText;
        }

        @Override
        public void apply(SessionView mvpView) {
            mvpView.showServerError(errorText);
        }
    }

    @Override
    public void notifySessionStateChanged(boolean active) {
        NotifySessionStateChangedCommand command = new NotifySessionStateChangedCommand(active);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SessionView view : views) {
            view.notifySessionStateChanged(active);
        }

        viewCommands.afterApply(command);
    }

    public class NotifySessionStateChangedCommand extends ViewCommand<SessionView> {
        public final boolean active;

        public NotifySessionStateChangedCommand(boolean active) {
            super("notifySessionStateChanged", OneExecutionStateStrategy.class);
            this.active = active;
        }

        @Override
        public void apply(SessionView mvpView) {
            mvpView.notifySessionStateChanged(active);
        }
    }

    @Override
    public void showEndSessionDialog() {
        ShowEndSessionDialogCommand command = new ShowEndSessionDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SessionView view : views) {
            view.showEndSessionDialog();
        }

        viewCommands.afterApply(command);
    }

    public class ShowEndSessionDialogCommand extends ViewCommand<SessionView> {
        public ShowEndSessionDialogCommand() {
            super("showEndSessionDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SessionView mvpView) {
            mvpView.showEndSessionDialog();
        }
    }

    @Override
    public void showProgress() {
        ShowProgressDialogCommand command = new ShowProgressDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SessionView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    public class ShowProgressDialogCommand extends ViewCommand<SessionView> {
        public ShowProgressDialogCommand() {
            super("showProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SessionView mvpView) {
            mvpView.showProgress();
        }
    }

    @Override
    public void showLimitPreviewDialog() {
        ShowLimitPreviewDialogCommand command = new ShowLimitPreviewDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SessionView view : views) {
            view.showLimitPreviewDialog();
        }

        viewCommands.afterApply(command);
    }

    public class ShowLimitPreviewDialogCommand extends ViewCommand<SessionView> {
        public ShowLimitPreviewDialogCommand() {
            super("showLimitPreviewDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SessionView mvpView) {
            mvpView.showLimitPreviewDialog();
        }
    }

    @Override
    public void navigateToProviderProducts() {
        NavigateToProviderProductsCommand command = new NavigateToProviderProductsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SessionView view : views) {
            view.navigateToProviderProducts();
        }

        viewCommands.afterApply(command);
    }

    public class NavigateToProviderProductsCommand extends ViewCommand<SessionView> {
        public NavigateToProviderProductsCommand() {
            super("navigateToProviderProducts", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SessionView mvpView) {
            mvpView.navigateToProviderProducts();
        }
    }

    @Override
    public void notifySessionEnded(boolean ended) {
        NotifySessionEndedCommand command = new NotifySessionEndedCommand(ended);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SessionView view : views) {
            view.notifySessionEnded(ended);
        }

        viewCommands.afterApply(command);
    }

    public class NotifySessionEndedCommand extends ViewCommand<SessionView> {
        public final boolean ended;

        public NotifySessionEndedCommand(boolean ended) {
            super("notifySessionEnded", OneExecutionStateStrategy.class);
            this.ended = ended;
        }

        @Override
        public void apply(SessionView mvpView) {
            mvpView.notifySessionEnded(ended);
        }
    }

    @Override
    public void showNoTrackFoundError(String trackName) {
        ShowNoTrackFoundErrorCommand command = new ShowNoTrackFoundErrorCommand(trackName);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SessionView view : views) {
            view.showNoTrackFoundError(trackName);
        }

        viewCommands.afterApply(command);
    }

    public class ShowNoTrackFoundErrorCommand extends ViewCommand<SessionView> {
        public final String trackName;

        public ShowNoTrackFoundErrorCommand(String trackName) {
            super("showNoTrackFoundError", OneExecutionStateStrategy.class);
            this.trackName = trackName;
        }

        @Override
        public void apply(SessionView mvpView) {
            mvpView.showNoTrackFoundError(trackName);
        }
    }

    @Override
    public void hideAllThumbs() {
        HideAllThumbsCommand command = new HideAllThumbsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SessionView view : views) {
            view.hideAllThumbs();
        }

        viewCommands.afterApply(command);
    }

    public class HideAllThumbsCommand extends ViewCommand<SessionView> {
        public HideAllThumbsCommand() {
            super("hideAllThumbs", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SessionView mvpView) {
            mvpView.hideAllThumbs();
        }
    }

    @Override
    public void notifyPlaybackStateChanged(PlaybackState playbackState) {
        NotifyPlaybackStateChangedCommand command = new NotifyPlaybackStateChangedCommand(playbackState);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SessionView view : views) {
            view.notifyPlaybackStateChanged(playbackState);
        }

        viewCommands.afterApply(command);
    }

    public class NotifyPlaybackStateChangedCommand extends ViewCommand<SessionView> {
        public final PlaybackState playbackState;

        public NotifyPlaybackStateChangedCommand(PlaybackState playbackState) {
            super("notifyPlaybackStateChanged", OneExecutionStateStrategy.class);
            this.playbackState = playbackState;
        }

        @Override
        public void apply(SessionView mvpView) {
            mvpView.notifyPlaybackStateChanged(playbackState);
        }
    }

    @Override
    public void notifySessionProgressChanged(int progress) {
        NotifySessionProgressChangedCommand command = new NotifySessionProgressChangedCommand(progress);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SessionView view : views) {
            view.notifySessionProgressChanged(progress);
        }

        viewCommands.afterApply(command);
    }

    public class NotifySessionProgressChangedCommand extends ViewCommand<SessionView> {
        public final int progress;

        public NotifySessionProgressChangedCommand(int progress) {
            super("notifySessionProgressChanged", OneExecutionStateStrategy.class);
            this.progress = progress;
        }

        @Override
        public void apply(SessionView mvpView) {
            mvpView.notifySessionProgressChanged(progress);
        }
    }

    @Override
    public void hidePauseTime() {
        HidePauseTimeCommand command = new HidePauseTimeCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SessionView view : views) {
            view.hidePauseTime();
        }

        viewCommands.afterApply(command);
    }

    public class HidePauseTimeCommand extends ViewCommand<SessionView> {
        public HidePauseTimeCommand() {
            super("hidePauseTime", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SessionView mvpView) {
            mvpView.hidePauseTime();
        }
    }

    @Override
    public void setupPreview() {
        SetupPreviewCommand command = new SetupPreviewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SessionView view : views) {
            view.setupPreview();
        }

        viewCommands.afterApply(command);
    }

    public class SetupPreviewCommand extends ViewCommand<SessionView> {
        public SetupPreviewCommand() {
            super("setupPreview", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SessionView mvpView) {
            mvpView.setupPreview();
        }
    }

    @Override
    public void notifyCountDownChanged(int countDown) {
        NotifyCountDownChangedCommand command = new NotifyCountDownChangedCommand(countDown);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SessionView view : views) {
            view.notifyCountDownChanged(countDown);
        }

        viewCommands.afterApply(command);
    }

    public class NotifyCountDownChangedCommand extends ViewCommand<SessionView> {
        public final int countDown;

        public NotifyCountDownChangedCommand(int countDown) {
            super("notifyCountDownChanged", OneExecutionStateStrategy.class);
            this.countDown = countDown;
        }

        @Override
        public void apply(SessionView mvpView) {
            mvpView.notifyCountDownChanged(countDown);
        }
    }

    @Override
    public void closeScreen() {
        CloseScreenCommand command = new CloseScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SessionView view : views) {
            view.closeScreen();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Last of the no-argument commands; like the others, its apply repeats the call on the view
     * being restored.
     */
    public class CloseScreenCommand extends ViewCommand<SessionView> {
        public CloseScreenCommand() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SessionView mvpView) {
            mvpView.closeScreen();
        }
    }
}
