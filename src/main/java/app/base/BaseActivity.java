/*
 * Base screen activity that inflates a subclass layout, wires up an optional progress bar and
 * shows the BaseView callbacks as dialogs. onCreate runs the BaseSecureActivity setup first, then
 * inflates the layout, looks up the progress bar and calls initComponents, so subclasses can find
 * their views there. Error dialogs are built fresh on each call and close on OK, while the
 * attention message signs the user out on OK. The offline dialog is built once, kept in
 * errorDialog, re-shown on later calls and dismissed in onDestroy.
 */
package app.base;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.widget.ContentLoadingProgressBar;

import app.base.mvp.BaseView;
import app.screen.BaseSecureActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import com.miretec.ils.R;

import app.util.hex.CommonUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public abstract class BaseActivity extends BaseSecureActivity implements BaseView {
    /**
     * Null when the layout has no progress_view; showProgress and hideProgress then do nothing.
     */
    public ContentLoadingProgressBar progressBar;
    /**
     * Created lazily by showOfflineDialog and reused on later calls; null until the first offline
     * event.
     */
    public MaterialDialog errorDialog;

    @LayoutRes
    public abstract int getLayoutRes();

    /** Screens that set up views or listeners after the layout override this; the base does nothing. */
    public void initComponents() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before findViewById, which searches the view tree this call inflates.
        setContentView(getLayoutRes());
        progressBar = findViewById(R.id.progress_view);
        initComponents();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (errorDialog != null) {
            // Dismissed here so the dialog does not stay attached to the window of a destroyed
            // activity.
            errorDialog.dismiss();
        }
    }

    @Override
    public void showProgress() {
        if (progressBar != null) {
            // Blocks touches while the progress indicator is visible.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.show();
        }
    }

    @Override
    public void hideProgress() {
        if (progressBar != null) {
            // Paired with showProgress: if the flag were not cleared, the window would keep
            // ignoring all touches after loading ends.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressBar.hide();
        }
    }

    @Override
    public void showErrorText(String messageRes) {
        // A null message is ignored and no dialog is shown.
        if (messageRes != null) {
            showErrorDialog(messageRes, R.string.title_error);
        }
    }

    public void showErrorRes(@StringRes int messageRes) {
        showErrorDialog(getString(messageRes), R.string.title_error);
    }

    @Override
    public void showServerError(String message) {
        // The server text is substituted into the error_message_server_issue format string.
        showErrorDialog(getString(R.string.error_message_server_issue, message), R.string.title_error);
    }

    @Override
    public void showMessage(@StringRes int messageRes) {
        String message = getString(messageRes);
        Intrinsics.checkNotNullExpressionValue(message, "getString(messageRes)");
        Intrinsics.checkNotNullParameter(message, "message");

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MiretecAlertDialogTheme);

        // Unlike the error dialogs, OK here signs the user out through LogoutOnClickListener,
        // which also finishes this activity.
        builder.setTitle(getString(R.string.title_attention))
                .setMessage(message)
                .setPositiveButton(R.string.title_ok, new LogoutOnClickListener(this));

        AlertDialog dialog = builder.create();
        dialog.show();
    }


    @Override
    public void showErrorWithAppTitle(@StringRes int messageRes) {
        showErrorDialog(getString(messageRes), R.string.app_name);
    }

    /**
     * Builds a new dialog on each call, so repeated errors stack up; OK cancels the dialog through
     * the shared CancelOnClickListener.
     */
    public final void showErrorDialog(@NonNull String message, @StringRes int title) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MiretecAlertDialogTheme);

        builder
                .setMessage(message)
                .setTitle(title)
                .setPositiveButton(R.string.title_ok, CancelOnClickListener.INSTANCE);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    @Override
    public void showOfflineDialog() {
        if (errorDialog == null) {
            errorDialog = new MaterialDialog(this, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
            // Taps on the button do not close the dialog by themselves; only RetryAction dismisses
            // it, and only when the device is online.
            errorDialog.noAutoDismiss();
            errorDialog.title(R.string.title_offline, null);
            errorDialog.message(R.string.error_message_you_are_offline, null, null);
            // Back presses and outside taps cannot close it either, so retrying while online is
            // the only way out.
            errorDialog.cancelable(false);
            errorDialog.cancelOnTouchOutside(false);
            errorDialog.icon(R.drawable.ic_no_internet, null);

            // Retries only when the device is back online.
            final class RetryAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
                RetryAction() {
                    super(1);
                }

                @Override
                public Unit invoke(MaterialDialog dialog) {
                    Intrinsics.checkNotNullParameter(dialog, "it");
                    // While still offline the click does nothing and the dialog stays up; once
                    // online, onRetry (a no-op unless overridden) runs before the dismiss.
                    if (CommonUtils.isOnline(BaseActivity.this)) {
                        onRetry();
                        dialog.dismiss();
                    }
                    return Unit.INSTANCE;
                }
            }
            errorDialog.positiveButton(R.string.title_retry, null, new RetryAction());

            errorDialog.show();
        }

        // On the first call the dialog was just shown, so this check skips; on later calls it
        // re-shows the cached dialog if it was dismissed.
        if (errorDialog != null && !errorDialog.isShowing()) {
            errorDialog.show();
        }

    }

}
