package app.base.mvp;

import androidx.annotation.StringRes;

import moxy.MvpView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * Each command reaches the view once and is not replayed when the view reattaches.
 */
@StateStrategyType(OneExecutionStateStrategy.class)
public interface BaseView extends MvpView {
    // Views call it on themselves (offline dialog's retry); view states leave it to this default.
    default void onRetry() {
    }

    void showOfflineDialog();

    void showErrorRes(@StringRes int messageStringRes);

    void showErrorText(String messageText);

    void showServerError(String content);

    void showProgress();

    void hideProgress();

    void showErrorWithAppTitle(@StringRes int messageRes);

    void showMessage(@StringRes int messageRes);
}
