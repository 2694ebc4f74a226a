/*
 * Moxy view state for the sign-in screen. The presenter calls these methods, and each one wraps
 * its arguments in a command, records it in the command queue, forwards the call to every attached
 * SignInView, then lets the queue drop the command. When no view is attached, the method returns
 * after recording, so the command waits and is replayed once to the next view that attaches. Each
 * nested class is one such command: it carries the arguments and replays them through apply, and
 * all of them use OneExecutionStateStrategy, matching the interface annotation.
 */
package app.signin.view;

import moxy.viewstate.MvpViewState;
import app.base.mvp.DialogCommandViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SignInViewState extends DialogCommandViewState<SignInView> implements SignInView {

    @Override
    public void navigateToForgotPasswordView() {
        // Built first so that the same instance is both queued and, if a view is attached,
        // released by afterApply.
        NavigateToForgotPasswordViewCommand command = new SignInViewState.NavigateToForgotPasswordViewCommand();
        // Recording comes before the view check; moving it below the early return would lose
        // commands sent while the screen is detached.
        viewCommands.beforeApply(command);
        // With no view, the command stays queued and afterApply is skipped, so the next view to
        // attach receives it.
        if (hasNotView()) return;
        // Each attached view is called directly with the same argument the command holds.
        for (SignInView view : views) {
            view.navigateToForgotPasswordView();
        }
        // Under the one-execution strategy this removes the command, so a view attaching later
        // does not navigate a second time.
        viewCommands.afterApply(command);
    }

    /**
     * Int overload, with the error given as a resource id; the String overload below uses a
     * different command class under the same tag.
     */
    @Override
    public void showErrorDialog(int errorMsgRes) {
        ShowErrorDialogCodeCommand command = new SignInViewState.ShowErrorDialogCodeCommand(errorMsgRes);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (SignInView view : views) {
            view.showErrorDialog(errorMsgRes);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showNoInternetConnectionDialog() {
        ShowNoInternetDialogCommand command = new SignInViewState.ShowNoInternetDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (SignInView view : views) {
            view.showNoInternetConnectionDialog();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showAttentionDialog(int msgRes) {
        ShowAttentionDialogCommand command = new SignInViewState.ShowAttentionDialogCommand(msgRes);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (SignInView view : views) {
            view.showAttentionDialog(msgRes);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void navigateToClientHomeView() {
        NavigateToClientHomeViewCommand command = new SignInViewState.NavigateToClientHomeViewCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (SignInView view : views) {
            view.navigateToClientHomeView();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgressDialog() {
        HideProgressDialogCommand command = new SignInViewState.HideProgressDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (SignInView view : views) {
            view.hideProgressDialog();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Text overload; the string is kept unchanged in the command, so a replay shows the same
     * message.
     */
    @Override
    public void showErrorDialog(String errorMsgText) {
        ShowErrorDialogMessageCommand command = new SignInViewState.ShowErrorDialogMessageCommand(errorMsgText);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (SignInView view : views) {
            view.showErrorDialog(errorMsgText);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void navigateToMainView() {
        NavigateToMainViewCommand command = new SignInViewState.NavigateToMainViewCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (SignInView view : views) {
            view.navigateToMainView();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showServerError(String errorMsg) {
        ShowServerErrorCommand command = new SignInViewState.ShowServerErrorCommand(errorMsg);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (SignInView view : views) {
            view.showServerError(errorMsg);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Command for showEmailError; code keeps the int so that a queued replay shows the same error.
     */
    public class ShowEmailErrorCommand extends ViewCommand<SignInView> {
        public final int code;

        public ShowEmailErrorCommand(int errorRes) {
            super("showEmailError", OneExecutionStateStrategy.class);
            this.code = errorRes;
        }

        /**
         * Runs when the command is replayed to a view that attached after the error was sent.
         */
        @Override
        public void apply(SignInView mvpView) {
            mvpView.showEmailError(code);
        }
    }

    /**
     * Each call queues its own command, so two email errors sent while detached are both replayed,
     * in order.
     */
    @Override
    public void showEmailError(int res) {
        ShowEmailErrorCommand command = new SignInViewState.ShowEmailErrorCommand(res);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (SignInView view : views) {
            view.showEmailError(res);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Password counterpart of the email command, holding its int in code.
     */
    public class ShowPasswordErrorCommand extends ViewCommand<SignInView> {
        public final int code;

        public ShowPasswordErrorCommand(int errorRes) {
            super("showPasswordError", OneExecutionStateStrategy.class);
            this.code = errorRes;
        }

        @Override
        public void apply(SignInView mvpView) {
            mvpView.showPasswordError(code);
        }
    }

    @Override
    public void showPasswordError(int res) {
        ShowPasswordErrorCommand command = new SignInViewState.ShowPasswordErrorCommand(res);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (SignInView view : views) {
            view.showPasswordError(res);
        }
        viewCommands.afterApply(command);
    }

    /**
     * The int is forwarded and stored in the command unchanged.
     */
    @Override
    public void showSuccessDialog(int errorMsgRes) {
        ShowSuccessDialogCommand command = new SignInViewState.ShowSuccessDialogCommand(errorMsgRes);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (SignInView view : views) {
            view.showSuccessDialog(errorMsgRes);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Show and hide are separate commands; if show and then hide both arrive while detached, the
     * replay runs them in that order and the view ends with no progress dialog.
     */
    @Override
    public void showProgressDialog() {
        ShowProgressDialogCommand command = new SignInViewState.ShowProgressDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (SignInView view : views) {
            view.showProgressDialog();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Commands without arguments carry only their tag and strategy.
     */
    public class ShowNoInternetDialogCommand extends ViewCommand<SignInView> {

        public ShowNoInternetDialogCommand() {
            super("showNoInternetConnectionDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SignInView mvpView) {
            mvpView.showNoInternetConnectionDialog();
        }
    }

    public class ShowAttentionDialogCommand extends ViewCommand<SignInView> {
        public final int messageId;

        public ShowAttentionDialogCommand(int msgRes) {
            super("showAttentionDialog", OneExecutionStateStrategy.class);
            this.messageId = msgRes;
        }

        @Override
        public void apply(SignInView mvpView) {
            mvpView.showAttentionDialog(messageId);
        }
    }

    /**
     * Shares the showErrorDialog tag with the int-based command; the class alone decides which
     * overload apply calls.
     */
    public class ShowErrorDialogMessageCommand extends ViewCommand<SignInView> {
        public final String message;

        public ShowErrorDialogMessageCommand(String msg) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.message = msg;
        }

        @Override
        public void apply(SignInView mvpView) {
            mvpView.showErrorDialog(message);
        }
    }

    public class ShowServerErrorCommand extends ViewCommand<SignInView> {
        public final String message;

        public ShowServerErrorCommand(String msg) {
            super("showServerError", OneExecutionStateStrategy.class);
            this.message = msg;
        }

        @Override
        public void apply(SignInView mvpView) {
            mvpView.showServerError(message);
        }
    }

    /**
     * Int counterpart of the message command above.
     */
    public class ShowErrorDialogCodeCommand extends ViewCommand<SignInView> {
        public final int code;

        public ShowErrorDialogCodeCommand(int errorRes) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.code = errorRes;
        }

        @Override
        public void apply(SignInView mvpView) {
            mvpView.showErrorDialog(code);
        }
    }

    public class HideProgressDialogCommand extends ViewCommand<SignInView> {
        public HideProgressDialogCommand() {
            super("hideProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SignInView mvpView) {
            mvpView.hideProgressDialog();
        }
    }

    public class ShowProgressDialogCommand extends ViewCommand<SignInView> {

        public ShowProgressDialogCommand() {
            super("showProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SignInView mvpView) {
            mvpView.showProgressDialog();
        }
    }

    /**
     * The navigation commands follow; the one-execution strategy keeps a replay from repeating a
     * navigation that has already run.
     */
    public class NavigateToClientHomeViewCommand extends ViewCommand<SignInView> {
        public NavigateToClientHomeViewCommand() {
            super("navigateToClientHomeView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SignInView mvpView) {
            mvpView.navigateToClientHomeView();
        }
    }

    public class NavigateToForgotPasswordViewCommand extends ViewCommand<SignInView> {

        public NavigateToForgotPasswordViewCommand() {
            super("navigateToForgotPasswordView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SignInView mvpView) {
            mvpView.navigateToForgotPasswordView();
        }
    }

    public class NavigateToMainViewCommand extends ViewCommand<SignInView> {

        public NavigateToMainViewCommand() {
            super("navigateToMainView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SignInView mvpView) {
            mvpView.navigateToMainView();
        }
    }

    /**
     * code holds the int passed to showSuccessDialog.
     */
    public class ShowSuccessDialogCommand extends ViewCommand<SignInView> {
        public final int code;

        public ShowSuccessDialogCommand(int errorMsgRes) {
            super("showSuccessDialog", OneExecutionStateStrategy.class);
            this.code = errorMsgRes;
        }

        @Override
        public void apply(SignInView mvpView) {
            mvpView.showSuccessDialog(code);
        }
    }
}
