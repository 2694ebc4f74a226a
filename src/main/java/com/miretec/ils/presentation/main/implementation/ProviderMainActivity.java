/*
 * Hosts the provider's main screen: on creation it shows the home fragment, sets up the toolbar
 * and wires an end-side navigation drawer whose header shows the app version. Its Moxy presenter
 * is created lazily through a Dagger provider that onCreate fetches from the application
 * component, and the activity itself is that presenter's MenuView. Drawer menu choices go through
 * the presenter's view state, which calls back into this activity's navigate methods, while
 * sign-out runs as a presenter coroutine. The drawer stays locked against swipes while closed and
 * is opened from a toolbar item. The Do Not Disturb dialog writes its choices back through the
 * presenter's public fields.
 */
package com.miretec.ils.presentation.main.implementation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.di.DaggerAppComponent;
import app.screen.FragmentHostActivity;
import app.home.provider.user.ProviderHomeFragment;
import app.main.coroutines.ProviderSignOutCoroutine;
import app.main.view.MenuView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.checkbox.DialogCheckboxExtKt;

import com.google.android.material.navigation.NavigationView;
import com.miretec.ils.R;
import com.miretec.ils.MiretecApp;
import com.miretec.ils.presentation.auth.AuthActivity;
import com.miretec.ils.presentation.base.progressable.implementation.BaseProgressableViewPresenter;
import com.miretec.ils.presentation.base.web.BaseWebViewActivity;
import com.miretec.ils.presentation.main.settings.SettingsActivity;

import java.util.Objects;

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

import moxy.MvpDelegate;
import moxy.ktx.MoxyKtxDelegate;

public final class ProviderMainActivity extends FragmentHostActivity implements NavigationView.OnNavigationItemSelectedListener, MenuView, DrawerLayout.DrawerListener {

    /**
     * Holds the KProperty for the presenter property; getPresenter hands element 0 to the delegate
     * so it can resolve the value.
     */
    public static final KProperty[] $$delegatedProperties;
    public static final Companion Companion;
    /**
     * Lazily supplies the presenter under the key built in the constructor; the presenter comes
     * from presenterProvider, so that field must be set before first access.
     */
    public final MoxyKtxDelegate presenterDelegate;
    public final int layoutId;

