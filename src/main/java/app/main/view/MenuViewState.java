/*
 * Records and forwards every MenuView call. Each method wraps its arguments in an inner
 * ViewCommand bound to MenuView and registers it with viewCommands.beforeApply. It calls the same
 * method on every attached view and then releases the command with afterApply. While no view is
 * attached the command stays queued and is replayed through apply on the next attach. It mirrors
 * MainViewState without the products, profile-info and profile commands, and its command classes
 * are separate types that apply only to MenuView.
 */
package app.main.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Every method here comes from MenuView or BaseView, so adding one to either interface means
 * adding a method and a command class here.
 */
public class MenuViewState extends MvpViewState<MenuView> implements MenuView {

    @Override
    public void showErrorRes(int code) {
        // Capturing the code in the command before the view check is what lets a detached call be
        // replayed later with its original value.
        ShowErrorDialogCommand command = new ShowErrorDialogCommand(code);
        // Has to come before the early return so the command is recorded even when no view will
        // receive it now.
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, which leaves the command queued for the next attached
        // view.
        if (hasNotView()) {
            return;
        }

        // Delivers to each attached view in turn, and afterApply runs only after all of them have
        // returned.
        for (MenuView view : views) {
            view.showErrorRes(code);
        }

        // Removes the command once it has been delivered, so it is not shown again on a later
        // reattach.
        viewCommands.afterApply(command);
    }

    /**
     * A MenuView-specific counterpart of MainViewState's class of the same name. The two cannot be
     * used in place of each other because their generic type differs.
     */
    public class ShowErrorDialogCommand extends ViewCommand<MenuView> {

        public final int errorCode;

        public ShowErrorDialogCommand(int errorCode) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.errorCode = errorCode;
        }

