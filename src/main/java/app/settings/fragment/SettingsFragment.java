/*
 * Settings screen fragment that shows the DND and manage rows and implements DndView, so presenter
 * view-state commands arrive as the methods here. onCreate must take the presenter provider from
 * the app component before super.onCreate, because the Moxy delegate built in the constructor gets
 * its presenter through that provider. onViewCreated stores the DND row and attaches debounced
 * listeners, which route back through the presenter's view state to showDndDialog or
 * navigateToFeaturesStateScreen. The DND dialog's positive button asks the presenter's DND manager
 * whether to open the permission screen or to enable DND at once.
 */
package app.settings.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import app.di.DaggerAppComponent;
import app.dnd.view.DndView;
import app.features.coroutines.FeatureSettingsFragment;
import app.screen.FragmentHostActivity;
import app.ui.base.BaseScreenFragment;
import app.util.ui.DebouncedClickListener;

import com.afollestad.materialdialogs.MaterialDialog;
import com.miretec.ils.R;
import com.miretec.ils.MiretecApp;
import com.miretec.ils.presentation.main.settings.SettingsActivity;
import com.miretec.ils.presentation.main.settings.main.implementation.SettingsPresenter;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.Objects;

import moxy.MvpDelegate;
import moxy.ktx.MoxyKtxDelegate;

public final class SettingsFragment extends BaseScreenFragment implements DndView {


