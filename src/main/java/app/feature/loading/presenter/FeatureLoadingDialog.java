/*
 * Shows the feature-loading dialog and acts as its Moxy view. The presenter, reached through a
 * delegate built in the constructor, drives the dialog through the FeatureLoadingView callbacks,
 * which set the title, the content text, the progress bar and which of three buttons are visible.
 * Arguments written by Companion.createArguments are read in onViewCreated and copied into the
 * presenter, and button clicks go back to it through ButtonClickListener. Download and unzip
 * starts are handed to DownloadService, success opens ProductEventsActivity, and an offline dialog
 * offers a retry. The presenter provider must be set in onCreate before any presenter lookup, and
 * the view fields exist only after onViewCreated.
 */
package app.feature.loading.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.widget.ContentLoadingProgressBar;

import org.jetbrains.annotations.NotNull;

import app.base.BaseActivity;
import app.feature.loading.view.FeatureLoadingView;
import app.screen.BaseDialogFragment;
import app.di.DaggerAppComponent;
import app.home.products.setup.ProductVm;
import app.playback.session.ProductEventVM;
import app.download.ProgressData;
import app.files.FileSizeFormat;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.util.hex.CommonUtils;
import user.profile.User;

import com.miretec.ils.R;
import com.miretec.ils.MiretecApp;
import com.miretec.ils.presentation.main.home.products.feature.implementation.FeatureLoadingPresenter;
import com.miretec.ils.presentation.product.events.ProductEventsActivity;
import com.miretec.ils.services.DownloadService;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

import java.util.Arrays;

import moxy.MvpDelegate;
import moxy.ktx.MoxyKtxDelegate;

public final class FeatureLoadingDialog extends BaseDialogFragment implements FeatureLoadingView {

    public FeatureLoadingDialog() {
        super();
        // Supplies the injected presenter to Moxy when it is first needed.
        final class PresenterFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // The provider field is assigned in onCreate; if a presenter is requested before
                // that, throwUninitializedPropertyAccessException throws, so the throw null after
                // it is never reached.
                Provider<FeatureLoadingPresenter> provider = FeatureLoadingDialog.this.featureLoadingPresenter;
                if (provider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("featureLoadingPresenter");
                    throw null;
                }
                return (FeatureLoadingPresenter) provider.get();
            }

