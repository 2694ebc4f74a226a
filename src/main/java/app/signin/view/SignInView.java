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

    // The older command names SignInViewState still sends, each the BaseView call of the same job.
    default void showErrorDialog(int errorMsgRes) {
        showErrorRes(errorMsgRes);
    }

    default void showErrorDialog(String errorMsgText) {
        showErrorText(errorMsgText);
    }

    default void showNoInternetConnectionDialog() {
        showOfflineDialog();
    }

    default void showAttentionDialog(int msgRes) {
        showMessage(msgRes);
    }

    default void showSuccessDialog(int msgRes) {
        showErrorWithAppTitle(msgRes);
    }

    default void showProgressDialog() {
        showProgress();
    }

    default void hideProgressDialog() {
        hideProgress();
    }
}
