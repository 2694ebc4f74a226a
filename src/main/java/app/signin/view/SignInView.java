/*
 * Sign-in screen contract built on the shared dialog commands: three navigation targets plus field
 * errors given as ints, all delivered under OneExecutionStateStrategy.
 */
package app.signin.view;

import app.base.mvp.BaseView;
import app.base.mvp.DialogCommandView;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(value = OneExecutionStateStrategy.class)
public interface SignInView extends DialogCommandView {
    void navigateToForgotPasswordView();

    void navigateToClientHomeView();

    void navigateToMainView();

    void showEmailError(int res);

    void showPasswordError(int res);
}
