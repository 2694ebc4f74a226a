/*
 * Buffers presenter calls and forwards them to attached home views through Moxy's view-state
 * mechanism. Each method wraps its arguments in a matching ViewCommand and registers it with
 * viewCommands. It then calls the same method on every view in views, and only after that reports
 * the command as applied. All commands use OneExecutionStateStrategy. A call that arrives while no
 * view is attached is held in the queue, replayed once to the next view that attaches, and then
 * removed. The commands share no state beyond their own final fields, which apply passes back
 * unchanged.
 */
package app.home.view;

import java.util.List;

import app.home.products.setup.ProductVm;
import app.playback.session.ProductEventVM;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import user.profile.User;

/**
 * Implementing HomeView lets a presenter call this object as if it were one view, while
 * MvpViewState supplies views, viewCommands and hasNotView.
 */
public class HomeViewState extends MvpViewState<HomeView> implements HomeView {
    /**
     * Registering the command before the hasNotView check is what keeps it queued when no view is
     * attached; the early return skips afterApply, so the command stays pending for replay.
     */
    @Override
    public void showErrorRes(int errorCode) {
        ShowErrorDialogCommand command = new ShowErrorDialogCommand(errorCode);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        // Every attached view gets the call with the same arguments.
        for (HomeView view : views) {
            view.showErrorRes(errorCode);
        }

        // afterApply runs only after every attached view has shown the error, and under this
        // strategy it drops the command so that a later reattach does not show the dialog a second
        // time.
        viewCommands.afterApply(command);
    }

    /**
     * Carries the error resource code under the tag showErrorDialog, the same tag
     * ShowErrorDialogTextCommand uses; apply replays showErrorRes with that code.
     */
    public class ShowErrorDialogCommand extends ViewCommand<HomeView> {
        public final int errorCode;

