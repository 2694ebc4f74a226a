/*
 * Sits between the presenter and every attached ClientsView, so calls made while no view is
 * attached are not lost. Each method wraps its call and arguments in a ViewCommand and hands it to
 * viewCommands.beforeApply. When views exist, it calls the same method on each one and then calls
 * afterApply. Every nested command replays its single call in apply() and is registered under
 * OneExecutionStateStrategy, so once applied it leaves the queue. The commands are inner classes,
 * so each holds a reference to this view state.
 */
package app.clients.view;

import user.profile.User;
import app.filter.spinner.FilterItem;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ClientsViewState extends MvpViewState<ClientsView> implements ClientsView {
    /**
     * The resource id is stored in the command, so a later replay passes the same id.
     */
    @Override
    public void showErrorRes(int i) {
        ShowErrorDialogCommand showErrorDialogCommand = new ShowErrorDialogCommand(i);
        this.viewCommands.beforeApply(showErrorDialogCommand);
        // No view attached: the command already sits in the queue from beforeApply. Returning here
        // skips afterApply, so the command stays queued until a view attaches and it is applied.
        if (hasNotView()) {
            return;
        }
        // Each attached view gets the call in the order this.views iterates. afterApply then lets
        // the strategy remove the command, so the next attach does not run it again.
        for (ClientsView view : this.views) {
            view.showErrorRes(i);
        }
        this.viewCommands.afterApply(showErrorDialogCommand);
    }

    @Override
    public void showOfflineDialog() {
        // Takes no argument, so its command carries no state and every queued instance replays
        // identically.
        ShowNoInternetConnectionDialogCommand showNoInternetConnectionDialogCommand = new ShowNoInternetConnectionDialogCommand();
        this.viewCommands.beforeApply(showNoInternetConnectionDialogCommand);
        if (hasNotView()) {
            return;
        }
        for (ClientsView view : this.views) {
            view.showOfflineDialog();
        }
        this.viewCommands.afterApply(showNoInternetConnectionDialogCommand);
    }

    @Override
    public void showMessage(int i) {
        // Routed through ShowAttentionDialogCommand, whose apply() calls showMessage with the
        // stored id.
        ShowAttentionDialogCommand showAttentionDialogCommand = new ShowAttentionDialogCommand(i);
        this.viewCommands.beforeApply(showAttentionDialogCommand);
        if (hasNotView()) {
            return;
        }
        for (ClientsView view : this.views) {
            view.showMessage(i);
        }
        this.viewCommands.afterApply(showAttentionDialogCommand);
    }

    @Override
    public void onFiltersReady(List<FilterItem> list) {
        // The command keeps the caller's list reference rather than a copy, so changing the list
        // before a queued replay changes what the view receives.
        OnFiltersReadyCommand onFiltersReadyCommand = new OnFiltersReadyCommand(list);
        this.viewCommands.beforeApply(onFiltersReadyCommand);
        if (hasNotView()) {
            return;
        }
        for (ClientsView view : this.views) {
            view.onFiltersReady(list);
        }
        this.viewCommands.afterApply(onFiltersReadyCommand);
    }

    @Override
    public void onClientsReady(List<User> list) {
        // Follows the same reference rule as onFiltersReady. An empty list is passed on unchanged;
        // showing the empty view is a separate call.
        OnClientsReadyCommand onClientsReadyCommand = new OnClientsReadyCommand(list);
        this.viewCommands.beforeApply(onClientsReadyCommand);
        if (hasNotView()) {
            return;
        }
        for (ClientsView view : this.views) {
            view.onClientsReady(list);
        }
        this.viewCommands.afterApply(onClientsReadyCommand);
    }

    @Override
    public void hideProgress() {
        // If a show and a hide are both queued while detached, both replay in the order they were
        // called.
        HideProgressDialogCommand hideProgressDialogCommand = new HideProgressDialogCommand();
        this.viewCommands.beforeApply(hideProgressDialogCommand);
        if (hasNotView()) {
            return;
        }
        for (ClientsView view : this.views) {
            view.hideProgress();
        }
        this.viewCommands.afterApply(hideProgressDialogCommand);
    }


    @Override
    public void hideEmptyView() {
        // If both this and showEmptyView are queued while detached, they replay in the order they
        // were called.
        HideEmptyViewCommand hideEmptyViewCommand = new HideEmptyViewCommand();
        this.viewCommands.beforeApply(hideEmptyViewCommand);
        if (hasNotView()) {
            return;
        }
        for (ClientsView view : this.views) {
            view.hideEmptyView();
        }
        this.viewCommands.afterApply(hideEmptyViewCommand);
    }

    @Override
    public void showErrorText(String str) {
        // The text is passed through without a null check, so the view receives it exactly as
        // given.
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand(str);
        this.viewCommands.beforeApply(showErrorMessageCommand);
        if (hasNotView()) {
            return;
        }
        for (ClientsView view : this.views) {
            view.showErrorText(str);
        }
        this.viewCommands.afterApply(showErrorMessageCommand);
    }

    @Override
    public void navigateToLearnMore() {
        // A navigation queued while detached fires once when a view attaches and then leaves the
        // queue.
        NavigateToLearnMoreCommand navigateToLearnMoreCommand = new NavigateToLearnMoreCommand();
        this.viewCommands.beforeApply(navigateToLearnMoreCommand);
        if (hasNotView()) {
            return;
        }
        for (ClientsView view : this.views) {
            view.navigateToLearnMore();
        }
        this.viewCommands.afterApply(navigateToLearnMoreCommand);
    }

    @Override
    public void showServerError(String str) {
        // Carries the server's text in ShowServerErrorCommand rather than a resource id.
        ShowServerErrorCommand showServerErrorCommand = new ShowServerErrorCommand(str);
        this.viewCommands.beforeApply(showServerErrorCommand);
        if (hasNotView()) {
            return;
        }
        for (ClientsView view : this.views) {
            view.showServerError(str);
        }
        this.viewCommands.afterApply(showServerErrorCommand);
    }


    @Override
    public void showErrorWithAppTitle(int i) {
        // Wrapped in ShowSuccessDialogCommand, whose apply() calls showErrorWithAppTitle again, so
        // a replay reaches this same view method.
        ShowSuccessDialogCommand showSuccessDialogCommand = new ShowSuccessDialogCommand(i);
        this.viewCommands.beforeApply(showSuccessDialogCommand);
        if (hasNotView()) {
            return;
        }
        for (ClientsView view : this.views) {
            view.showErrorWithAppTitle(i);
        }
        this.viewCommands.afterApply(showSuccessDialogCommand);
    }

    @Override
    public void showProgress() {
        // Dispatch follows the same queue, early return and afterApply order as every other method
        // here.
        ShowProgressDialogCommand showProgressDialogCommand = new ShowProgressDialogCommand();
        this.viewCommands.beforeApply(showProgressDialogCommand);
        if (hasNotView()) {
            return;
        }
        for (ClientsView view : this.views) {
            view.showProgress();
        }
        this.viewCommands.afterApply(showProgressDialogCommand);
    }


    @Override
    public void showEmptyView() {
        // Each call builds a fresh command, so several calls made while detached queue and replay
        // separately.
        ShowEmptyViewCommand showEmptyViewCommand = new ShowEmptyViewCommand();
        this.viewCommands.beforeApply(showEmptyViewCommand);
        if (hasNotView()) {
            return;
        }
        for (ClientsView view : this.views) {
            view.showEmptyView();
        }
        this.viewCommands.afterApply(showEmptyViewCommand);
    }

    @Override
    public void navigateToClientDetails(User user) {
        // The client is held in the command, so a queued navigation opens the details of the user
        // given at call time.
        NavigateToClientDetailsCommand navigateToClientDetailsCommand = new NavigateToClientDetailsCommand(user);
        this.viewCommands.beforeApply(navigateToClientDetailsCommand);
        if (hasNotView()) {
            return;
        }
        for (ClientsView view : this.views) {
            view.navigateToClientDetails(user);
        }
        this.viewCommands.afterApply(navigateToClientDetailsCommand);
    }

    /**
     * Replays showOfflineDialog. The first super argument is the command's tag and the second
     * fixes its strategy.
     */
    public class ShowNoInternetConnectionDialogCommand extends ViewCommand<ClientsView> {
        @Override
        public void apply(ClientsView view) {
            view.showOfflineDialog();
        }

        public ShowNoInternetConnectionDialogCommand() {
            super("showNoInternetConnectionDialog", OneExecutionStateStrategy.class);
        }
    }

    /**
     * res holds the resource id captured at call time for showMessage.
     */
    public class ShowAttentionDialogCommand extends ViewCommand<ClientsView> {
        public final int res;

        @Override
        public void apply(ClientsView view) {
            view.showMessage(this.res);
        }

        public ShowAttentionDialogCommand(int res) {
            super("showAttentionDialog", OneExecutionStateStrategy.class);
            this.res = res;
        }
    }

    /**
     * Holds the server error text for a replay of showServerError.
     */
    public class ShowServerErrorCommand extends ViewCommand<ClientsView> {
        public final String text;

        @Override
        public void apply(ClientsView view) {
            view.showServerError(this.text);
        }

        public ShowServerErrorCommand(String text) {
            super("showServerError", OneExecutionStateStrategy.class);
            this.text = text;
        }
    }

    /**
     * res is final, so a replay can only show the id that was given to showErrorRes.
     */
    public class ShowErrorDialogCommand extends ViewCommand<ClientsView> {
        public final int res;

        @Override
        public void apply(ClientsView view) {
            view.showErrorRes(this.res);
        }

        public ShowErrorDialogCommand(int res) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.res = res;
        }
    }

    /**
     * Replays showErrorText with the text captured when the command was built.
     */
    public class ShowErrorMessageCommand extends ViewCommand<ClientsView> {
        public final String text;

        @Override
        public void apply(ClientsView view) {
            view.showErrorText(this.text);
        }

        public ShowErrorMessageCommand(String text) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.text = text;
        }
    }

    /**
     * apply() calls showErrorWithAppTitle with the stored res, under the tag showSuccessDialog.
     */
    public class ShowSuccessDialogCommand extends ViewCommand<ClientsView> {
        public final int res;

        @Override
        public void apply(ClientsView view) {
            view.showErrorWithAppTitle(this.res);
        }

        public ShowSuccessDialogCommand(int res) {
            super("showSuccessDialog", OneExecutionStateStrategy.class);
            this.res = res;
        }
    }

    /**
     * Stateless, so every instance replays hideProgress identically.
     */
    public class HideProgressDialogCommand extends ViewCommand<ClientsView> {
        @Override
        public void apply(ClientsView view) {
            view.hideProgress();
        }

        public HideProgressDialogCommand() {
            super("hideProgressDialog", OneExecutionStateStrategy.class);
        }

    }

    /**
     * Stateless counterpart of HideProgressDialogCommand, replaying showProgress.
     */
    public class ShowProgressDialogCommand extends ViewCommand<ClientsView> {
        @Override
        public void apply(ClientsView view) {
            view.showProgress();
        }

        public ShowProgressDialogCommand() {
            super("showProgressDialog", OneExecutionStateStrategy.class);
        }

    }

    /**
     * Stateless: it only replays navigateToLearnMore once on the view it is applied to.
     */
    public class NavigateToLearnMoreCommand extends ViewCommand<ClientsView> {
        @Override
        public void apply(ClientsView view) {
            view.navigateToLearnMore();
        }

        public NavigateToLearnMoreCommand() {
            super("navigateToLearnMore", OneExecutionStateStrategy.class);
        }
    }

    /**
     * Stateless: it replays hideEmptyView with nothing captured.
     */
    public class HideEmptyViewCommand extends ViewCommand<ClientsView> {
        @Override
        public void apply(ClientsView view) {
            view.hideEmptyView();
        }

        public HideEmptyViewCommand() {
            super("hideEmptyView", OneExecutionStateStrategy.class);
        }
    }

    /**
     * Stateless: it replays showEmptyView with nothing captured.
     */
    public class ShowEmptyViewCommand extends ViewCommand<ClientsView> {
        @Override
        public void apply(ClientsView view) {
            view.showEmptyView();
        }

        public ShowEmptyViewCommand() {
            super("showEmptyView", OneExecutionStateStrategy.class);
        }
    }

    /**
     * client is final, so a replay navigates to the user captured at construction.
     */
    public class NavigateToClientDetailsCommand extends ViewCommand<ClientsView> {
        public final User client;

        @Override
        public void apply(ClientsView view) {
            view.navigateToClientDetails(this.client);
        }

        public NavigateToClientDetailsCommand(User user) {
            super("navigateToClientDetails", OneExecutionStateStrategy.class);
            this.client = user;
        }
    }

    /**
     * items is the same list reference that was given to onFiltersReady.
     */
    public class OnFiltersReadyCommand extends ViewCommand<ClientsView> {
        public final List<FilterItem> items;

        @Override
        public void apply(ClientsView view) {
            view.onFiltersReady(this.items);
        }

        public OnFiltersReadyCommand(List<FilterItem> list) {
            super("onFiltersReady", OneExecutionStateStrategy.class);
            this.items = list;
        }
    }

    /**
     * clients is the list reference given to onClientsReady, and apply() hands it to the view
     * unchanged.
     */
    public class OnClientsReadyCommand extends ViewCommand<ClientsView> {
        public final List<User> clients;

        @Override
        public void apply(ClientsView view) {
            view.onClientsReady(this.clients);
        }

        public OnClientsReadyCommand(List<User> list) {
            super("onClientsReady", OneExecutionStateStrategy.class);
            this.clients = list;
        }
    }
}
