/*
 * Lets a presenter make SpeedTestView calls whether or not a screen is attached, using Moxy's
 * view-state mechanism. Each interface method, including those inherited through BaseView, wraps
 * its arguments in a matching inner command and registers it with viewCommands. When views are
 * attached, the method calls the same method on each of them and then marks the command applied.
 * Every command uses the one-execution strategy, so it stays in the queue only until delivered. A
 * call made while detached is replayed through the command's apply method on the next attach and
 * then dropped.
 */
package app.session.view;

import app.player.state.PlaybackState;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Implements the view interface itself so the presenter can hold it as an ordinary SpeedTestView.
 * views, the set of attached views, and viewCommands, the shared queue, are both inherited from
 * MvpViewState.
 */
public class SpeedTestViewState extends MvpViewState<SpeedTestView> implements SpeedTestView {
    @Override
    public void showErrorRes(int errorCode) {
        // The command captures errorCode at call time, so a later replay shows the same code.
        SpeedTestViewState.ShowErrorCodeDialogCommand command = new SpeedTestViewState.ShowErrorCodeDialogCommand(errorCode);
        // Registering before the attached-view check is what keeps the command queued when there
        // is no view. If this step moved below the check, calls made while detached would be lost.
        viewCommands.beforeApply(command);
        boolean noView = this.hasNotView();
        // With no view, afterApply is skipped, so the command stays in the queue and is delivered
        // when the next view attaches.
        if (noView) {
        } else {
            // Each attached view receives the call, so with two attached views the dialog is
            // requested twice.
            for (SpeedTestView view : views) {
                view.showErrorRes(errorCode);
            }
            // Only after all views have received the call does the one-execution strategy remove
            // the command, so it is not replayed on a later attach.
            viewCommands.afterApply(command);
        }
    }

    @Override
    public void notifyMaxVolumeChanged(int maxVolume) {
        // Commands are not merged. Calling this with 80 and then 100 while detached queues both,
        // and on attach the view receives 80 followed by 100, ending on the later value.
        NotifyMaxVolumeChangedCommand command = new NotifyMaxVolumeChangedCommand(maxVolume);
        viewCommands.beforeApply(command);
        boolean noView = this.hasNotView();
        if (noView) {
        } else {
            for (SpeedTestView view : views) {
                view.notifyMaxVolumeChanged(maxVolume);
            }
            viewCommands.afterApply(command);
        }
    }

    @Override
    public void showOfflineDialog() {
        // Nothing is captured. The command, named for a no-internet dialog, just repeats
        // showOfflineDialog on replay.
        SpeedTestViewState.ShowNoInternetConnectionDialogCommand command = new SpeedTestViewState.ShowNoInternetConnectionDialogCommand();
        viewCommands.beforeApply(command);
        boolean noView = this.hasNotView();
        if (noView) {
        } else {
            for (SpeedTestView view : views) {
                view.showOfflineDialog();
            }
            viewCommands.afterApply(command);
        }
    }

    @Override
    public void showStopTestButton() {
        // If this is called twice while detached, two commands are queued and the button is shown
        // twice on attach, because each call is kept separately.
        SpeedTestViewState.ShowStopTestButtonCommand command = new SpeedTestViewState.ShowStopTestButtonCommand();
        viewCommands.beforeApply(command);
        boolean noView = this.hasNotView();
        if (noView) {
        } else {
            for (SpeedTestView view : views) {
                view.showStopTestButton();
            }
            viewCommands.afterApply(command);
        }
    }

    @Override
    public void showMessage(int messageResId) {
        // messageResId is passed through unchanged. The command is named for an attention dialog
        // but replays showMessage.
        SpeedTestViewState.ShowAttentionDialogCommand command = new SpeedTestViewState.ShowAttentionDialogCommand(messageResId);
        viewCommands.beforeApply(command);
        boolean noView = this.hasNotView();
        if (noView) {
        } else {
            for (SpeedTestView view : views) {
                view.showMessage(messageResId);
            }
            viewCommands.afterApply(command);
        }
    }

    @Override
    public void hideProgress() {
        // Shares the queue with showProgress. A show followed by a hide while detached replays
        // both in that order, and the view ends hidden.
        SpeedTestViewState.HideProgressDialogCommand command = new SpeedTestViewState.HideProgressDialogCommand();
        viewCommands.beforeApply(command);
        boolean noView = this.hasNotView();
        if (noView) {
        } else {
            for (SpeedTestView view : views) {
                view.hideProgress();
            }
            viewCommands.afterApply(command);
        }
    }

