package app.signin.view;

import app.base.mvp.BaseView;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * Commands for these methods are delivered once and are not replayed after that.
 */
@StateStrategyType(value = OneExecutionStateStrategy.class)
public interface SignInView extends BaseView {
    void navigateToForgotPasswordView();

    void navigateToClientHomeView();

    void navigateToMainView();

    void showEmailError(int res);

    void showPasswordError(int res);
}
