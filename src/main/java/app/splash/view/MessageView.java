package app.splash.view;

import app.base.mvp.BaseView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * Commands run once; one issued while detached waits for the next attach.
 */
@StateStrategyType(OneExecutionStateStrategy.class)
public interface MessageView extends BaseView {
    void navigateToClientScreen();

    void navigateToLoginScreen();

    void navigateToMainScreen();
}
