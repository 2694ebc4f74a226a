/*
 * Declares the menu screen's calls: openDndPermission, help, the notification dialog, settings,
 * about and logout. All of them also appear in MainView.
 */
package app.main.view;

import app.base.mvp.BaseView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * Makes one-execution the default strategy for these methods, which matches the strategy each
 * MenuViewState command passes.
 */
@StateStrategyType(OneExecutionStateStrategy.class)
public interface MenuView extends BaseView {

    void openDndPermission();

    void navigateToHelp();

    void showNotificationDialog();

    void navigateToSettings();

    void navigateToAbout();

    void onLogoutSuccess();

}