        public ShowErrorDialogCommand(int errorCode) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.errorCode = errorCode;
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.showErrorRes(errorCode);
        }
    }

    /**
     * The offline dialog takes no arguments, so its command holds no fields and only replays
     * showOfflineDialog.
     */
    @Override
    public void showOfflineDialog() {
        ShowNoInternetConnectionDialogCommand command = new ShowNoInternetConnectionDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.showOfflineDialog();
        }

        viewCommands.afterApply(command);
    }

    public class ShowNoInternetConnectionDialogCommand extends ViewCommand<HomeView> {
        public ShowNoInternetConnectionDialogCommand() {
            super("showNoInternetConnectionDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.showOfflineDialog();
        }
    }

    /**
     * The isEmpty flag is stored in the command's visible field and passed on unchanged, so true
     * reaches showEmptyView as true.
     */
    @Override
    public void showEmptyView(boolean isEmpty) {
        ShowEmptyViewCommand command = new ShowEmptyViewCommand(isEmpty);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.showEmptyView(isEmpty);
        }

        viewCommands.afterApply(command);
    }

    public class ShowEmptyViewCommand extends ViewCommand<HomeView> {
        public final boolean visible;

        public ShowEmptyViewCommand(boolean visible) {
            super("showEmptyView", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.showEmptyView(visible);
        }
    }


    /**
     * The message resource id flows through ShowAttentionDialogCommand, whose tag
     * showAttentionDialog differs from the method name; apply calls showMessage with the same id.
     */
    @Override
    public void showMessage(int messageResId) {
        ShowAttentionDialogCommand command = new ShowAttentionDialogCommand(messageResId);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.showMessage(messageResId);
        }

        viewCommands.afterApply(command);
    }

    public class ShowAttentionDialogCommand extends ViewCommand<HomeView> {
        public final int messageResId;

        public ShowAttentionDialogCommand(int messageResId) {
            super("showAttentionDialog", OneExecutionStateStrategy.class);
            this.messageResId = messageResId;
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.showMessage(messageResId);
        }
    }


    /**
     * The User reference is kept in the command as given; if the call is queued while no view is
     * attached, the view later receives that same object, not a fresh read.
     */
    @Override
    public void showUserData(User user) {
        ShowUserDataCommand command = new ShowUserDataCommand(user);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.showUserData(user);
        }

        viewCommands.afterApply(command);
    }

    public class ShowUserDataCommand extends ViewCommand<HomeView> {
        public final User userData;

        public ShowUserDataCommand(User userData) {
            super("showUserData", OneExecutionStateStrategy.class);
            this.userData = userData;
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.showUserData(userData);
        }
    }


    /**
     * hideProgress is delivered through HideProgressDialogCommand; being one-shot, a hide made
     * while detached is replayed along with any other pending commands when a view attaches.
     */
    @Override
    public void hideProgress() {
        HideProgressDialogCommand command = new HideProgressDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    public class HideProgressDialogCommand extends ViewCommand<HomeView> {
        public HideProgressDialogCommand() {
            super("hideProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.hideProgress();
        }
    }

    /**
     * showPreview carries no data; its command exists only so the call can be queued and replayed
     * once.
     */
    @Override
    public void showPreview() {
        ShowPreviewCommand command = new ShowPreviewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.showPreview();
        }

        viewCommands.afterApply(command);
    }

    public class ShowPreviewCommand extends ViewCommand<HomeView> {
        public ShowPreviewCommand() {
            super("showPreview", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.showPreview();
        }
    }


    /**
     * Product and user are captured together, so a replayed navigation opens product events with
     * the pair that was passed at call time.
     */
    @Override
    public void navigateToProductEvents(ProductVm product, User userData) {
        NavigateToProductEventsCommand command = new NavigateToProductEventsCommand(product, userData);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.navigateToProductEvents(product, userData);
        }

        viewCommands.afterApply(command);
    }

    public class NavigateToProductEventsCommand extends ViewCommand<HomeView> {
        public final ProductVm product;
        public final User userData;

        public NavigateToProductEventsCommand(ProductVm product, User userData) {
            super("navigateToProductEvents", OneExecutionStateStrategy.class);
            this.product = product;
            this.userData = userData;
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.navigateToProductEvents(product, userData);
        }
    }


    /**
     * Text errors use a command class separate from showErrorRes, and apply calls showErrorText
     * with the stored string; a null string is stored and passed on as is.
     */
    @Override
    public void showErrorText(String errorText) {
        ShowErrorDialogTextCommand command = new ShowErrorDialogTextCommand(errorText);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.showErrorText(errorText);
        }

        viewCommands.afterApply(command);
    }

    public class ShowErrorDialogTextCommand extends ViewCommand<HomeView> {
        public final String errorText;

        public ShowErrorDialogTextCommand(String errorText) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.errorText = errorText;
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.showErrorText(errorText);
        }
    }

    /**
     * Learn-more navigation has no arguments; one-shot delivery means a view attaching later
     * navigates once rather than on every reattach.
     */
    @Override
    public void navigateToLearnMore() {
        NavigateToLearnMoreCommand command = new NavigateToLearnMoreCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.navigateToLearnMore();
        }

        viewCommands.afterApply(command);
    }

    public class NavigateToLearnMoreCommand extends ViewCommand<HomeView> {
        public NavigateToLearnMoreCommand() {
            super("navigateToLearnMore", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.navigateToLearnMore();
        }
    }


    /**
     * The server error text is stored in errorMessage and passed unchanged to showServerError.
     */
    @Override
    public void showServerError(String text) {
        ShowServerErrorCommand command = new ShowServerErrorCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.showServerError(text);
        }

        viewCommands.afterApply(command);
    }

    public class ShowServerErrorCommand extends ViewCommand<HomeView> {
        public final String errorMessage;

        public ShowServerErrorCommand(String errorMessage) {
            super("showServerError", OneExecutionStateStrategy.class);
            this.errorMessage = errorMessage;
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.showServerError(errorMessage);
        }
    }

    /**
     * newProducts and the product list are stored side by side; the list is held by reference, so
     * changes made to it before a queued command is replayed are seen by the view.
     */
    @Override
    public void onProductsReady(boolean newProducts, List<ProductVm> products) {
        OnProductsReadyCommand command = new OnProductsReadyCommand(newProducts, products);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.onProductsReady(newProducts, products);
        }

        viewCommands.afterApply(command);
    }

    public class OnProductsReadyCommand extends ViewCommand<HomeView> {
        public final boolean newProducts;
        public final List<ProductVm> products;

        public OnProductsReadyCommand(boolean newProducts, List<ProductVm> products) {
            super("onProductsReady", OneExecutionStateStrategy.class);
            this.newProducts = newProducts;
            this.products = products;
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.onProductsReady(newProducts, products);
        }
    }


    /**
     * Goes through ShowSuccessDialogCommand with tag showSuccessDialog; its successCode field
     * holds the code argument, and apply passes it to showErrorWithAppTitle.
     */
    @Override
    public void showErrorWithAppTitle(int code) {
        ShowSuccessDialogCommand command = new ShowSuccessDialogCommand(code);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.showErrorWithAppTitle(code);
        }

        viewCommands.afterApply(command);
    }

    public class ShowSuccessDialogCommand extends ViewCommand<HomeView> {
        public final int successCode;

        public ShowSuccessDialogCommand(int successCode) {
            super("showSuccessDialog", OneExecutionStateStrategy.class);
            this.successCode = successCode;
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.showErrorWithAppTitle(successCode);
        }
    }

    /**
     * Progress display is one-shot like the rest, so a show call made while detached is replayed
     * once to the next attached view.
     */
    @Override
    public void showProgress() {
        ShowProgressDialogCommand command = new ShowProgressDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    public class ShowProgressDialogCommand extends ViewCommand<HomeView> {
        public ShowProgressDialogCommand() {
            super("showProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.showProgress();
        }
    }


    /**
     * The four arguments map onto the command's fields by position: productEvent becomes player
     * and fileindex becomes position, and apply passes them back in the original order. For
     * example, fileindex 2 is stored as position 2 and replayed as the fourth argument.
     */
    @Override
    public void navigateToPlayer(ProductVm product, User user, ProductEventVM productEvent, int fileindex) {
        NavigateToPlayerCommand command = new NavigateToPlayerCommand(product, user, productEvent, fileindex);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.navigateToPlayer(product, user, productEvent, fileindex);
        }

        viewCommands.afterApply(command);
    }

    public class NavigateToPlayerCommand extends ViewCommand<HomeView> {
        public final ProductVm product;
        public final User userData;
        public final ProductEventVM player;
        public final int position;

        public NavigateToPlayerCommand(ProductVm product, User userData, ProductEventVM player, int position) {
            super("navigateToPlayer", OneExecutionStateStrategy.class);
            this.product = product;
            this.userData = userData;
            this.player = player;
            this.position = position;
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.navigateToPlayer(product, userData, player, position);
        }
    }

    /**
     * productId is stored in the field clientsListId and passed unchanged, so productId 7 replays
     * as navigateToClientsList(7).
     */
    @Override
    public void navigateToClientsList(int productId) {
        NavigateToClientsListCommand command = new NavigateToClientsListCommand(productId);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.navigateToClientsList(productId);
        }

        viewCommands.afterApply(command);
    }

    public class NavigateToClientsListCommand extends ViewCommand<HomeView> {
        public final int clientsListId;

        public NavigateToClientsListCommand(int productId) {
            super("navigateToClientsList", OneExecutionStateStrategy.class);
            this.clientsListId = productId;
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.navigateToClientsList(clientsListId);
        }
    }
}
