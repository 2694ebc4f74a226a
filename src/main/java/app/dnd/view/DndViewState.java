/*
 * Moxy view state for DndView. Each method wraps its call and arguments in a ViewCommand, hands it
 * to viewCommands.beforeApply, forwards the call to every attached view, then calls afterApply.
 * Every command uses OneExecutionStateStrategy. A command issued while no view is attached stays
 * queued until one attaches, and once delivered it is removed rather than replayed. Besides
 * DndView's four screen methods, it also implements the inherited dialog and progress methods in
 * the same way.
 */
package app.dnd.view;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class DndViewState extends MvpViewState<DndView> implements DndView {

    /**
     * Carries no arguments. Its apply calls showOfflineDialog, even though its tag reads
     * showNoInternetConnectionDialog.
     */
    public class ShowNoInternetDialogCommand extends ViewCommand<DndView> {
        public ShowNoInternetDialogCommand() {
            super("showNoInternetConnectionDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DndView view) {
            view.showOfflineDialog();
        }
    }

    public class ShowAttentionDialogCommand extends ViewCommand<DndView> {
        /**
         * Stored so that a command queued while no view was attached passes the same code to
         * showMessage when it is applied later.
         */
        public final int code;

        public ShowAttentionDialogCommand(int code) {
            super("showAttentionDialog", OneExecutionStateStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(DndView view) {
            view.showMessage(this.code);
        }
    }

    public class ShowServerErrorCommand extends ViewCommand<DndView> {
        /**
         * Kept with the command so a late-attaching view receives the exact message passed to
         * showServerError.
         */
        public final String message;

        public ShowServerErrorCommand(String message) {
            super("showServerError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(DndView view) {
            view.showServerError(message);
        }
    }

    /**
     * Shares the tag showErrorDialog with ShowErrorMessageDialogCommand. OneExecutionStateStrategy
     * adds and removes commands by instance, not by tag, so the two are queued independently.
     */
    public class ShowErrorCodeDialogCommand extends ViewCommand<DndView> {
        public final int code;

        public ShowErrorCodeDialogCommand(int code) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(DndView view) {
            view.showErrorRes(this.code);
        }
    }

    /**
     * Same tag as ShowErrorCodeDialogCommand, but its apply passes the stored string to
     * showErrorText instead of a resource code.
     */
    public class ShowErrorMessageDialogCommand extends ViewCommand<DndView> {
        public final String message;

        public ShowErrorMessageDialogCommand(String message) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(DndView view) {
            view.showErrorText(this.message);
        }
    }

    /**
     * Whatever its name says, apply calls showErrorWithAppTitle with the stored code. It is the
     * command queued by showErrorWithAppTitle below.
     */
    public class ShowSuccessDialogCommand extends ViewCommand<DndView> {
        public final int code;

        public ShowSuccessDialogCommand(int code) {
            super("showSuccessDialog", OneExecutionStateStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(DndView view) {
            view.showErrorWithAppTitle(this.code);
        }
    }

    /**
     * Pairs with ShowProgressDialogCommand. Under this strategy a hide queued before any view
     * attaches is still applied, after any earlier queued show.
     */
    public class HideProgressDialogCommand extends ViewCommand<DndView> {
        public HideProgressDialogCommand() {
            super("hideProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DndView view) {
            view.hideProgress();
        }
    }

    public class ShowProgressDialogCommand extends ViewCommand<DndView> {
        public ShowProgressDialogCommand() {
            super("showProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DndView view) {
            view.showProgress();
        }
    }

    /**
     * Stores the flag so that a view attaching later receives the value from the time of the call,
     * not a newer one.
     */
    public class InitDndModeCommand extends ViewCommand<DndView> {
        public final boolean enabled;

        public InitDndModeCommand(boolean enabled) {
            super("initDNDMode", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(DndView view) {
            view.initDndMode(this.enabled);
        }
    }

    /**
     * Argument-free command. If navigation is requested while no view is attached, it is performed
     * once when the next view attaches.
     */
    public class NavigateToFeaturesStateCommand extends ViewCommand<DndView> {
        public NavigateToFeaturesStateCommand() {
            super("navigateToFeaturesStateScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DndView view) {
            view.navigateToFeaturesStateScreen();
        }
    }

    /**
     * Queued like the others, so a permission request made with no view attached is delivered to
     * the first view that attaches.
     */
    public class OpenDndPermissionCommand extends ViewCommand<DndView> {
        public OpenDndPermissionCommand() {
            super("openDndPermission", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DndView view) {
            view.openDndPermission();
        }
    }

    public class ShowDndDialogCommand extends ViewCommand<DndView> {
        public ShowDndDialogCommand() {
            super("showDndDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DndView view) {
            view.showDndDialog();
        }
    }

    /**
     * Order matters here and in every method below. beforeApply queues the command first, so the
     * early return with no view leaves it queued for the next view. afterApply runs only after
     * every attached view has handled the call, and it removes the command so it is not replayed.
     */
    @Override
    public void showErrorRes(int code) {
        DndViewState.ShowErrorCodeDialogCommand command = new ShowErrorCodeDialogCommand(code);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (DndView view : views) {
            view.showErrorRes(code);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showOfflineDialog() {
        DndViewState.ShowNoInternetDialogCommand command = new ShowNoInternetDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (DndView view : views) {
            view.showOfflineDialog();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(int code) {
        DndViewState.ShowAttentionDialogCommand command = new ShowAttentionDialogCommand(code);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (DndView view : views) {
            view.showMessage(code);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showDndDialog() {
        DndViewState.ShowDndDialogCommand command = new ShowDndDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (DndView view : views) {
            view.showDndDialog();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void navigateToFeaturesStateScreen() {
        DndViewState.NavigateToFeaturesStateCommand command = new NavigateToFeaturesStateCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (DndView view : views) {
            view.navigateToFeaturesStateScreen();
        }
        viewCommands.afterApply(command);
    }

    /**
     * The flag is captured in the command before delivery. Each attached view gets the same value,
     * and so does a view that attaches later if none was attached now.
     */
    @Override
    public void initDndMode(boolean enabled) {
        DndViewState.InitDndModeCommand command = new InitDndModeCommand(enabled);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (DndView view : views) {
            view.initDndMode(enabled);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        DndViewState.HideProgressDialogCommand command = new HideProgressDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (DndView view : views) {
            view.hideProgress();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorText(String message) {
        DndViewState.ShowErrorMessageDialogCommand command = new ShowErrorMessageDialogCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (DndView view : views) {
            view.showErrorText(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openDndPermission() {
        DndViewState.OpenDndPermissionCommand command = new OpenDndPermissionCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (DndView view : views) {
            view.openDndPermission();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showServerError(String message) {
        DndViewState.ShowServerErrorCommand command = new ShowServerErrorCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (DndView view : views) {
            view.showServerError(message);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Queues ShowSuccessDialogCommand, whose apply calls back into this same view method.
     */
    @Override
    public void showErrorWithAppTitle(int code) {
        DndViewState.ShowSuccessDialogCommand command = new ShowSuccessDialogCommand(code);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (DndView view : views) {
            view.showErrorWithAppTitle(code);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        DndViewState.ShowProgressDialogCommand command = new ShowProgressDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (DndView view : views) {
            view.showProgress();
        }
        viewCommands.afterApply(command);
    }
}
