/*
 * Describes the view contract for a screen that downloads a product, unzips it, reports progress
 * and errors, and closes with either a success or an error result. It also inherits the general
 * dialog and progress calls of BaseView.
 */
package app.feature.loading.view;

import app.download.ProgressData;
import app.home.products.setup.ProductVm;
import app.playback.session.ProductEventVM;
import user.profile.User;

import app.base.mvp.BaseView;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * Applies to every method here: each call is delivered to a view once and then dropped from the
 * replay queue, so reattaching the view does not repeat it.
 */
@StateStrategyType(value = OneExecutionStateStrategy.class)
public interface FeatureLoadingView extends BaseView {
    void showDownloadPromptText(String textId);

    void showAssetError(int messageId);

    void hideCancelButton();

    void onErrorClose();

    void showStorageErrorDialog(long requiredStorage);

    void showUnzippingPromptText(String textId);

    void notifyDownloadingStarted(ProductVm productVm, ProgressData initialProgress);

    void showDownloadingSuccess(String targetContentType);

    void onSuccessClose(ProductVm productVm, User productData, ProductEventVM payload, int startAt);

    void notifyDownloadingProgressChanged(int progress);

    void notifyUnzippingProgressChanged(int progress);

    void notifyUnzippingStarted(ProductVm product, ProgressData initialProgress);
}