    /**
     * Kotlin property metadata: slot 0 describes presenter and is handed to the delegate on every
     * read.
     */
    public static final KProperty[] $$delegatedProperties;
    public static final SettingsFragment.Companion COMPANION;
    public final int layoutId = R.layout.fragment_settings;
    /**
     * Holds the Moxy-managed presenter; reads go through getPresenter.
     */
    public final MoxyKtxDelegate presenterDelegate;
    /**
     * Assigned in onCreate; the presenter factory throws if it is still null when asked for a
     * presenter.
     */
    public Provider<SettingsPresenter> settingsPresenterProvider;
    /**
     * The DND row, stored in onViewCreated so that initDndMode can show or hide it.
     */
    public View dndItemView;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl presenterProperty = new PropertyReference1Impl(SettingsFragment.class, "presenter",
                "getPresenter()Lcom/miretec/ils/presentation/main/settings/main/implementation/SettingsPresenter;", 0);
        properties[0] = presenterProperty;
        $$delegatedProperties = properties;
        COMPANION = new SettingsFragment.Companion(null);
    }

    @Override
    public void navigateToFeaturesStateScreen() {
        // Navigation happens only when the host is a FragmentHostActivity; under any other host
        // the method does nothing.
        FragmentHostActivity hostActivity = null;
        FragmentActivity activity = this.getActivity();
        if (activity instanceof FragmentHostActivity) {
            hostActivity = (FragmentHostActivity) activity;
        }

        if (hostActivity != null) {
            // Throws if the companion is null; the new fragment itself is built with its plain
            // constructor.
            Objects.requireNonNull(FeatureSettingsFragment.companion);
            hostActivity.showFragment(new FeatureSettingsFragment(), true);
        }

    }

    public final SettingsPresenter getPresenter() {
        // Each read goes through the Moxy delegate, which returns the presenter built by the
        // factory set up in the constructor.
        return (SettingsPresenter) this.presenterDelegate.getValue(this, $$delegatedProperties[0]);
    }

    @Override
    public int getLayoutResId() {
        return this.layoutId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, since the presenter factory reads this provider and
        // throws if it is null when the presenter is requested.
        this.settingsPresenterProvider = ((DaggerAppComponent) MiretecApp.getApplicationComponent()).settingsPresenterProvider;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The back-arrow setup applies only inside SettingsActivity; other hosts are left
        // untouched.
        SettingsActivity settingsActivity = null;
        FragmentActivity activity = this.getActivity();
        if (activity instanceof SettingsActivity) {
            settingsActivity = (SettingsActivity) activity;
        }

        if (settingsActivity != null) {
            AppCompatActivity appCompatActivity = settingsActivity;
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowHomeEnabled(true);
            }

            // The action bar is fetched and null-checked again for each setting.
            actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
            }
        }

    }

    public SettingsFragment() {
        // Supplies the presenter to Moxy from the injected provider
        final class PresenterFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                Provider<SettingsPresenter> provider = SettingsFragment.this.settingsPresenterProvider;
                // Reached if the presenter is requested before onCreate assigned the provider.
                if (provider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settingsPresenter");
                    throw null;
                }
                return provider.get();
            }

            public PresenterFactory() {
                super(0);
            }
        }
        PresenterFactory factory = new PresenterFactory();
        MvpDelegate mvpDelegate = getMvpDelegate();
        Intrinsics.checkNotNullExpressionValue(mvpDelegate, "mvpDelegate");
        // The tag is the presenter's fully qualified class name followed by ".presenter", and it
        // identifies this presenter to the MvpDelegate.
        String key = SettingsPresenter.class.getName() + ".presenter";
        this.presenterDelegate = new MoxyKtxDelegate<>(mvpDelegate, key, factory);
    }

    @Override
    public void showDndDialog() {
        // requireActivity throws when the fragment is detached, so the dialog is never built
        // without an activity.
        FragmentActivity activity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        MaterialDialog dialog = new MaterialDialog(activity, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
        dialog.title(R.string.title_dnd_mode, null);
        dialog.message(R.string.content_dnd_mode_notification, null, null);
        // Back presses and outside taps are both disabled, so only the two buttons close the
        // dialog.
        dialog.cancelable(false);
        dialog.cancelOnTouchOutside(false);
        // Asks for the DND permission when needed, otherwise enables DND directly
        final class GoToSettingsListener extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                Dialog it = (MaterialDialog) o;
                Intrinsics.checkNotNullParameter(it, "it");
                SettingsFragment fragment = SettingsFragment.this;
                KProperty[] properties = SettingsFragment.$$delegatedProperties;
                SettingsPresenter presenter = fragment.getPresenter();
                // With zen mode supported, the user is sent to the permission screen via the view
                // state; otherwise DND is switched on directly with no permission step.
                if (presenter.dndModeManager.isZenModeSupported()) {
                    ((DndView) presenter.getViewState()).openDndPermission();
                } else {
                    presenter.dndModeManager.enableDoNotDisturb();
                }

                // The dialog is cancelled on both branches.
                it.cancel();
                return Unit.INSTANCE;
            }

            public GoToSettingsListener() {
                super(1);
            }
        }
        final Function1 dgListener = new GoToSettingsListener();
        dialog.positiveButton(R.string.title_go_to_settings, null, dgListener);
        // No label id is passed for the negative button, and it cancels through the shared
        // listener.
        dialog.negativeButton(null, null, CancelDialogClickListener.INSTANCE);
        dialog.show();
    }

    @Override
    public void openDndPermission() {
        // Sets the presenter's flag before the app leaves for the system notification-policy
        // access screen.
        this.getPresenter().shouldShowDndPrompt = true;
        Intent intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
        this.startActivity(intent);
    }

    @Override
    public void initDndMode(boolean enable) {
        View itemView = this.dndItemView;
        if (itemView == null) {
            // Thrown if the presenter calls this before onViewCreated stored the row.
            Intrinsics.throwUninitializedPropertyAccessException("dndItemView");
            throw null;
        }

        // 0 is View.VISIBLE and 8 is View.GONE, so initDndMode(false) removes the row from the
        // layout rather than leaving a blank gap.
        itemView.setVisibility(enable ? 0 : 8);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        View dndItem = view.findViewById(R.id.item_dnd_settings);
        Intrinsics.checkNotNullExpressionValue(dndItem, "view.findViewById(R.id.item_dnd_settings)");
        this.dndItemView = dndItem;
        // Wrapped in a DebouncedClickListener with a 700 ms interval; index 0 makes the listener
        // call showDndDialog through the view state.
        dndItem.setOnClickListener(new DebouncedClickListener(700L, new DndItemClickListener(0, this)));
        View manageItem = view.findViewById(R.id.item_manage_settings);
        Intrinsics.checkNotNullExpressionValue(manageItem, "view.findViewById(R.id.item_manage_settings)");
        // Index 1 sends the manage row to the features screen.
        manageItem.setOnClickListener(new DebouncedClickListener(700L, new DndItemClickListener(1, this)));
    }

    @Override
    public void onRetry() {
        // Retry is passed straight to the presenter.
        this.getPresenter().retryExecution();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker constructorMarker) {
        }
    }
}
