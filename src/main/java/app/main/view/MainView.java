/*
 * Declares the calls a presenter can make on the main screen: move to help, settings, products,
 * profile or about, show dialogs or profile data, and react to logout. These sit beside the calls
 * inherited from BaseView.
 */
package app.main.view;

import app.base.mvp.BaseView;
import app.playback.session.ProductEventVM;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import user.profile.User;

/**
 * Sets OneExecutionStateStrategy as the default for every method, and MainViewState passes the
 * same strategy explicitly for each of its commands.
 */
@StateStrategyType(OneExecutionStateStrategy.class)
public interface MainView extends BaseView {

    void openDndPermission();

    void navigateToHelp();

    void showNotificationDialog();

    void navigateToSettings();

    void navigateToProducts(User fromInputUser, int count, ProductEventVM playbackEvent, int pg);

    void showProductsView();

    void navigateToProfile(User profile);

    void navigateToAbout();

    void showProfileInfo(User profile);

    void onLogoutSuccess();

}