        @Override
        public void apply(MenuView mvpView) {
            mvpView.showErrorRes(errorCode);
        }
    }

    @Override
    public void showOfflineDialog() {
        // Carries no data, so replay only repeats the call itself.
        ShowNoInternetConnectionDialogCommand command = new ShowNoInternetConnectionDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MenuView view : views) {
            view.showOfflineDialog();
        }

        viewCommands.afterApply(command);
    }

    public class ShowNoInternetConnectionDialogCommand extends ViewCommand<MenuView> {

        public ShowNoInternetConnectionDialogCommand() {
            super("showNoInternetConnectionDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MenuView mvpView) {
            mvpView.showOfflineDialog();
        }
    }

    @Override
    public void showMessage(int message) {
        // The int reaches the view unchanged, so showMessage(12) while detached becomes
        // showMessage(12) after attach.
        ShowAttentionDialogCommand command = new ShowAttentionDialogCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MenuView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    public class ShowAttentionDialogCommand extends ViewCommand<MenuView> {

        public final int messageId;

        public ShowAttentionDialogCommand(int code) {
            super("showAttentionDialog", OneExecutionStateStrategy.class);
            messageId = code;
        }

        @Override
        public void apply(MenuView mvpView) {
            mvpView.showMessage(messageId);
        }

    }

    @Override
    public void hideProgress() {
        // The hide request is queued like any other command, so it keeps its place relative to an
        // earlier showProgress during replay.
        HideProgressDialogCommand command = new HideProgressDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MenuView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    public class HideProgressDialogCommand extends ViewCommand<MenuView> {

        public HideProgressDialogCommand() {
            super("hideProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MenuView mvpView) {
            mvpView.hideProgress();
        }
    }

    @Override
    public void showErrorText(String errorText) {
        // Uses the String-carrying ShowErrorMessageCommand, not the int-based
        // ShowErrorDialogCommand.
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(errorText);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MenuView view : views) {
            view.showErrorText(errorText);
        }

        viewCommands.afterApply(command);
    }

    public class ShowErrorMessageCommand extends ViewCommand<MenuView> {

        public final String errorMessage;

        /**
         * Uses the same showErrorDialog tag as ShowErrorDialogCommand, so the two are told apart
         * by class and not by tag.
         */
        public ShowErrorMessageCommand(String errorText) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.errorMessage = errorText;
        }

        @Override
        public void apply(MenuView mvpView) {
            mvpView.showErrorText(errorMessage);
        }
    }

    public class OpenDndPermissionCommand extends ViewCommand<MenuView> {

        public OpenDndPermissionCommand() {
            super("openDndPermission", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MenuView mvpView) {
            mvpView.openDndPermission();
        }
    }

    @Override
    public void openDndPermission() {
        // Queued while detached, so the permission screen opens only once a view is attached.
        OpenDndPermissionCommand command = new OpenDndPermissionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MenuView view : views) {
            view.openDndPermission();
        }

        viewCommands.afterApply(command);
    }

    public class ShowServerErrorCommand extends ViewCommand<MenuView> {
        public final String message;

        /**
         * Keeps the message string as given, for a later showServerError call.
         */
        public ShowServerErrorCommand(String message) {
            super("showServerError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MenuView mvpView) {
            mvpView.showServerError(message);
        }
    }

    @Override
    public void showServerError(String message) {
        ShowServerErrorCommand command = new ShowServerErrorCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MenuView view : views) {
            view.showServerError(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void navigateToHelp() {
        // Navigation requested while detached is delivered when a view next attaches.
        NavigateToHelpCommand command = new NavigateToHelpCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MenuView view : views) {
            view.navigateToHelp();
        }

        viewCommands.afterApply(command);
    }

    public class NavigateToHelpCommand extends ViewCommand<MenuView> {
        public NavigateToHelpCommand() {
            super("navigateToHelp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MenuView mvpView) {
            mvpView.navigateToHelp();
        }
    }

    @Override
    public void showNotificationDialog() {
        // Follows the same record, forward, release order as the other commands.
        ShowNotificationDialogCommand command = new ShowNotificationDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MenuView view : views) {
            view.showNotificationDialog();
        }

        viewCommands.afterApply(command);
    }

    public class ShowNotificationDialogCommand extends ViewCommand<MenuView> {
        public ShowNotificationDialogCommand() {
            super("showNotificationDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MenuView mvpView) {
            mvpView.showNotificationDialog();
        }
    }

    @Override
    public void navigateToSettings() {
        NavigateToSettingsCommand command = new NavigateToSettingsCommand();
        viewCommands.beforeApply(command);

        // Single-line form of the detached-state early return.
        if (hasNotView()) return;

        for (MenuView view : views) {
            view.navigateToSettings();
        }

        viewCommands.afterApply(command);
    }

    public class NavigateToSettingsCommand extends ViewCommand<MenuView> {
        public NavigateToSettingsCommand() {
            super("navigateToSettings", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MenuView mvpView) {
            mvpView.navigateToSettings();
        }
    }

    @Override
    public void showErrorWithAppTitle(int errorCode) {
        // Wraps the code in ShowSuccessDialogCommand, whose successCode field is passed back to
        // showErrorWithAppTitle on replay.
        ShowSuccessDialogCommand command = new ShowSuccessDialogCommand(errorCode);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MenuView view : views) {
            view.showErrorWithAppTitle(errorCode);
        }

        viewCommands.afterApply(command);
    }

    public class ShowSuccessDialogCommand extends ViewCommand<MenuView> {

        public final int successCode;

        /**
         * Stores the int unchanged, so showErrorWithAppTitle(4) queued while detached replays as
         * showErrorWithAppTitle(4).
         */
        public ShowSuccessDialogCommand(int code) {
            super("showSuccessDialog", OneExecutionStateStrategy.class);
            successCode = code;
        }

        @Override
        public void apply(MenuView mvpView) {
            mvpView.showErrorWithAppTitle(successCode);
        }

    }

    @Override
    public void showProgress() {
        // Queued with its own command, so a later hideProgress made while detached is replayed
        // after it, in call order.
        ShowProgressDialogCommand command = new ShowProgressDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MenuView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    public class ShowProgressDialogCommand extends ViewCommand<MenuView> {
        public ShowProgressDialogCommand() {
            super("showProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MenuView mvpView) {
            mvpView.showProgress();
        }
    }

    @Override
    public void navigateToAbout() {
        // Same pattern: record, forward to attached views if there are any, then release.
        NavigateToAboutCommand command = new NavigateToAboutCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MenuView view : views) {
            view.navigateToAbout();
        }

        viewCommands.afterApply(command);
    }

    public class NavigateToAboutCommand extends ViewCommand<MenuView> {

        public NavigateToAboutCommand() {
            super("navigateToAbout", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MenuView mvpView) {
            mvpView.navigateToAbout();
        }
    }

    @Override
    public void onLogoutSuccess() {
        // A logout signal made while no view is attached is held and delivered on the next attach,
        // then removed by afterApply.
        OnLogoutSuccessCommand command = new OnLogoutSuccessCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MenuView view : views) {
            view.onLogoutSuccess();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Holds no data, and apply simply repeats onLogoutSuccess on the view being restored.
     */
    public class OnLogoutSuccessCommand extends ViewCommand<MenuView> {
        public OnLogoutSuccessCommand() {
            super("onLogoutSuccess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MenuView mvpView) {
            mvpView.onLogoutSuccess();
        }
    }

}