            public PresenterFactory() {
                super(0);
            }
        }
        PresenterFactory presenterFactory = new PresenterFactory();
        MvpDelegate mvpDelegate = getMvpDelegate();
        Intrinsics.checkNotNullExpressionValue(mvpDelegate, "mvpDelegate");
        // The tag is the presenter class name plus ".presenter" and names this presenter to the
        // Moxy delegate.
        String presenterTag = FeatureLoadingPresenter.class.getName() + ".presenter";
        presenterDelegate = new MoxyKtxDelegate<>(mvpDelegate, presenterTag, presenterFactory);
    }

    public static final Companion Companion = new Companion(null);

    /**
     * This is the single property reference that getPresenter passes to the delegate's getValue.
     */
    public static final KProperty[] $$delegatedProperties = new KProperty[]{new PropertyReference1Impl(FeatureLoadingDialog.class, "presenter", "getPresenter()Lcom/miretec/ils/presentation/main/home/products/feature/implementation/FeatureLoadingPresenter;", 0)};
    /**
     * The Dagger provider stays null until onCreate and is read only by PresenterFactory.
     */
    public Provider<FeatureLoadingPresenter> featureLoadingPresenter;

    /**
     * Holds the offline dialog between calls to showOfflineDialog so a hidden one can be shown
     * again instead of rebuilt.
     */
    public MaterialDialog dialog;

    public final MoxyKtxDelegate presenterDelegate;

    /**
     * These view fields are null until onViewCreated assigns them. Each UI method checks the
     * fields it uses and throws UninitializedPropertyAccessException if one is still null.
     */
    public TextView titleTextView;
    public TextView contentTextView;
    public Button errorStateButton;
    public Button continueStateButton;
    public Button cancelLoadingButton;

    public ContentLoadingProgressBar loadingProgressBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // The provider is set before super.onCreate, so it is in place before the base class's
        // creation steps run and before any presenter lookup through PresenterFactory.
        featureLoadingPresenter = ((DaggerAppComponent) MiretecApp.getApplicationComponent()).featureLoadingPresenterProvider;
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Object parcelable;
        Bundle arguments = getArguments();
        // Only "product" is required; a missing Bundle or key throws IllegalArgumentException. The
        // "user", "product.event" and progress keys are optional and fall back to null, null and
        // 0. All four keys match what Companion.createArguments writes.
        if (arguments != null && (parcelable = arguments.getParcelable("product")) != null) {
            Bundle userArguments = getArguments();
            User user = userArguments != null ? (User)userArguments.getParcelable("user") : null;
            Bundle eventArguments = getArguments();
            ProductEventVM productEvent = eventArguments != null ? (ProductEventVM)eventArguments.getParcelable("product.event") : null;
            Bundle progressArguments = getArguments();
            int sessionProgress = progressArguments != null ? progressArguments.getInt("product.event.session.progress", 0) : 0;
            // The arguments are copied before the buttons get listeners, so no click can reach the
            // presenter before these fields are set.
            FeatureLoadingPresenter presenter = this.getPresenter();
            presenter.product = (ProductVm)parcelable;
            presenter.downloadTracker = user;
            presenter.downloadState = productEvent;
            presenter.retryCount = sessionProgress;

            // Together with the cancelable settings in onCreateDialog, this stops back press from
            // dismissing the dialog.
            this.setCancelable(false);
            // This acts on this fragment's own dialog. -1 is
            // MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height.
            Dialog offlineDialog = this.getDialog();
            if (offlineDialog != null) {
                Window window = offlineDialog.getWindow();
                if (window != null) {
                    window.setLayout(-1, -2);
                }
            }

            View view1 = view.findViewById(R.id.text_title);
            Intrinsics.checkNotNullExpressionValue(view1, "view.findViewById(R.id.text_title)");
            titleTextView = (TextView) view1;
            view1 = view.findViewById(R.id.text_content);
            Intrinsics.checkNotNullExpressionValue(view1, "view.findViewById(R.id.text_content)");
            contentTextView = (TextView) view1;
            view1 = view.findViewById(R.id.button_cancel);
            Intrinsics.checkNotNullExpressionValue(view1, "view.findViewById(R.id.button_cancel)");
            cancelLoadingButton = (Button) view1;
            // Indexes 0, 1 and 2 select the cancel, continue and error branches of
            // ButtonClickListener, and each listener is passed to CommonUtils.setSafeClickListener
            // with 700 ms.
            CommonUtils.setSafeClickListener(cancelLoadingButton, 700L, new ButtonClickListener(0,this));
            view1 = view.findViewById(R.id.button_continue);
            Intrinsics.checkNotNullExpressionValue(view1, "view.findViewById(R.id.button_continue)");
            continueStateButton = (Button) view1;
            CommonUtils.setSafeClickListener(continueStateButton, 700L, new ButtonClickListener(1,this));
            view1 = view.findViewById(R.id.button_error_state);
            Intrinsics.checkNotNullExpressionValue(view1, "view.findViewById(R.id.button_error_state)");
            errorStateButton = (Button) view1;
            CommonUtils.setSafeClickListener(errorStateButton, 700L, new ButtonClickListener(2,this));
            view1 = view.findViewById(R.id.progress_bar);
            Intrinsics.checkNotNullExpressionValue(view1, "view.findViewById(R.id.progress_bar)");
            loadingProgressBar = (ContentLoadingProgressBar) view1;
        } else {
            throw new IllegalArgumentException("Product can't be null");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_feature_loading;
    }

    @Override
    public void notifyDownloadingStarted(@NotNull ProductVm productVM, ProgressData data) {
        Intrinsics.checkNotNullParameter(productVM, "productVM");

        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // The service gets the product, the data and attempt.code 1 for the download stage.
        Intent intent = new Intent(context, DownloadService.class).putExtra("attempt.product", productVM)
                .putExtra("attempt.code", 1).putExtra("attempt.data", data);
        try {
            Context serviceContext = requireContext();
            // From API 26 a service started while the app may be in the background has to be
            // started as a foreground service, so startForegroundService is used there.
            if (Build.VERSION.SDK_INT >= 26) {
                serviceContext.startForegroundService(intent);
            } else {
                serviceContext.startService(intent);
            }
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
    }

    @Override
    public void notifyUnzippingStarted(@NotNull ProductVm productVM, ProgressData data) {
        Intrinsics.checkNotNullParameter(productVM, "productVM");

        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // This builds the same request as notifyDownloadingStarted but with attempt.code 4 for the
        // unzip stage.
        Intent intent = new Intent(context, DownloadService.class).putExtra("attempt.product", productVM)
                .putExtra("attempt.code", 4).putExtra("attempt.data", data);
        try {
            Context serviceContext = requireContext();
            if (Build.VERSION.SDK_INT >= 26) {
                serviceContext.startForegroundService(intent);
            } else {
                serviceContext.startService(intent);
            }
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
    }

    /**
     * While downloading, only the cancel button stays visible and the progress number is formatted
     * into the content text. The progress bar is left as the last call set it.
     */
    @Override
    public void notifyDownloadingProgressChanged(int progress) {
        View viewItem = continueStateButton;
        if (continueStateButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("continueStateButton");
        }
        viewItem.setVisibility(View.GONE);
        viewItem = errorStateButton;
        if (errorStateButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorStateButton");
        }
        viewItem.setVisibility(View.GONE);
        viewItem = cancelLoadingButton;
        if (cancelLoadingButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cancelLoadingButton");
        }
        viewItem.setVisibility(View.VISIBLE);
        viewItem = titleTextView;
        if (titleTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleTextView");
        }
        ((TextView)viewItem).setText(this.getString(R.string.title_download));
        viewItem = contentTextView;
        if (contentTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentTextView");
        }
        ((TextView)viewItem).setText(this.getString(R.string.content_downloading_progress, new Object[]{progress}));
    }

    /**
     * Unlike the download variant, this shows the progress bar and hides only the continue button.
     * The cancel and error buttons keep the visibility the last call gave them.
     */
    @Override
    public void notifyUnzippingProgressChanged(int progress) {
        View viewItem = loadingProgressBar;
        if (loadingProgressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingProgressBar");
        }
        ((ContentLoadingProgressBar)viewItem).show();
        viewItem = continueStateButton;
        if (continueStateButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("continueStateButton");
        }
        viewItem.setVisibility(View.GONE);
        viewItem = titleTextView;
        if (titleTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleTextView");
        }
        ((TextView)viewItem).setText(this.getString(R.string.title_download));
        viewItem = contentTextView;
        if (contentTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentTextView");
        }
        ((TextView)viewItem).setText(this.getString(R.string.content_unzipping_progress, new Object[]{progress}));
    }

    /**
     * In the prompt state, continue and cancel are shown and the error button is hidden. The
     * programName is formatted into the prompt text.
     */
    @Override
    public void showDownloadPromptText(@NotNull final String programName) {
        Intrinsics.checkNotNullParameter(programName, "programName");

        View viewItem = this.titleTextView;
        if (titleTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleTextView");
        }
        ((TextView)viewItem).setText(this.getString(R.string.title_download));
        viewItem = this.contentTextView;
        if (contentTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentTextView");
        }
        ((TextView)viewItem).setText(this.getString(R.string.content_prompt_downloading, new Object[]{programName}));
        viewItem = this.continueStateButton;
        if (continueStateButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("continueStateButton");
        }
        viewItem.setVisibility(View.VISIBLE);
        viewItem = this.cancelLoadingButton;
        if (cancelLoadingButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cancelLoadingButton");
        }
        viewItem.setVisibility(View.VISIBLE);
        viewItem = this.errorStateButton;
        if (errorStateButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorStateButton");
        }
        viewItem.setVisibility(View.GONE);
    }

    /**
     * This uses the same button layout as showDownloadPromptText, with the unzip prompt string
     * instead.
     */
    @Override
    public void showUnzippingPromptText(@NotNull String programName) {
        Intrinsics.checkNotNullParameter(programName, "programName");

        View viewItem = titleTextView;
        if (titleTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleTextView");
        }
        ((TextView)viewItem).setText(this.getString(R.string.title_download));
        viewItem = contentTextView;
        if (contentTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentTextView");
        }
        ((TextView)viewItem).setText(this.getString(R.string.content_prompt_unzipping, new Object[]{programName}));
        viewItem = continueStateButton;
        if (continueStateButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("continueStateButton");
        }
        viewItem.setVisibility(View.VISIBLE);
        viewItem = cancelLoadingButton;
        if (cancelLoadingButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cancelLoadingButton");
        }
        viewItem.setVisibility(View.VISIBLE);
        viewItem = errorStateButton;
        if (errorStateButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorStateButton");
        }
        viewItem.setVisibility(View.GONE);
    }

    /**
     * Only the continue button is made visible; the cancel button, error button and progress bar
     * keep their previous state.
     */
    @Override
    public void showDownloadingSuccess(@NotNull String programName) {
        Intrinsics.checkNotNullParameter(programName, "programName");

        View viewItem = continueStateButton;
        if (continueStateButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("continueStateButton");
        }
        viewItem.setVisibility(View.VISIBLE);
        viewItem = titleTextView;
        if (titleTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleTextView");
        }
        ((TextView)viewItem).setText(this.getString(R.string.title_download));
        viewItem = contentTextView;
        if (contentTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentTextView");
        }
        ((TextView)viewItem).setText(this.getString(R.string.content_success_feature_loading, new Object[]{programName}));
    }

    @Override
    public void hideProgress() {
        View viewItem = loadingProgressBar;
        if (loadingProgressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingProgressBar");
        }
        ((ContentLoadingProgressBar)viewItem).hide();
    }

    /**
     * All three buttons are hidden while work runs, so no ButtonClickListener branch can be
     * clicked until another call shows a button again.
     */
    @Override
    public void showProgress() {
        View viewItem = contentTextView;
        if (contentTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentTextView");
        }
        ((TextView)viewItem).setText(this.getString(R.string.please_wait));
        viewItem = loadingProgressBar;
        if (loadingProgressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingProgressBar");
        }
        ((ContentLoadingProgressBar)viewItem).show();
        viewItem = errorStateButton;
        if (errorStateButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorStateButton");
        }
        viewItem.setVisibility(View.GONE);
        viewItem = continueStateButton;
        if (continueStateButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("continueStateButton");
        }
        viewItem.setVisibility(View.GONE);
        viewItem = cancelLoadingButton;
        if (cancelLoadingButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cancelLoadingButton");
        }
        viewItem.setVisibility(View.GONE);
    }

    /**
     * Nothing happens when CommonUtils.getContextOrNull returns null.
     */
    @Override
    public void showOfflineDialog() {
        Context context = CommonUtils.getContextOrNull(this);
        if (context != null) {
            MaterialDialog builder = dialog;
            // An existing dialog is reused only while it is not showing.
            reuse: {
                if (builder != null) {
                    // A stored dialog that is hidden is kept and shown again. A stored dialog that
                    // is currently showing is replaced by a newly built one, which is stored and
                    // shown. With no stored dialog, a new one is built.
                    if (builder.isShowing()) {
                        builder = null;
                    }
                    if (builder != null) {
                        break reuse;
                    }
                }

                builder = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
                // noAutoDismiss keeps the dialog open after the retry button is pressed, so
                // RetryClick alone decides when it closes.
                builder.noAutoDismiss();
                builder.title(R.string.title_offline, null);
                builder.message(R.string.error_message_you_are_offline, null, null);
                builder.cancelable(false);
                builder.cancelOnTouchOutside(false);
                builder.icon(R.drawable.ic_no_internet, null);
                builder.positiveButton(R.string.title_retry, null, new RetryClick());
            }

            dialog = builder;
            if (builder != null) {
                builder.show();
            }
        }
    }

    /**
     * The error layout shows only the error button, hides the progress bar and uses errorMessage
     * as given. showAssetError, showErrorRes, showServerError and showStorageErrorDialog all end
     * up here.
     */
    @Override
    public void showErrorText(String errorMessage) {
        View viewItem = errorStateButton;
        if (errorStateButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorStateButton");
        }
        viewItem.setVisibility(View.VISIBLE);

        viewItem = continueStateButton;
        if (continueStateButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("continueStateButton");
        }
        viewItem.setVisibility(View.GONE);

        viewItem = cancelLoadingButton;
        if (cancelLoadingButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cancelLoadingButton");
        }
        viewItem.setVisibility(View.GONE);

        viewItem = loadingProgressBar;
        if (loadingProgressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingProgressBar");
        }
        ((ContentLoadingProgressBar)viewItem).hide();

        viewItem = titleTextView;
        if (titleTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleTextView");
        }
        ((TextView)viewItem).setText(this.getString(R.string.title_download));

        viewItem = contentTextView;
        if (contentTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentTextView");
        }
        ((TextView)viewItem).setText(errorMessage);
    }

    /**
     * The fragment's dialog is a MaterialDialog that neither back press nor an outside touch
     * cancels; onViewCreated also makes the fragment non-cancelable.
     */
    @NotNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Context requireContext1 = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext1, "requireContext()");

        MaterialDialog builder = new MaterialDialog(requireContext1, MaterialDialog.getDEFAULT_BEHAVIOR());
        builder.cancelOnTouchOutside(false);
        builder.cancelable(false);
        return builder;
    }

    /**
     * The presenter is read through the Moxy delegate built in the constructor, which gets it from
     * the injected provider by way of PresenterFactory.
     */
    public final FeatureLoadingPresenter getPresenter() {
        return (FeatureLoadingPresenter) presenterDelegate.getValue(this, $$delegatedProperties[0]);
    }

    /**
     * ButtonClickListener's cancel branch reaches this through the presenter's view state when the
     * state is completed, failed or null.
     */
    @Override
    public void onErrorClose() {
        dismiss();
    }

    /**
     * The message reaches the host only if it is a BaseActivity; otherwise it is dropped.
     */
    @Override
    public void showMessage(int msg) {
        Object activity = getActivity();
        if (!(activity instanceof BaseActivity)) {
            activity = null;
        }

        BaseActivity baseActivity = (BaseActivity)activity;
        if (baseActivity != null) {
            baseActivity.showMessage(msg);
        }

    }

    /**
     * The next screen gets the product's id and name rather than the product itself, plus the same
     * "user", "product.event" and progress keys used for this dialog's arguments. With no
     * activity, nothing is started, but the dialog still closes.
     */
    @Override
    public void onSuccessClose(@NotNull ProductVm productVM, @Nullable User tracker, @Nullable ProductEventVM downloading, int retries) {
        Intrinsics.checkNotNullParameter(productVM, "productVM");
        int productId = productVM.id;
        String productName = productVM.name;
        Bundle arguments = new Bundle();
        arguments.putParcelable("user", tracker);
        arguments.putInt("product.id", productId);
        arguments.putParcelable("product.event", downloading);
        arguments.putString("product.name", productName);
        arguments.putInt("product.event.session.progress", retries);
        Activity activity = this.getActivity();

        if (activity != null) {
            Intent intent = new Intent(activity, ProductEventsActivity.class).putExtras(arguments);
            activity.startActivity(intent);
        }
        dismiss();
    }

    /**
     * showErrorText hides the cancel button just before this relabels it, so the dismiss text
     * shows only once a later call makes that button visible.
     */
    @Override
    public void showAssetError(int assetError) {
        String message = this.getString(R.string.error_message_asset_issue_code, new Object[]{assetError});
        showErrorText(message);
        View cancelButton = cancelLoadingButton;
        if (cancelLoadingButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cancelLoadingButton");
        }

        ((Button)cancelButton).setText(this.getString(R.string.title_dismiss));
    }

    @Override
    public void showErrorRes(@StringRes int errorMessage) {
        String message = this.getString(errorMessage);
        this.showErrorText(message);
    }

    /**
     * The server's text is placed into a formatted resource string before the shared error layout
     * is applied.
     */
    @Override
    public void showServerError(@NotNull String errorMessage) {
        String message = this.getString(R.string.error_message_server_issue, new Object[]{errorMessage});
        showErrorText(message);
    }

    /**
     * The value 8 is View.GONE.
     */
    @Override
    public void hideCancelButton() {
        View viewItem = cancelLoadingButton;
        if (cancelLoadingButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cancelLoadingButton");
        }
        viewItem.setVisibility(8);
    }

    /**
     * This sets the title to the success string and the content to the given resource, and hides
     * the progress bar. It does not touch any button.
     */
    @Override
    public void showErrorWithAppTitle(@StringRes int errorMessage) {
        String message = this.getString(errorMessage);
        View viewItem = titleTextView;
        if (titleTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleTextView");
        }

        ((TextView)viewItem).setText(this.getString(R.string.title_success));
        viewItem = contentTextView;
        if (contentTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentTextView");
        }

        ((TextView)viewItem).setText((CharSequence)message);
        viewItem = loadingProgressBar;
        if (loadingProgressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingProgressBar");
        }

        ((ContentLoadingProgressBar)viewItem).hide();
    }

    @Override
    public void showStorageErrorDialog(long bytesCount) {
        // Human-readable size with 1000-based units.
        String fileSize;
        // A count of zero or less prints "0". Otherwise unitIndex counts whole steps of 1000. For
        // example, 2,500,000 bytes gives 6.40 / 3 = 2.13, so the index is 2 and the scaled value
        // is 2.5, printed as "2.5 " followed by FileSizeFormat.UNITS[2]. String.format uses the
        // default locale, so the decimal separator follows it.
        if (bytesCount <= 0L) {
            fileSize = "0";
        } else {
            double bytes = bytesCount;
            int unitIndex = (int) (Math.log10(bytes) / Math.log10(1000.0));
            double scaled = bytes / Math.pow(1000.0, unitIndex);
            fileSize = String.format(new StringBuilder("%.1f ").append(FileSizeFormat.UNITS[unitIndex]).toString(),
                    Arrays.copyOf(new Object[]{Double.valueOf(scaled)}, 1));
        }
        String message = this.getString(R.string.error_message_no_empty_space, new Object[]{fileSize});
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.error…ace, bytesCount.fileSize)");
        showErrorText(message);
    }

    /**
     * RetryClick calls this once the network is available again.
     */
    @Override
    public void onRetry() {
        this.getPresenter().retry();
    }

    public static final class Companion {
        public Companion(@Nullable DefaultConstructorMarker $constructor_marker) {
        }

        /**
         * This writes the keys onViewCreated reads back. Only productVM is checked for null;
         * tracker and downloading may be null, and retries is always stored.
         */
        public final Bundle createArguments(final ProductVm productVM, User tracker, ProductEventVM downloading, int retries) {
            Intrinsics.checkNotNullParameter(productVM, "product");
            Bundle arguments = new Bundle();
            arguments.putParcelable("product", productVM);
            arguments.putParcelable("user", tracker);
            arguments.putParcelable("product.event", downloading);
            arguments.putInt("product.event.session.progress", retries);
            return arguments;
        }
    }

    /**
     * This is the click handler for the offline dialog's retry button.
     */
    class RetryClick extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
        @Override
        public Unit invoke(MaterialDialog dialogBuilder) {
            Intrinsics.checkNotNullParameter(dialogBuilder, "it");
            Context context = CommonUtils.getContextOrNull(FeatureLoadingDialog.this);
            if (context != null) {
                // With a context but no network, the dialog stays open because it was built with
                // noAutoDismiss, so the user can press retry again. Without a context, the dialog
                // is simply dismissed.
                if (CommonUtils.isNetworkAvailable(context)) {
                    FeatureLoadingDialog.this.onRetry();
                    dialogBuilder.dismiss();
                }
            } else {
                dialogBuilder.dismiss();
            }

            return Unit.INSTANCE;
        }

        public RetryClick() {
            super(1);
        }
    }
}