    @Override
    public void notifySessionStopped() {
        // There is no argument to capture; the stop notice is queued like the other calls if the
        // screen is detached.
        SpeedTestViewState.NotifySessionStoppedCommand command = new SpeedTestViewState.NotifySessionStoppedCommand();
        viewCommands.beforeApply(command);
        boolean noView = this.hasNotView();
        if (noView) {
        } else {
            for (SpeedTestView view : views) {
                view.notifySessionStopped();
            }
            viewCommands.afterApply(command);
        }
    }

    @Override
    public void showErrorText(String errorMessage) {
        // Its command uses the same tag as the one built by showErrorRes. The one-execution
        // strategy adds and removes commands by instance, so both stay queued independently.
        SpeedTestViewState.ShowErrorMessageDialogCommand command = new SpeedTestViewState.ShowErrorMessageDialogCommand(errorMessage);
        viewCommands.beforeApply(command);
        boolean noView = this.hasNotView();
        if (noView) {
        } else {
            for (SpeedTestView view : views) {
                view.showErrorText(errorMessage);
            }
            viewCommands.afterApply(command);
        }
    }

    @Override
    public void navigateToClientProducts() {
        // A navigation request made while detached is still carried out once the next view
        // attaches, because the command stays queued until delivered.
        SpeedTestViewState.NavigateToClientProductsCommand command = new SpeedTestViewState.NavigateToClientProductsCommand();
        viewCommands.beforeApply(command);
        boolean noView = this.hasNotView();
        if (noView) {
        } else {
            for (SpeedTestView view : views) {
                view.navigateToClientProducts();
            }
            viewCommands.afterApply(command);
        }
    }

    @Override
    public void notifySessionStateChanged(boolean isActive) {
        // isActive is stored as the command's sessionActive. Calling with true and then false
        // while detached delivers both values in that order.
        SpeedTestViewState.NotifySessionStateChangedCommand command = new SpeedTestViewState.NotifySessionStateChangedCommand(isActive);
        viewCommands.beforeApply(command);
        boolean noView = this.hasNotView();
        if (noView) {
        } else {
            for (SpeedTestView view : views) {
                view.notifySessionStateChanged(isActive);
            }
            viewCommands.afterApply(command);
        }
    }

    @Override
    public void showServerError(String message) {
        // The message reaches each view exactly as given; nothing here inspects or checks it.
        SpeedTestViewState.ShowServerErrorCommand command = new SpeedTestViewState.ShowServerErrorCommand(message);
        viewCommands.beforeApply(command);
        boolean noView = this.hasNotView();
        if (noView) {
        } else {
            for (SpeedTestView view : views) {
                view.showServerError(message);
            }
            viewCommands.afterApply(command);
        }
    }

    @Override
    public void navigateToProviderProducts() {
        // Queued separately from the client-products navigation. If both are called while
        // detached, both run on attach in call order.
        SpeedTestViewState.NavigateToProviderProductsCommand command = new SpeedTestViewState.NavigateToProviderProductsCommand();
        viewCommands.beforeApply(command);
        boolean noView = this.hasNotView();
        if (noView) {
        } else {
            for (SpeedTestView view : views) {
                view.navigateToProviderProducts();
            }
            viewCommands.afterApply(command);
        }
    }

    @Override
    public void showNoTrackFound(String message) {
        // The message is stored in the command's trackMessage field and handed back to
        // showNoTrackFound on replay.
        SpeedTestViewState.ShowNoTrackFoundErrorCommand command = new SpeedTestViewState.ShowNoTrackFoundErrorCommand(message);
        viewCommands.beforeApply(command);
        boolean noView = this.hasNotView();
        if (noView) {
        } else {
            for (SpeedTestView view : views) {
                view.showNoTrackFound(message);
            }
            viewCommands.afterApply(command);
        }
    }

