/*
 * Declares the home screen's view contract: empty state, user data, preview, product list
 * delivery, and navigation to product events, learn-more, the player and the clients list.
 */
package app.home.view;

import app.base.mvp.BaseView;
import app.home.products.setup.ProductVm;
import app.playback.session.ProductEventVM;
import user.profile.User;

import java.util.List;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * Makes OneExecutionStateStrategy the default strategy for every command of this view.
 */
@StateStrategyType(OneExecutionStateStrategy.class)
public interface HomeView extends BaseView {

    void showEmptyView(boolean visible);

    void showUserData(User user);

    void showPreview();

    void navigateToProductEvents(ProductVm product, User userData);

    void navigateToLearnMore();

    void onProductsReady(boolean newProducts, List<ProductVm> products);

    void navigateToPlayer(ProductVm product, User user, ProductEventVM productEvent, int fileIndex);

    void navigateToClientsList(int productId);

}
