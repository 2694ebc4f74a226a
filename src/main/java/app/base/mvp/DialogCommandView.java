/*
 * Maps each dialog-named call onto the BaseView method with the same job, so a view that
 * implements BaseView needs no code for them.
 */
package app.base.mvp;

/**
 * The older dialog command names that the sign-in and splash view states still send, each the BaseView
 * call of the same job.
 */
public interface DialogCommandView extends BaseView {
    /**
     * The overload is chosen by argument type: the int form goes to showErrorRes, the String form
     * to showErrorText.
     */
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