    @Override
    public void setupBounds(int bandwidthKBPS) {
        // bandwidthKBPS is carried in the command's bounds field and forwarded without a range
        // check, so 0 or a negative number reaches the view as is.
        SpeedTestViewState.SetupBoundsCommand command = new SpeedTestViewState.SetupBoundsCommand(bandwidthKBPS);
        viewCommands.beforeApply(command);
        boolean noView = this.hasNotView();
        if (noView) {
        } else {
            for (SpeedTestView view : views) {
                view.setupBounds(bandwidthKBPS);
            }
            viewCommands.afterApply(command);
        }
    }

    @Override
    public void showLearnMoreView() {
        // Like the other argument-free commands, this one captures nothing; only the fact of the
        // call is queued.
        SpeedTestViewState.ShowLearnMoreViewCommand command = new SpeedTestViewState.ShowLearnMoreViewCommand();
        viewCommands.beforeApply(command);
        boolean noView = this.hasNotView();
        if (noView) {
        } else {
            for (SpeedTestView view: views) {
                view.showLearnMoreView();
            }
            viewCommands.afterApply(command);
        }
    }

    @Override
    public void notifyPlaybackStateChanged(PlaybackState playbackState) {
        // The command holds the same PlaybackState reference it was given, and a replay passes
        // that object to the view.
        SpeedTestViewState.NotifyPlaybackStateChangedCommand command = new SpeedTestViewState.NotifyPlaybackStateChangedCommand(playbackState);
        viewCommands.beforeApply(command);
        boolean noView = this.hasNotView();
        if (noView) {
        } else {
            for (SpeedTestView view : views) {
                view.notifyPlaybackStateChanged(playbackState);
            }
            viewCommands.afterApply(command);
        }
    }

    @Override
    public void showErrorWithAppTitle(int successResId) {
        // The id is stored as successResId, and the command built here replays
        // showErrorWithAppTitle with it.
        SpeedTestViewState.ShowSuccessDialogCommand command = new SpeedTestViewState.ShowSuccessDialogCommand(successResId);
        viewCommands.beforeApply(command);
        boolean noView = this.hasNotView();
        if (noView) {
        } else {
            for (SpeedTestView view : views) {
                view.showErrorWithAppTitle(successResId);
            }
            viewCommands.afterApply(command);
        }
    }

    @Override
    public void showProgress() {
        // Pairs with hideProgress, and each call is replayed separately. For example, show, hide,
        // show while detached leaves the progress visible after attach.
        SpeedTestViewState.ShowProgressDialogCommand command = new SpeedTestViewState.ShowProgressDialogCommand();
        viewCommands.beforeApply(command);
        boolean noView = this.hasNotView();
        if (noView) {
        } else {
            for (SpeedTestView view : views) {
                view.showProgress();
            }
            viewCommands.afterApply(command);
        }
    }

    @Override
    public void notifySessionProgressChanged(int progress) {
        // Progress values are not coalesced. Reports of 10, 20 and 30 made while detached are all
        // replayed in order, so the view steps through each one.
        NotifySessionProgressChangedCommand command = new NotifySessionProgressChangedCommand(progress);
        viewCommands.beforeApply(command);
        boolean noView = this.hasNotView();
        if (noView) {
        } else {
            for (SpeedTestView view : views) {
                view.notifySessionProgressChanged(progress);
            }
            viewCommands.afterApply(command);
        }
    }

    @Override
    public void notifyCurrentVolumeChanged(int currentVolume) {
        // Counterpart of notifyMaxVolumeChanged for the current level, with the same
        // queue-then-deliver behaviour.
        NotifyCurrentVolumeChangedCommand command = new NotifyCurrentVolumeChangedCommand(currentVolume);
        viewCommands.beforeApply(command);
        boolean noView = this.hasNotView();
        if (noView) {
        } else {
            for (SpeedTestView view : views) {
                view.notifyCurrentVolumeChanged(currentVolume);
            }
            viewCommands.afterApply(command);
        }
    }

    /**
     * Replay command for showOfflineDialog. It has no fields, so apply is all it needs.
     */
    public class ShowNoInternetConnectionDialogCommand extends ViewCommand<SpeedTestView> {
        public ShowNoInternetConnectionDialogCommand() {
            // The first argument is the command's tag; the second selects the strategy that
            // decides when the command leaves the queue.
            super("showNoInternetConnectionDialog", OneExecutionStateStrategy.class);
        }

        /**
         * Called by Moxy when the queued command is restored onto a newly attached view.
         */
        public void apply(SpeedTestView mvpView) {
            mvpView.showOfflineDialog();
        }
    }

