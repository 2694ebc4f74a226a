/*
 * Splash-screen view contract that adds three navigation calls to the dialog commands; the
 * type-level strategy makes every call run only once.
 */
package app.splash.view;

import app.base.mvp.BaseView;
import app.base.mvp.DialogCommandView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface MessageView extends DialogCommandView {
    void navigateToClientScreen();

    void navigateToLoginScreen();

    void navigateToMainScreen();
}
