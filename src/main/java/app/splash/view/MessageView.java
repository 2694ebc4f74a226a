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

    // The older command names MessageViewState still sends, each the BaseView call of the same job.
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