    public class ShowAttentionDialogCommand extends ViewCommand<SpeedTestView> {
        /**
         * Final, so a queued command replays exactly the id from the original call.
         */
        public final int messageResId;

        public ShowAttentionDialogCommand(int messageResId) {
            super("showAttentionDialog", OneExecutionStateStrategy.class);
            this.messageResId = messageResId;
        }

        public void apply(SpeedTestView mvpView) {
            mvpView.showMessage(this.messageResId);
        }
    }

    /**
     * Carries the server error text for replaying showServerError.
     */
    public class ShowServerErrorCommand extends ViewCommand<SpeedTestView> {
        public final String message;

        public ShowServerErrorCommand(String message) {
            super("showServerError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        public void apply(SpeedTestView mvpView) {
            mvpView.showServerError(this.message);
        }
    }

    /**
     * Replay command for showErrorRes, holding its errorCode.
     */
    public class ShowErrorCodeDialogCommand extends ViewCommand<SpeedTestView> {
        public final int errorCode;

        public ShowErrorCodeDialogCommand(int errorCode) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.errorCode = errorCode;
        }

        public void apply(SpeedTestView mvpView) {
            mvpView.showErrorRes(this.errorCode);
        }
    }

    /**
     * Replay command for showErrorText, holding the error text.
     */
    public class ShowErrorMessageDialogCommand extends ViewCommand<SpeedTestView> {
        public final String errorMessage;

        public ShowErrorMessageDialogCommand(String errorMessage) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.errorMessage = errorMessage;
        }

