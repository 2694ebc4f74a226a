/*
 * Moxy view state that sits in front of MessageView. Each call builds a command object recording
 * the call and its arguments, queues it, and forwards the call to every attached view. Every
 * command uses the one-execution strategy, so it is dropped after reaching the attached views. If
 * no view is attached, it waits in the queue and is applied once a view attaches. The command
 * classes carry the arguments needed for that later replay.
 */
package app.splash.view;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import app.base.mvp.DialogCommandViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class MessageViewState extends DialogCommandViewState<MessageView> implements MessageView {

    /**
     * Replays main-screen navigation on a view that attaches later; the tag string names the view
     * method it runs.
     */
    public class NavigateToMainScreenCommand extends ViewCommand {
        public NavigateToMainScreenCommand() {
            super("navigateToMainScreen", OneExecutionStateStrategy.class);
        }

        /**
         * The cast holds because this state only manages MessageView instances.
         */
        @Override
        public void apply(MvpView mvpView) {
            ((MessageView) mvpView).navigateToMainScreen();
        }
    }

    /**
     * Client-screen counterpart; it carries no arguments because the view method takes none.
     */
    public class NavigateToClientScreenCommand extends ViewCommand {
        public NavigateToClientScreenCommand() {
            super("navigateToClientScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((MessageView) mvpView).navigateToClientScreen();
        }
    }

    /**
     * Login-screen counterpart, with the same one-execution replay.
     */
    public class NavigateToLoginScreenCommand extends ViewCommand {
        public NavigateToLoginScreenCommand() {
            super("navigateToLoginScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((MessageView) mvpView).navigateToLoginScreen();
        }
    }

    /**
     * Keeps the int code so that a view attaching later gets the same attention dialog.
     */
    public class ShowAttentionDialogCommand extends ViewCommand {
        public final int code;

        public ShowAttentionDialogCommand(int code2) {
            super("showAttentionDialog", OneExecutionStateStrategy.class);
            this.code = code2;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((MessageView) mvpView).showAttentionDialog(this.code);
        }
    }

    /**
     * Stores the success code for replay.
     */
    public class ShowSuccessDialogCommand extends ViewCommand {
        public final int code;

        public ShowSuccessDialogCommand(int code2) {
            super("showSuccessDialog", OneExecutionStateStrategy.class);
            this.code = code2;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((MessageView) mvpView).showSuccessDialog(this.code);
        }
    }

    /**
     * String form of the error dialog; the message is passed through unchanged, null included.
     */
    public class ShowErrorDialogCommand extends ViewCommand {
        public final String message;

        public ShowErrorDialogCommand(String message2) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.message = message2;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((MessageView) mvpView).showErrorDialog(this.message);
        }
    }

    /**
     * Int-code form of the error dialog, kept as a separate class so the overload can be replayed
     * with its int argument.
     */
    public class ShowErrorCodeDialogCommand extends ViewCommand {
        public final int code;

        public ShowErrorCodeDialogCommand(int code2) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.code = code2;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((MessageView) mvpView).showErrorDialog(this.code);
        }
    }

    /**
     * Carries the server error text for replay.
     */
    public class ShowServerErrorCommand extends ViewCommand {
        public final String message;

        public ShowServerErrorCommand(String message2) {
            super("showServerError", OneExecutionStateStrategy.class);
            this.message = message2;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((MessageView) mvpView).showServerError(this.message);
        }
    }

    /**
     * Show and hide progress are separate commands; queued while no view is attached, they replay
     * in call order, so a show followed by a hide leaves the dialog closed.
     */
    public class ShowProgressDialogCommand extends ViewCommand {
        public ShowProgressDialogCommand() {
            super("showProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((MessageView) mvpView).showProgressDialog();
        }
    }

    public class HideProgressDialogCommand extends ViewCommand {
        public HideProgressDialogCommand() {
            super("hideProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((MessageView) mvpView).hideProgressDialog();
        }
    }

    /**
     * No-argument command for the offline dialog.
     */
    public class ShowNoInternetConnectionDialogCommand extends ViewCommand {
        public ShowNoInternetConnectionDialogCommand() {
            super("showNoInternetConnectionDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((MessageView) mvpView).showNoInternetConnectionDialog();
        }
    }

    /**
     * The command is queued first via beforeApply so it survives when no view is attached; when
     * views are present, each one gets the call, and afterApply then removes the command under the
     * one-execution strategy.
     */
    @Override
    public void showAttentionDialog(int i) {
        ShowAttentionDialogCommand showAttentionDialogCommand = new ShowAttentionDialogCommand(i);
        this.viewCommands.beforeApply(showAttentionDialogCommand);
        // hasNotView is true when no views are attached; the command then stays queued for replay
        // and afterApply is skipped.
        if (!hasNotView()) {
            for (MessageView showAttentionDialog : this.views) {
                showAttentionDialog.showAttentionDialog(i);
            }
            this.viewCommands.afterApply(showAttentionDialogCommand);
        }
    }

    /**
     * Same queue, fan-out and dequeue sequence, carrying the success code.
     */
    @Override
    public void showSuccessDialog(int i) {
        ShowSuccessDialogCommand showSuccessDialogCommand = new ShowSuccessDialogCommand(i);
        this.viewCommands.beforeApply(showSuccessDialogCommand);
        if (!hasNotView()) {
            for (MessageView showSuccessDialog : this.views) {
                showSuccessDialog.showSuccessDialog(i);
            }
            this.viewCommands.afterApply(showSuccessDialogCommand);
        }
    }

    /**
     * The string passes through to each view as given.
     */
    @Override
    public void showErrorDialog(String str) {
        ShowErrorDialogCommand showErrorDialogCommand = new ShowErrorDialogCommand(str);
        this.viewCommands.beforeApply(showErrorDialogCommand);
        if (!hasNotView()) {
            for (MessageView showErrorDialog : this.views) {
                showErrorDialog.showErrorDialog(str);
            }
            this.viewCommands.afterApply(showErrorDialogCommand);
        }
    }

    /**
     * Uses the int-code command so that a replay calls the int overload rather than the string
     * one.
     */
    @Override
    public void showErrorDialog(int i) {
        ShowErrorCodeDialogCommand showErrorCodeDialogCommand = new ShowErrorCodeDialogCommand(i);
        this.viewCommands.beforeApply(showErrorCodeDialogCommand);
        if (!hasNotView()) {
            for (MessageView showErrorDialog : this.views) {
                showErrorDialog.showErrorDialog(i);
            }
            this.viewCommands.afterApply(showErrorCodeDialogCommand);
        }
    }

    /**
     * Server error text follows the same route, and with no view attached it waits in the queue.
     */
    @Override
    public void showServerError(String str) {
        ShowServerErrorCommand showServerErrorCommand = new ShowServerErrorCommand(str);
        this.viewCommands.beforeApply(showServerErrorCommand);
        if (!hasNotView()) {
            for (MessageView showServerError : this.views) {
                showServerError.showServerError(str);
            }
            this.viewCommands.afterApply(showServerErrorCommand);
        }
    }

    /**
     * Navigation is queued like the dialogs, so a navigation issued while the screen is detached
     * still happens once when a view reattaches.
     */
    @Override
    public void navigateToLoginScreen() {
        NavigateToLoginScreenCommand navigateToLoginScreenCommand = new NavigateToLoginScreenCommand();
        this.viewCommands.beforeApply(navigateToLoginScreenCommand);
        if (!hasNotView()) {
            for (MessageView navigateToLoginScreen : this.views) {
                navigateToLoginScreen.navigateToLoginScreen();
            }
            this.viewCommands.afterApply(navigateToLoginScreenCommand);
        }
    }

    /**
     * Client-screen navigation, following the same pattern.
     */
    @Override
    public void navigateToClientScreen() {
        NavigateToClientScreenCommand navigateToClientScreenCommand = new NavigateToClientScreenCommand();
        this.viewCommands.beforeApply(navigateToClientScreenCommand);
        if (!hasNotView()) {
            for (MessageView navigateToClientScreen : this.views) {
                navigateToClientScreen.navigateToClientScreen();
            }
            this.viewCommands.afterApply(navigateToClientScreenCommand);
        }
    }

    /**
     * Main-screen navigation, following the same pattern; several navigations issued while
     * detached all replay in order.
     */
    @Override
    public void navigateToMainScreen() {
        NavigateToMainScreenCommand navigateToMainScreenCommand = new NavigateToMainScreenCommand();
        this.viewCommands.beforeApply(navigateToMainScreenCommand);
        if (!hasNotView()) {
            for (MessageView navigateToMainScreen : this.views) {
                navigateToMainScreen.navigateToMainScreen();
            }
            this.viewCommands.afterApply(navigateToMainScreenCommand);
        }
    }

    /**
     * Progress show, paired with hideProgressDialog below.
     */
    @Override
    public void showProgressDialog() {
        ShowProgressDialogCommand showProgressDialogCommand = new ShowProgressDialogCommand();
        this.viewCommands.beforeApply(showProgressDialogCommand);
        if (!hasNotView()) {
            for (MessageView showProgressDialog : this.views) {
                showProgressDialog.showProgressDialog();
            }
            this.viewCommands.afterApply(showProgressDialogCommand);
        }
    }

    /**
     * Hide is queued as well rather than cancelling a pending show, so both replay.
     */
    @Override
    public void hideProgressDialog() {
        HideProgressDialogCommand hideProgressDialogCommand = new HideProgressDialogCommand();
        this.viewCommands.beforeApply(hideProgressDialogCommand);
        if (!hasNotView()) {
            for (MessageView hideProgressDialog : this.views) {
                hideProgressDialog.hideProgressDialog();
            }
            this.viewCommands.afterApply(hideProgressDialogCommand);
        }
    }

    /**
     * Offline dialog, using the same sequence; repeated calls while detached queue repeated
     * dialogs.
     */
    @Override
    public void showNoInternetConnectionDialog() {
        ShowNoInternetConnectionDialogCommand showNoInternetConnectionDialogCommand = new ShowNoInternetConnectionDialogCommand();
        this.viewCommands.beforeApply(showNoInternetConnectionDialogCommand);
        if (!hasNotView()) {
            for (MessageView showNoInternetConnectionDialog : this.views) {
                showNoInternetConnectionDialog.showNoInternetConnectionDialog();
            }
            this.viewCommands.afterApply(showNoInternetConnectionDialogCommand);
        }
    }
}
