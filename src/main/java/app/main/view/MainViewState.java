/*
 * Records and forwards every MainView call for Moxy. Each method puts its arguments into a
 * matching inner ViewCommand and passes it to viewCommands.beforeApply. If views are attached, it
 * then calls the same method on each one and finishes with afterApply. Under
 * OneExecutionStateStrategy, a command issued while no view is attached stays queued and is
 * replayed through its apply when a view attaches. A command that has already reached live views
 * is removed afterwards. Each inner command keeps only the arguments it needs to repeat the call.
 */
package app.main.view;

import app.playback.session.ProductEventVM;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import user.profile.User;

/**
 * Implements MainView, so any method added to MainView or BaseView needs a forwarding method and a
 * command class here.
 */
public class MainViewState extends MvpViewState<MainView> implements MainView {

    @Override
    public void showErrorRes(int code) {
        // The command is built before the view check, so a call made while detached keeps its code
        // and is later replayed with that same code.
        ShowErrorDialogCommand command = new ShowErrorDialogCommand(code);
        // beforeApply has to run before the early return, because skipping it for a detached state
        // would lose the call entirely.
        viewCommands.beforeApply(command);

        // With no view attached, afterApply is never reached, so the command stays queued until
        // the next attach.
        if (hasNotView()) {
            return;
        }

        // Each attached view gets the call, so with two views attached both receive
        // showErrorRes(code).
        for (MainView view : views) {
            view.showErrorRes(code);
        }

        // Runs only after all views have handled the call, removing the one-execution command so
        // it is not replayed on a later attach.
        viewCommands.afterApply(command);
    }

    /**
     * Holds the error code for replay. Its tag, the first argument to super, is the same text that
     * ShowErrorMessageCommand uses.
     */
    public class ShowErrorDialogCommand extends ViewCommand<MainView> {

        public final int errorCode;