        public void apply(SpeedTestView mvpView) {
            mvpView.showErrorText(this.errorMessage);
        }
    }

    public class ShowSuccessDialogCommand extends ViewCommand<SpeedTestView> {
        /**
         * Holds the resource id passed to showErrorWithAppTitle.
         */
        public final int successResId;

        public ShowSuccessDialogCommand(int successResId) {
            super("showSuccessDialog", OneExecutionStateStrategy.class);
            this.successResId = successResId;
        }

        public void apply(SpeedTestView mvpView) {
            mvpView.showErrorWithAppTitle(this.successResId);
        }
    }

    /**
     * Argument-free replay of hideProgress.
     */
    public class HideProgressDialogCommand extends ViewCommand<SpeedTestView> {
        public HideProgressDialogCommand() {
            super("hideProgressDialog", OneExecutionStateStrategy.class);
        }

        public void apply(SpeedTestView mvpView) {
            mvpView.hideProgress();
        }
    }

    /**
     * Argument-free replay of showProgress.
     */
    public class ShowProgressDialogCommand extends ViewCommand<SpeedTestView> {
        public ShowProgressDialogCommand() {
            super("showProgressDialog", OneExecutionStateStrategy.class);
        }

        public void apply(SpeedTestView mvpView) {
            mvpView.showProgress();
        }
    }

    /**
     * Replays navigateToProviderProducts; there is no state to carry.
     */
    public class NavigateToProviderProductsCommand extends ViewCommand<SpeedTestView> {
        public NavigateToProviderProductsCommand() {
            super("navigateToProviderProducts", OneExecutionStateStrategy.class);
        }

        public void apply(SpeedTestView mvpView) {
            mvpView.navigateToProviderProducts();
        }
    }

    /**
     * Replays navigateToClientProducts; there is no state to carry.
     */
    public class NavigateToClientProductsCommand extends ViewCommand<SpeedTestView> {
        public NavigateToClientProductsCommand() {
            super("navigateToClientProducts", OneExecutionStateStrategy.class);
        }

        public void apply(SpeedTestView mvpView) {
            mvpView.navigateToClientProducts();
        }
    }

    public class ShowNoTrackFoundErrorCommand extends ViewCommand<SpeedTestView> {
        /**
         * Filled from the message argument of showNoTrackFound.
         */
        public final String trackMessage;

        public ShowNoTrackFoundErrorCommand(String trackMessage) {
            super("showNoTrackFoundError", OneExecutionStateStrategy.class);
            this.trackMessage = trackMessage;
        }

        public void apply(SpeedTestView mvpView) {
            mvpView.showNoTrackFound(this.trackMessage);
        }
    }

    /**
     * Argument-free replay of showLearnMoreView.
     */
    public class ShowLearnMoreViewCommand extends ViewCommand<SpeedTestView> {
        public ShowLearnMoreViewCommand() {
            super("showLearMoreView", OneExecutionStateStrategy.class);
        }

        public void apply(SpeedTestView mvpView) {
            mvpView.showLearnMoreView();
        }
    }

    public class NotifyMaxVolumeChangedCommand extends ViewCommand<SpeedTestView> {
        /**
         * The maximum volume from the original call, sent back unchanged by apply.
         */
        public final int maxVolume;

        public NotifyMaxVolumeChangedCommand(int maxVolume) {
            super("notifyMaxVolumeChanged", OneExecutionStateStrategy.class);
            this.maxVolume = maxVolume;
        }

        public void apply(SpeedTestView mvpView) {
            mvpView.notifyMaxVolumeChanged(this.maxVolume);
        }
    }

    public class NotifyCurrentVolumeChangedCommand extends ViewCommand<SpeedTestView> {
        /**
         * The current volume from the original call, sent back unchanged by apply.
         */
        public final int currentVolume;

        public NotifyCurrentVolumeChangedCommand(int currentVolume) {
            super("notifyCurrentVolumeChanged", OneExecutionStateStrategy.class);
            this.currentVolume = currentVolume;
        }

        public void apply(SpeedTestView mvpView) {
            mvpView.notifyCurrentVolumeChanged(this.currentVolume);
        }
    }

    public class NotifyPlaybackStateChangedCommand extends ViewCommand<SpeedTestView> {
        /**
         * The PlaybackState passed to notifyPlaybackStateChanged, replayed as the same object.
         */
        public final PlaybackState playbackState;

        public NotifyPlaybackStateChangedCommand(PlaybackState playbackState) {
            super("notifyPlaybackStateChanged", OneExecutionStateStrategy.class);
            this.playbackState = playbackState;
        }

        public void apply(SpeedTestView mvpView) {
            mvpView.notifyPlaybackStateChanged(this.playbackState);
        }
    }

    /**
     * Argument-free replay of showStopTestButton.
     */
    public class ShowStopTestButtonCommand extends ViewCommand<SpeedTestView> {
        public ShowStopTestButtonCommand() {
            super("showStopTestButton", OneExecutionStateStrategy.class);
        }

        public void apply(SpeedTestView mvpView) {
            mvpView.showStopTestButton();
        }
    }

    /**
     * Argument-free replay of notifySessionStopped.
     */
    public class NotifySessionStoppedCommand extends ViewCommand<SpeedTestView> {
        public NotifySessionStoppedCommand() {
            super("notifySessionStopped", OneExecutionStateStrategy.class);
        }

        public void apply(SpeedTestView mvpView) {
            mvpView.notifySessionStopped();
        }
    }


    public class NotifySessionStateChangedCommand extends ViewCommand<SpeedTestView> {
        /**
         * Holds the isActive flag from notifySessionStateChanged under this name.
         */
        public final boolean sessionActive;

        public NotifySessionStateChangedCommand(boolean sessionActive) {
            super("notifySessionStateChanged", OneExecutionStateStrategy.class);
            this.sessionActive = sessionActive;
        }

        public void apply(SpeedTestView mvpView) {
            mvpView.notifySessionStateChanged(this.sessionActive);
        }
    }

    public class SetupBoundsCommand extends ViewCommand<SpeedTestView> {
        /**
         * Holds the bandwidthKBPS value from setupBounds under this name; apply sends it back to
         * setupBounds.
         */
        public final int bounds;

        public SetupBoundsCommand(int bounds) {
            super("setupBounds", OneExecutionStateStrategy.class);
            this.bounds = bounds;
        }

        public void apply(SpeedTestView mvpView) {
            mvpView.setupBounds(this.bounds);
        }
    }

    public class NotifySessionProgressChangedCommand extends ViewCommand<SpeedTestView> {
        /**
         * One progress report; each call to notifySessionProgressChanged gets its own command
         * instance.
         */
        public final int progress;

        public NotifySessionProgressChangedCommand(int progress) {
            super("notifySessionProgressChanged", OneExecutionStateStrategy.class);
            this.progress = progress;
        }

        public void apply(SpeedTestView mvpView) {
            mvpView.notifySessionProgressChanged(this.progress);
        }
    }
}
