/*
 * Declares the main screen's navigation and display calls on top of those inherited from BaseView.
 * The interface-level one-execution strategy makes Moxy deliver each call once and then drop it.
 */
package app.presentation.main.view;

import app.base.mvp.BaseView;
import app.playback.session.ProductEventVM;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import user.profile.User;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface MainView extends BaseView
{
    void navigateToClients(int tabIndex);

    void showUserInfo(User user);

    void showMenu(int menuId);

    void disableBottomNavigation();

    void navigateToProducts(User user, int clientId, ProductEventVM category, int page);

    void navigateToProfile(User user);

    void navigateToInitial(int tabIndex);
}