        public ShowErrorDialogCommand(int errorCode) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.errorCode = errorCode;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showErrorRes(errorCode);
        }
    }

    @Override
    public void showOfflineDialog() {
        // Takes no arguments, so its command has no fields and apply simply repeats the call.
        ShowNoInternetConnectionDialogCommand command = new ShowNoInternetConnectionDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showOfflineDialog();
        }

        viewCommands.afterApply(command);
    }

    public class ShowNoInternetConnectionDialogCommand extends ViewCommand<MainView> {

        public ShowNoInternetConnectionDialogCommand() {
            super("showNoInternetConnectionDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showOfflineDialog();
        }
    }

    @Override
    public void showMessage(int message) {
        // The int is carried unchanged, so showMessage(7) made while detached is replayed as
        // showMessage(7).
        ShowAttentionDialogCommand command = new ShowAttentionDialogCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * messageId is final and set once from the constructor argument, so a queued command cannot be
     * changed before replay.
     */
    public class ShowAttentionDialogCommand extends ViewCommand<MainView> {

        public final int messageId;

        public ShowAttentionDialogCommand(int code) {
            super("showAttentionDialog", OneExecutionStateStrategy.class);
            messageId = code;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showMessage(messageId);
        }

    }

    @Override
    public void hideProgress() {
        // The hide call is queued just like the show call, and both keep their own order in the
        // queue when replayed.
        HideProgressDialogCommand command = new HideProgressDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    public class HideProgressDialogCommand extends ViewCommand<MainView> {

        public HideProgressDialogCommand() {
            super("hideProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.hideProgress();
        }
    }

    /**
     * Declared by MainView itself rather than inherited from BaseView, and it has no counterpart
     * in MenuViewState.
     */
    @Override
    public void showProductsView() {
        ShowProductsViewCommand command = new ShowProductsViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showProductsView();
        }

        viewCommands.afterApply(command);
    }

    public class ShowProductsViewCommand extends ViewCommand<MainView> {
        public ShowProductsViewCommand() {
            super("showProductsView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showProductsView();
        }
    }

    @Override
    public void showErrorText(String errorText) {
        // The text goes into ShowErrorMessageCommand and not ShowErrorDialogCommand, which carries
        // an int code instead.
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(errorText);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showErrorText(errorText);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showProfileInfo(User profile) {
        // The command keeps the same User reference it was given, so changes made to that object
        // before replay show up in the replayed call.
        ShowProfileInfoCommand command = new ShowProfileInfoCommand(profile);
        viewCommands.beforeApply(command);

        // Single-line form of the same detached-state early return used by the other methods.
        if (hasNotView()) return;

        for (MainView view : views) {
            view.showProfileInfo(profile);
        }

        viewCommands.afterApply(command);
    }

    public class ShowProfileInfoCommand extends ViewCommand<MainView> {
        public final User profile;

        public ShowProfileInfoCommand(User profile) {
            super("showProfileInfo", OneExecutionStateStrategy.class);
            this.profile = profile;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showProfileInfo(profile);
        }
    }

    /**
     * Serves showErrorText. It shares the showErrorDialog tag with ShowErrorDialogCommand but
     * carries a String rather than a code.
     */
    public class ShowErrorMessageCommand extends ViewCommand<MainView> {

        public final String errorMessage;

        public ShowErrorMessageCommand(String errorText) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.errorMessage = errorText;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showErrorText(errorMessage);
        }
    }

    /**
     * Declared before its forwarding method, unlike most pairs here. Class order has no effect on
     * behaviour.
     */
    public class OpenDndPermissionCommand extends ViewCommand<MainView> {

        public OpenDndPermissionCommand() {
            super("openDndPermission", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.openDndPermission();
        }
    }

    @Override
    public void openDndPermission() {
        OpenDndPermissionCommand command = new OpenDndPermissionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.openDndPermission();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Keeps the server message text so the queued call can pass the same string to
     * showServerError.
     */
    public class ShowServerErrorCommand extends ViewCommand<MainView> {
        public final String message;

        public ShowServerErrorCommand(String message) {
            super("showServerError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MainView mvpView) {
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

        for (MainView view : views) {
            view.showServerError(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void navigateToHelp() {
        // Each navigation call is queued while detached, so a navigation requested during that
        // time runs when a view next attaches.
        NavigateToHelpCommand command = new NavigateToHelpCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.navigateToHelp();
        }

        viewCommands.afterApply(command);
    }

    public class NavigateToHelpCommand extends ViewCommand<MainView> {
        public NavigateToHelpCommand() {
            super("navigateToHelp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.navigateToHelp();
        }
    }

    @Override
    public void showNotificationDialog() {
        // The dialog request follows the same queue-then-forward path and carries no data.
        ShowNotificationDialogCommand command = new ShowNotificationDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showNotificationDialog();
        }

        viewCommands.afterApply(command);
    }

    public class ShowNotificationDialogCommand extends ViewCommand<MainView> {
        public ShowNotificationDialogCommand() {
            super("showNotificationDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showNotificationDialog();
        }
    }

    @Override
    public void navigateToSettings() {
        // Forwards to every attached view and returns early with the command still queued when
        // none is attached.
        NavigateToSettingsCommand command = new NavigateToSettingsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (MainView view : views) {
            view.navigateToSettings();
        }

        viewCommands.afterApply(command);
    }

    public class NavigateToSettingsCommand extends ViewCommand<MainView> {
        public NavigateToSettingsCommand() {
            super("navigateToSettings", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.navigateToSettings();
        }
    }

    @Override
    public void showErrorWithAppTitle(int errorCode) {
        // The error code is wrapped in ShowSuccessDialogCommand and comes back to
        // showErrorWithAppTitle on replay, so the queued command's class and tag name differ from
        // the method it repeats.
        ShowSuccessDialogCommand command = new ShowSuccessDialogCommand(errorCode);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showErrorWithAppTitle(errorCode);
        }

        viewCommands.afterApply(command);
    }

    /**
     * successCode holds whatever int showErrorWithAppTitle received, and apply hands it back to
     * that same method.
     */
    public class ShowSuccessDialogCommand extends ViewCommand<MainView> {

        public final int successCode;

        public ShowSuccessDialogCommand(int code) {
            super("showSuccessDialog", OneExecutionStateStrategy.class);
            successCode = code;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showErrorWithAppTitle(successCode);
        }

    }

    @Override
    public void navigateToProducts(User fromInputUser,
                                   int num, ProductEventVM playbackEvent, int page) {
        // Arguments are stored by position: the second lands in position and the fourth in count.
        // So navigateToProducts(u, 3, e, 2) is replayed as navigateToProducts(u, 3, e, 2).
        NavigateToProductsCommand command =
                new NavigateToProductsCommand(fromInputUser, num, playbackEvent, page);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.navigateToProducts(fromInputUser, num, playbackEvent, page);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The field names differ from MainView's parameter names, and apply depends only on argument
     * order. Swapping the two int constructor parameters would silently exchange them on replay.
     */
    public class NavigateToProductsCommand extends ViewCommand<MainView> {
        public final User profile;
        public final int position;
        public final ProductEventVM category;
        public final int count;

        public NavigateToProductsCommand(User profile,
                                  int position, ProductEventVM category, int count) {
            super("navigateToProducts", OneExecutionStateStrategy.class);

            this.profile = profile;
            this.position = position;
            this.category = category;
            this.count = count;
        }

        @Override
        public void apply(MainView mvpView) {
            // Passes the fields back in the order they were taken, so the replayed call matches
            // the original.
            mvpView.navigateToProducts(profile, position, category, count);
        }
    }

    @Override
    public void showProgress() {
        // Queued with its own tag, so on attach it is replayed in call order with any hideProgress
        // command queued after it.
        ShowProgressDialogCommand command = new ShowProgressDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    public class ShowProgressDialogCommand extends ViewCommand<MainView> {
        public ShowProgressDialogCommand() {
            super("showProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showProgress();
        }
    }

    @Override
    public void navigateToAbout() {
        // Follows the shared pattern: build the command, beforeApply, forward to views if there
        // are any, then afterApply.
        NavigateToAboutCommand command = new NavigateToAboutCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.navigateToAbout();
        }

        viewCommands.afterApply(command);
    }

    public class NavigateToAboutCommand extends ViewCommand<MainView> {

        public NavigateToAboutCommand() {
            super("navigateToAbout", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.navigateToAbout();
        }
    }

    @Override
    public void onLogoutSuccess() {
        // A logout signal sent while no view is attached is kept and delivered once a view
        // attaches.
        OnLogoutSuccessCommand command = new OnLogoutSuccessCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.onLogoutSuccess();
        }

        viewCommands.afterApply(command);
    }

    public class OnLogoutSuccessCommand extends ViewCommand<MainView> {
        public OnLogoutSuccessCommand() {
            super("onLogoutSuccess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.onLogoutSuccess();
        }
    }

    @Override
    public void navigateToProfile(User inputUser) {
        // Like showProfileInfo, the command keeps the given User reference for replay rather than
        // a copy made here.
        NavigateToProfileCommand command = new NavigateToProfileCommand(inputUser);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.navigateToProfile(inputUser);
        }

        viewCommands.afterApply(command);
    }

    public class NavigateToProfileCommand extends ViewCommand<MainView> {

        /**
         * Set once in the constructor and read only by apply.
         */
        public final User profile;

        public NavigateToProfileCommand(User profile) {
            super("navigateToProfile", OneExecutionStateStrategy.class);
            this.profile = profile;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.navigateToProfile(profile);
        }

    }

}