    /**
     * Assigned in onCreate from the Dagger component and null until then; resolving the presenter
     * earlier makes the factory throw an uninitialized-property exception.
     */
    public Provider<ProviderMainPresenter> presenterProvider;
    public Toolbar toolbar;
    public DrawerLayout drawer;
    public NavigationView navigationView;
    public TextView fullNameTextView;
    public TextView buildVersionTextView;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl presenterProperty = new PropertyReference1Impl(ProviderMainActivity.class, "presenter",
                "getPresenter()Lcom/miretec/ils/presentation/main/implementation/ProviderMainPresenter;", 0);
        properties[0] = presenterProperty;
        $$delegatedProperties = properties;
        Companion = new Companion(null);
    }

    public ProviderMainActivity() {
        // Factory handed to the Moxy delegate; it reads presenterProvider only when invoked, not
        // while the constructor runs, so the field may still be null at this point.
        final class PresenterProvider extends Lambda implements Function0 {
            public PresenterProvider() {
                super(0);
            }

            @Override
            public Object invoke() {
                Provider<ProviderMainPresenter> presenterProvider = ProviderMainActivity.this.presenterProvider;
                if (presenterProvider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("providerMainPresenter");
                    throw null;
                }
                return (ProviderMainPresenter) presenterProvider.get();
            }
        }
        final PresenterProvider provider = new PresenterProvider();
        MvpDelegate mvpDelegate = this.getMvpDelegate();
        Intrinsics.checkNotNullExpressionValue(mvpDelegate, "mvpDelegate");
        // The delegate key is the presenter class name plus ".presenter", for example
        // "com.miretec.ils.presentation.main.implementation.ProviderMainPresenter.presenter".
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ProviderMainPresenter.class.getName());
        stringBuilder.append(".");
        stringBuilder.append("presenter");
        final MoxyKtxDelegate moxyKtxDelegate = new MoxyKtxDelegate(mvpDelegate, stringBuilder.toString(), provider);
        this.presenterDelegate = moxyKtxDelegate;
        // Returned by getLayoutRes and fixed at construction.
        this.layoutId = R.layout.activity_main_provider;
    }

    public final ProviderMainPresenter getPresenter() {
        // Each call goes through the delegate with the stored KProperty; this class keeps no
        // separate field for the presenter.
        return (ProviderMainPresenter) this.presenterDelegate.getValue(this, $$delegatedProperties[0]);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        MenuInflater getMenuInflater = this.getMenuInflater();
        // Returning true makes the inflated toolbar menu visible, including the drawer toggle item
        // that onOptionsItemSelected handles.
        getMenuInflater.inflate(R.menu.menu_toolbar, menu);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, so the presenter factory already has a provider if the
        // presenter is requested during or after the superclass's setup.
        this.presenterProvider = ((DaggerAppComponent) MiretecApp.getApplicationComponent()).providerMainPresenterProvider;
        super.onCreate(savedInstanceState);
        Objects.requireNonNull(ProviderHomeFragment.Companion);
        // Called on every onCreate, including recreation with a non-null savedInstanceState, with
        // a new ProviderHomeFragment each time.
        FragmentHostActivity.replaceFragment$default(this, new ProviderHomeFragment(), false, 2, null);
        View findViewById = this.findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.toolbar)");
        this.toolbar = (Toolbar) findViewById;
        Toolbar toolbar = this.toolbar;
        if (toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        this.setSupportActionBar(toolbar);
        ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            // Home and up are all turned off, so the toolbar has no navigation button. The drawer
            // is reached only through the menu item, and by gestures while it is open.
            supportActionBar.setDisplayHomeAsUpEnabled(false);
            supportActionBar.setHomeButtonEnabled(false);
            supportActionBar.setDisplayShowHomeEnabled(false);
        }
        View findViewById2 = this.findViewById(R.id.layout_drawer);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.layout_drawer)");
        this.drawer = (DrawerLayout) findViewById2;
        DrawerLayout drawer = this.drawer;
        if (drawer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawer");
            throw null;
        }

        // 1: locked closed until the drawer is opened from the toolbar
        drawer.setDrawerLockMode(1);
        drawer = this.drawer;
        if (drawer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawer");
            throw null;
        }

        // onDrawerOpened and onDrawerClosed toggle the lock mode, so swipes can close an open
        // drawer but cannot open a closed one. An openDrawer call from code is not blocked by the
        // lock.
        drawer.addDrawerListener((DrawerLayout.DrawerListener) this);
        findViewById2 = this.findViewById(R.id.navigation_view);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.navigation_view)");
        this.navigationView = (NavigationView) findViewById2;
        NavigationView navigationview = this.navigationView;
        if (navigationview == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigationView");
            throw null;
        }

        navigationview.setNavigationItemSelectedListener((NavigationView.OnNavigationItemSelectedListener) this);

        // header view of the navigation drawer
        View v = navigationview.getHeaderView(0);
        findViewById2 = v.findViewById(R.id.text_profile_fullname);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.text_profile_fullname)");
        fullNameTextView = (TextView) findViewById2;
        findViewById2 = v.findViewById(R.id.text_version_number);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.text_version_number)");
        buildVersionTextView = (TextView) findViewById2;
        TextView buildVersionTextView = this.buildVersionTextView;
        if (buildVersionTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buildVersionTextView");
            throw null;
        }
        // getVersionName is inherited; the view is made visible only after its text is set.
        buildVersionTextView.setText((CharSequence) this.getVersionName());
        buildVersionTextView = this.buildVersionTextView;
        if (buildVersionTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buildVersionTextView");
            throw null;
        }
        buildVersionTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutRes() {
        return layoutId;
    }

    @Override
    public void navigateToSettings() {
        // Opens settings as a new activity on top of this one, without extras.
        Intrinsics.checkNotNullParameter(this, "context");

        Context context = this;
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    @Override
    public void navigateToHelp() {
        String url = this.getString(R.string.web_link_help);
        Intrinsics.checkNotNullExpressionValue(url, "getString(R.string.web_link_help)");
        Intrinsics.checkNotNullParameter(this, "context");
        Intrinsics.checkNotNullParameter(url, "url");

        Context context = this;
        // Help and about build the same kind of intent; they differ only in which string resource
        // fills the "page.url" extra.
        Intent intent = new Intent(context, BaseWebViewActivity.class).putExtra("page.url", url);
        Intrinsics.checkNotNullExpressionValue(intent, "intent.putExtra(KEY_URL, url)");
        context.startActivity(intent);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        ProviderMainPresenter presenter = this.getPresenter();
        int itemId = p0.getItemId();
        // Navigation goes through the view state rather than calling this activity directly, so
        // Moxy dispatches the command to the attached view, which is this activity.
        final MenuView viewState = presenter.getViewState();

        switch (itemId) {
            case R.id.navigation_menu_about:
                viewState.navigateToAbout();
                break;

            case R.id.navigation_menu_settings:
                viewState.navigateToSettings();
                break;

            case R.id.navigation_menu_help:
                viewState.navigateToHelp();
                break;

            case R.id.navigation_menu_sign_out:
                // Sign-out is the only item the presenter handles itself instead of sending a view
                // command; the coroutine receives the presenter.
                presenter.executeOnUi(false, new ProviderSignOutCoroutine(presenter, null));
                break;

            // Unknown ids fall through to the drawer closing below and still return true.
            default:
                break;
        }

        DrawerLayout drawerLayout = this.drawer;
        if (drawerLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawer");
            throw null;
        }

        // Every selection closes the drawer, and returning true marks the item as handled.
        drawerLayout.closeDrawers();
        return true;
    }

    @Override
    public void onLogoutSuccess() {
        Intrinsics.checkNotNullParameter(this, "context");

        Context context = this;
        // new task, single top, clear top and clear task flags
        context.startActivity(new Intent(context, AuthActivity.class).addFlags(872448000));
    }

    @Override
    public void openDndPermission() {
        // Opens the system screen for notification policy access, the permission the presenter
        // checks through isPolicyAccessDenied.
        this.startActivity(new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        boolean handled;
        // Only the drawer toggle item is consumed here; every other item goes to the superclass.
        if (item.getItemId() == R.id.navigation_drawer) {
            DrawerLayout drawerLayout = this.drawer;
            if (drawerLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("drawer");
                throw null;
            }

            // 8388613 is Gravity.END
            // A missing end drawer view counts as closed, so the open branch is taken.
            if (drawerLayout.isDrawerOpen(8388613)) {
                drawerLayout = this.drawer;
                if (drawerLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drawer");
                    throw null;
                }

                drawerLayout.closeDrawer(8388613);
            } else {
                drawerLayout = this.drawer;
                if (drawerLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drawer");
                    throw null;
                }

                drawerLayout.openDrawer(8388613);
            }

            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void navigateToAbout() {
        String url = this.getString(R.string.web_link_about);
        Intrinsics.checkNotNullExpressionValue(url, "getString(R.string.web_link_about)");
        Intrinsics.checkNotNullParameter(this, "context");
        Intrinsics.checkNotNullParameter(url, "url");

        Context context = this;
        Intent intent = new Intent(context, BaseWebViewActivity.class).putExtra("page.url", url);
        Intrinsics.checkNotNullExpressionValue(intent, "intent.putExtra(KEY_URL, url)");
        context.startActivity(intent);
    }

    @Override
    public void onRetry() {
        // Delegates to the presenter's inherited retry logic.
        this.getPresenter().retryExecution();
    }

    @Override
    public void showNotificationDialog() {
        // Neither the back key nor a touch outside cancels the dialog, so it closes only through
        // its buttons.
        MaterialDialog dialogBuilder = new MaterialDialog(this, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
        dialogBuilder.title(R.string.title_dnd_mode, null);
        dialogBuilder.message(R.string.content_dnd_mode_notification, null, null);
        dialogBuilder.cancelable(false);
        dialogBuilder.cancelOnTouchOutside(false);

        final class NeverAskAgainHandler extends Lambda implements Function1 {
            public NeverAskAgainHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                boolean it = (Boolean) o;
                // Runs on each checkbox toggle: ticking stores false, so onFirstViewAttach stops
                // prompting, and unticking stores true again. The box starts unchecked, so without
                // a toggle the stored flag stays as it was.
                ProviderMainActivity.this.getPresenter().userRepository.setShouldAskForDnd(!it);
                return Unit.INSTANCE;
            }
        }
        DialogCheckboxExtKt.checkBoxPrompt(dialogBuilder, R.string.title_never_ask_again, null, false, new NeverAskAgainHandler());

        final class GoToSettingsHandler extends Lambda implements Function1 {
            public GoToSettingsHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                MaterialDialog dialog = (MaterialDialog) o;
                Intrinsics.checkNotNullParameter(dialog, "it");
                ProviderMainPresenter presenter = ProviderMainActivity.this.getPresenter();
                // When zen mode is unsupported the button only dismisses the dialog; otherwise the
                // view state routes to openDndPermission before the dismiss.
                if (presenter.dndModeManager.isZenModeSupported()) {
                    presenter.getViewState().openDndPermission();
                }
                dialog.dismiss();
                return Unit.INSTANCE;
            }
        }
        dialogBuilder.positiveButton(R.string.title_go_to_settings, null, new GoToSettingsHandler());

        // The text argument is null; the shared DismissDialogAction just closes the dialog.
        dialogBuilder.negativeButton(null, null, DismissDialogAction.INSTANCE);

        dialogBuilder.show();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Unlocking while the drawer is open lets the user swipe it closed.
        Intrinsics.checkNotNullParameter(drawerView, "drawerView");
        DrawerLayout drawerLayout = this.drawer;
        if (drawerLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawer");
            throw null;
        } else {
            // 0: unlocked
            drawerLayout.setDrawerLockMode(0);
        }
    }

    /**
     * A no-op kept to satisfy DrawerLayout.DrawerListener.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        Intrinsics.checkNotNullParameter(drawerView, "drawerView");
    }

    /**
     * Also required by the listener interface; state changes need no handling.
     */
    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Relocking on close restores the state set in onCreate, so the next opening again needs
        // the toolbar item.
        Intrinsics.checkNotNullParameter(drawerView, "drawerView");
        DrawerLayout drawerLayout = this.drawer;
        if (drawerLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawer");
            throw null;
        } else {
            // 1: locked closed
            drawerLayout.setDrawerLockMode(1);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
        }

        /**
         * Builds a plain launch intent for this activity with no extras or flags.
         */
        public final Intent createIntent(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");

            return new Intent(context, ProviderMainActivity.class);
        }
    }
}
