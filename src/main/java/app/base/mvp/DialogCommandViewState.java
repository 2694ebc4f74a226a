/*
 * Routes every BaseView call through its dialog-named method, so a view state records one command
 * per call, under the dialog name.
 */
package app.base.mvp;

import moxy.viewstate.MvpViewState;

/**
 * A view state whose commands carry the older dialog names: BaseView's calls are sent as those commands,
 * which each subclass queues.
 */
public abstract class DialogCommandViewState<V extends DialogCommandView> extends MvpViewState<V> implements DialogCommandView {

    /**
     * Every subclass must override the dialog-named methods. Otherwise the DialogCommandView
     * default calls straight back here, as in showProgress to showProgressDialog to showProgress,
     * until the stack overflows.
     */
    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void hideProgress() {
        hideProgressDialog();
    }

    @Override
    public void showErrorRes(int messageStringRes) {
        showErrorDialog(messageStringRes);
    }

    @Override
    public void showErrorText(String messageText) {
        showErrorDialog(messageText);
    }

    @Override
    public void showOfflineDialog() {
        showNoInternetConnectionDialog();
    }

    @Override
    public void showMessage(int messageRes) {
        showAttentionDialog(messageRes);
    }

    @Override
    public void showErrorWithAppTitle(int messageRes) {
        showSuccessDialog(messageRes);
    }
}
