/*
 * Stands between a presenter and its MainView instances in Moxy: each view call is wrapped in a
 * command object, recorded in the shared command queue, forwarded to every attached view, and then
 * marked applied. Because every command uses the one-execution strategy, a call made while no view
 * is attached stays queued and is replayed when a view attaches. After that replay, or after
 * direct delivery, afterApply removes it. The views collection and the viewCommands queue come
 * from MvpViewState and are shared by all methods here. The inner command classes hold the call
 * arguments so apply() can repeat the call later.
 */
package app.presentation.main.view;

import app.playback.session.ProductEventVM;
import java.util.Iterator;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import user.profile.User;

/**
 * Implements MainView itself, so a presenter can call view methods on this object without knowing
 * whether any real view is attached.
 */
public class MainViewState extends MvpViewState<MainView>
        implements MainView
{
    @Override
    public void showErrorRes(int errorCode) {
        // The command captures errorCode so the call can be replayed through
        // ShowErrorDialogCommand.apply if no view receives it now.
        ShowErrorDialogCommand command = new ShowErrorDialogCommand(errorCode);
        // beforeApply must run first. It puts the command into the queue under its strategy, which
        // is what keeps the call when the early return below skips delivery.
        this.viewCommands.beforeApply(command);

        // With no view attached the method returns before afterApply, leaving the command queued.
        // For example, an error raised while the screen is detached is shown once on the next
        // attach.
        if (this.hasNotView())
        {
            return;
        }

        // Each attached view gets the call directly rather than through the command, with
        // errorCode exactly as passed.
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext())
        {
            MainView v = (MainView)iterator.next();
            v.showErrorRes(errorCode);
        }

        // afterApply runs only after every view was called. Under the one-execution strategy it
        // drops the command, so reattaching a view does not show the error a second time.
        this.viewCommands.afterApply(command);
    }

    /**
     * Same queue-then-deliver sequence as showErrorRes, with a command that takes no arguments, so
     * only the call itself is recorded.
     */
    @Override
    public void showOfflineDialog() {
        MainViewState.ShowNoInternetConnectionDialogCommand command = new MainViewState.ShowNoInternetConnectionDialogCommand();
        this.viewCommands.beforeApply(command);

        if (this.hasNotView())
        {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext())
        {
            MainView v = (MainView)iterator.next();
            v.showOfflineDialog();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * tabIndex is forwarded unchanged and stored in the command. No range check is made here, so
     * any limit on valid tabs is up to the view.
     */
    @Override
    public void navigateToClients(int tabIndex) {
        MainViewState.NavigateToClientsCommand command = new MainViewState.NavigateToClientsCommand(tabIndex);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView())
        {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext())
        {
            MainView v = (MainView)iterator.next();
            v.navigateToClients(tabIndex);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(int messageId)
    {
        // The queued command is ShowAttentionDialogCommand, whose apply calls showMessage with the
        // same messageId. Replay and direct delivery therefore match.
        MainViewState.ShowAttentionDialogCommand command = new MainViewState.ShowAttentionDialogCommand(messageId);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView())
        {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext())
        {
            MainView v = (MainView)iterator.next();
            v.showMessage(messageId);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showUserInfo(User user)
    {
        // The command keeps the User reference passed in, so a delayed replay hands the view that
        // same object.
        MainViewState.ShowUserInfoCommand command = new MainViewState.ShowUserInfoCommand(user);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView())
        {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext())
        {
            MainView v = (MainView)iterator.next();
            v.showUserInfo(user);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress()
    {
        // Hiding progress is queued like any other call. If showProgress and hideProgress both
        // arrive while detached, both stay queued and are replayed in the order they were made.
        MainViewState.HideProgressDialogCommand command = new MainViewState.HideProgressDialogCommand();
        this.viewCommands.beforeApply(command);

        if (this.hasNotView())
        {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext())
        {
            MainView v = (MainView)iterator.next();
            v.hideProgress();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showErrorText(String errorMessage)
    {
        // errorMessage, null included, is stored and forwarded as is; this class does not check
        // it.
        MainViewState.ShowErrorMessageCommand command = new MainViewState.ShowErrorMessageCommand(errorMessage);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView())
        {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext())
        {
            MainView v = (MainView)iterator.next();
            v.showErrorText(errorMessage);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showMenu(int menuId)
    {
        // menuId is kept in the command for replay and passed to each view without translation.
        MainViewState.ShowMenuCommand command = new MainViewState.ShowMenuCommand(menuId);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView())
        {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext())
        {
            MainView v = (MainView)iterator.next();
            v.showMenu(menuId);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showServerError(String message)
    {
        // The server message string is stored unchanged so a queued call shows the same text
        // later.
        MainViewState.ShowServerErrorCommand command = new MainViewState.ShowServerErrorCommand(message);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext())
        {
            MainView v = (MainView)iterator.next();
            v.showServerError(message);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void disableBottomNavigation()
    {
        // Takes no arguments, yet it is still queued while detached, so a view that attaches later
        // still has its bottom navigation disabled once.
        MainViewState.DisableBottomNavigationCommand command = new MainViewState.DisableBottomNavigationCommand();
        this.viewCommands.beforeApply(command);

        if (this.hasNotView())
        {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext())
        {
            MainView v = (MainView)iterator.next();
            v.disableBottomNavigation();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void navigateToProducts(User user, int clientId, ProductEventVM category, int page)
    {
        // All four navigation arguments are stored together so a delayed replay rebuilds the
        // identical call, including the page value.
        MainViewState.NavigateToProductsCommand command = new MainViewState.NavigateToProductsCommand(user, clientId, category, page);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView())
        {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext())
        {
            MainView v = (MainView)iterator.next();
            v.navigateToProducts(user, clientId, category, page);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void navigateToProfile(User user)
    {
        // Navigation to the profile is queued with its User, so it is not lost if it happens
        // between detach and reattach.
        MainViewState.NavigateToProfileCommand command = new MainViewState.NavigateToProfileCommand(user);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView())
        {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext())
        {
            MainView v = (MainView)iterator.next();
            v.navigateToProfile(user);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showErrorWithAppTitle(int messageId)
    {
        // The call is recorded as a ShowSuccessDialogCommand, whose apply calls
        // showErrorWithAppTitle again with the same messageId.
        MainViewState.ShowSuccessDialogCommand command = new MainViewState.ShowSuccessDialogCommand(messageId);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView())
        {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext())
        {
            MainView v = (MainView)iterator.next();
            v.showErrorWithAppTitle(messageId);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showProgress()
    {
        // Paired with hideProgress above. Each call is its own queue entry, so neither replaces
        // the other while no view is attached.
        MainViewState.ShowProgressDialogCommand command = new MainViewState.ShowProgressDialogCommand();
        this.viewCommands.beforeApply(command);

        if (this.hasNotView())
        {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext())
        {
            MainView v = (MainView)iterator.next();
            v.showProgress();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void navigateToInitial(int tabIndex)
    {
        // Mirrors navigateToClients: tabIndex is stored, forwarded unchanged, and removed from the
        // queue after delivery.
        MainViewState.NavigateToInitialCommand command = new MainViewState.NavigateToInitialCommand(tabIndex);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView())
        {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext())
        {
            MainView v = (MainView)iterator.next();
            v.navigateToInitial(tabIndex);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Each command passes a tag string and the strategy class to ViewCommand. The strategy decides
     * how the queue treats the command, and apply() repeats the matching MainView call when Moxy
     * replays it.
     */
    public class ShowNoInternetConnectionDialogCommand extends ViewCommand<MainView>
    {
        public ShowNoInternetConnectionDialogCommand() {
            super("showNoInternetConnectionDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView view) {
            view.showOfflineDialog();
        }
    }

    /**
     * Holds messageId so showMessage can be repeated exactly on replay.
     */
    public class ShowAttentionDialogCommand extends ViewCommand<MainView>
    {
        public final int messageId;
        public ShowAttentionDialogCommand(int messageId) {
            super("showAttentionDialog", OneExecutionStateStrategy.class);
            this.messageId = messageId;
        }

        @Override
        public void apply(MainView view) {
            view.showMessage(this.messageId);
        }
    }

    /**
     * Keeps the server message text so a replay shows the same string the presenter sent.
     */
    public class ShowServerErrorCommand extends ViewCommand<MainView>
    {
        public final String message;
        public ShowServerErrorCommand(String message) {
            super("showServerError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MainView view) {
            view.showServerError(this.message);
        }
    }

    /**
     * Carries errorCode back into showErrorRes when replayed to a newly attached view.
     */
    public class ShowErrorDialogCommand extends ViewCommand<MainView>
    {
        public final int errorCode;

        public ShowErrorDialogCommand(int errorCode) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.errorCode = errorCode;
        }

        @Override
        public void apply(MainView view) {
            view.showErrorRes(errorCode);
        }
    }

    /**
     * Uses the same tag text as ShowErrorDialogCommand. With the one-execution strategy each
     * instance is still added and removed on its own, so both can be queued at once.
     */
    public class ShowErrorMessageCommand extends ViewCommand<MainView>
    {
        public final String errorMessage;

        public ShowErrorMessageCommand(String errorMessage) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.errorMessage = errorMessage;
        }

        @Override
        public void apply(MainView view) {
            view.showErrorText(this.errorMessage);
        }
    }

    /**
     * Replays showErrorWithAppTitle with the stored messageId.
     */
    public class ShowSuccessDialogCommand extends ViewCommand<MainView>
    {
        public final int messageId;

        public ShowSuccessDialogCommand(int messageId) {
            super("showSuccessDialog", OneExecutionStateStrategy.class);
            this.messageId = messageId;
        }

        @Override
        public void apply(MainView view) {
            view.showErrorWithAppTitle(messageId);
        }
    }

    /**
     * Stateless command; apply only calls hideProgress.
     */
    public class HideProgressDialogCommand extends ViewCommand<MainView>
    {
        public HideProgressDialogCommand() {
            super("hideProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView view) {
            view.hideProgress();
        }
    }

    /**
     * Stateless command; apply only calls showProgress.
     */
    public class ShowProgressDialogCommand extends ViewCommand<MainView>
    {
        public ShowProgressDialogCommand() {
            super("showProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView view) {
            view.showProgress();
        }
    }

    /**
     * Stateless command that repeats disableBottomNavigation on replay.
     */
    public class DisableBottomNavigationCommand extends ViewCommand<MainView>
    {
        public DisableBottomNavigationCommand() {
            super("disableBottomNavigation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView view) {
            view.disableBottomNavigation();
        }
    }

    /**
     * Stores the full argument set of navigateToProducts as public final fields, fixed once
     * constructed.
     */
    public class NavigateToProductsCommand extends ViewCommand<MainView>
    {
        public final User user;
        public final int clientId;
        public final ProductEventVM category;
        public final int page;

        public NavigateToProductsCommand(User user, int clientId, ProductEventVM category, int page) {
            super("navigateToProducts", OneExecutionStateStrategy.class);
            this.user = user;
            this.clientId = clientId;
            this.category = category;
            this.page = page;
        }

        @Override
        public void apply(MainView view) {
            view.navigateToProducts(user, clientId, category, page);
        }
    }

    /**
     * Stores tabIndex so the client navigation targets the same tab when replayed.
     */
    public class NavigateToClientsCommand extends ViewCommand<MainView>
    {
        public final int tabIndex;

        public NavigateToClientsCommand(int tabIndex) {
            super("navigateToClients", OneExecutionStateStrategy.class);
            this.tabIndex = tabIndex;
        }

        @Override
        public void apply(MainView view) {
            view.navigateToClients(tabIndex);
        }
    }

    /**
     * Holds the User reference for a replayed profile navigation.
     */
    public class NavigateToProfileCommand extends ViewCommand<MainView>
    {
        public final User user;

        public NavigateToProfileCommand(User user) {
            super("navigateToProfile", OneExecutionStateStrategy.class);
            this.user = user;
        }

        @Override
        public void apply(MainView view) {
            view.navigateToProfile(user);
        }
    }

    /**
     * Stores tabIndex for a replayed navigateToInitial call.
     */
    public class NavigateToInitialCommand extends ViewCommand<MainView>
    {
        public final int tabIndex;

        public NavigateToInitialCommand(int tabIndex) {
            super("navigateToInitial", OneExecutionStateStrategy.class);
            this.tabIndex = tabIndex;
        }

        @Override
        public void apply(MainView view) {
            view.navigateToInitial(tabIndex);
        }
    }

    /**
     * Holds the User so showUserInfo can be repeated for a view attached later.
     */
    public class ShowUserInfoCommand extends ViewCommand<MainView>
    {
        public final User user;
        public ShowUserInfoCommand(User user) {
            super("showUserInfo", OneExecutionStateStrategy.class);
            this.user = user;
        }

        @Override
        public void apply(MainView view) {
            view.showUserInfo(this.user);
        }
    }

    /**
     * Stores menuId so showMenu shows the same menu when replayed.
     */
    public class ShowMenuCommand extends ViewCommand<MainView>
    {
        public final int menuId;

        public ShowMenuCommand(int menuId) {
            super("showMenu", OneExecutionStateStrategy.class);
            this.menuId = menuId;
        }

        @Override
        public void apply(MainView view) {
            view.showMenu(menuId);
        }
    }
}
