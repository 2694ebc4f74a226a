/*
 * The client's main screen: a toolbar, an end-side navigation drawer whose header shows the
 * client's name and the build version, and a fragment area that shows the product list. Drawer and
 * dialog choices go to ClientMainPresenter, and the presenter's view state calls back into this
 * activity's navigate methods, which start web pages, settings, auth or client details. The client
 * details screen reports back through activityResultLauncher, which leads to navigateToProducts.
 * The presenter is created lazily by a Moxy delegate from a Dagger provider, which onCreate must
 * set before the base onCreate runs.
 */
package com.miretec.ils.presentation.main.implementation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.di.DaggerAppComponent;
import app.screen.FragmentHostActivity;
import app.playback.session.ProductEventVM;
import app.main.coroutines.ClientSignOutCoroutine;
import app.home.products.setup.ProductsListFragment;
import app.main.view.MainView;
import user.profile.User;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.checkbox.DialogCheckboxExtKt;

import com.google.android.material.navigation.NavigationView;
import com.miretec.ils.R;
import com.miretec.ils.MiretecApp;
import com.miretec.ils.presentation.auth.AuthActivity;
import com.miretec.ils.presentation.base.progressable.implementation.BaseProgressableViewPresenter;
import com.miretec.ils.presentation.base.web.BaseWebViewActivity;
import com.miretec.ils.presentation.client.details.ClientDetailsActivity;
import com.miretec.ils.presentation.main.settings.SettingsActivity;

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

import javax.inject.Provider;

import moxy.MvpDelegate;
import moxy.ktx.MoxyKtxDelegate;

public final class ClientMainActivity
extends FragmentHostActivity
implements NavigationView.OnNavigationItemSelectedListener, MainView, DrawerLayout.DrawerListener {
    /**
     * Holds one property reference, for "presenter", which getPresenter hands to the delegate's
     * getValue.
     */
    public static final KProperty[] propertyDelegates;
    public static final Companion Companion;
    public Toolbar toolbar;
    public NavigationView navigationView;
    public TextView userFullNameTextView;
    public TextView buildVersionTextView;
    public DrawerLayout drawer;
    /**
     * Registered in the constructor, because the platform requires a launcher to be registered
     * before the activity is started. navigateToProfile uses it so that the client details result
     * comes back to the callback.
     */
    public ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * Keeps the presenter under a fixed tag, so the same instance is returned on every
     * getPresenter call while Moxy holds it.
     */
    public final MoxyKtxDelegate<ClientMainPresenter> presenterDelegate;
    /**
     * Injected in onCreate. PresenterFactory reads it only when the delegate first needs a
     * presenter.
     */
    public Provider<ClientMainPresenter> clientMainPresenterProvider;
    /**
     * Set once in the constructor and returned by getLayoutRes for the host activity to inflate.
     */
    public final int layoutResId;

    @Override
    public void showProductsView() {
        ProductsListFragment.ProductsListFragmentFactory productsList = ProductsListFragment.Companion;
        FragmentHostActivity.showFragment(this, productsList.newInstance(productsList.createArguments(null, -404, null, 0)), false, 2, null);
    }

    @Override
    public void showProfileInfo(User userVM) {
        Intrinsics.checkNotNullParameter(userVM, "userVM");
        TextView textView = this.userFullNameTextView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userFullNameTextView");
        }
        textView.setText(userVM.fullName);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "p0");
        ClientMainPresenter presenter = this.getPresenter();
        int itemId = item.getItemId();
        // Each choice goes through the presenter's view state rather than straight to this
        // activity, so the command reaches the attached view in the way Moxy manages it.
        MainView mainView = presenter.getViewState();
        switch (itemId) {
            case R.id.navigation_menu_about:
                mainView.navigateToAbout();
                break;
            case R.id.navigation_menu_help:
                mainView.navigateToHelp();
                break;
            case R.id.navigation_menu_profile:
                // Profile is silently ignored while the presenter has no current client.
                User client = presenter.currentClient;
                if (client != null) {
                    mainView.navigateToProfile(client);
                }
                break;
            case R.id.navigation_menu_settings:
                mainView.navigateToSettings();
                break;
            case R.id.navigation_menu_sign_out:
                // Sign-out runs as a presenter coroutine. A successful run is expected to reach
                // onLogoutSuccess through the view state.
                presenter.executeOnUi(false, new ClientSignOutCoroutine(presenter, null));
                break;
            default:
                break;
        }
        // The drawer closes and true is returned for every item, including unknown ids, so the
        // selection is always treated as handled.
        DrawerLayout drawerLayout = this.drawer;
        if (drawerLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawer");
        }
        drawerLayout.closeDrawers();
        return true;
    }

    @Override
    public void navigateToHelp() {
        String url = this.getString(R.string.web_link_help);
        Intrinsics.checkNotNullExpressionValue(url, "getString(R.string.web_link_help)");
        Intrinsics.checkNotNullParameter(this, "context");
        Intrinsics.checkNotNullParameter(url, "url");
        Intent intent = new Intent(this, BaseWebViewActivity.class).putExtra("page.url", url);
        Intrinsics.checkNotNullExpressionValue(intent, "intent.putExtra(KEY_URL, url)");
        this.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Only the toolbar's drawer item is handled here. It toggles the end drawer, because the
        // drawer is locked closed and cannot be swiped open.
        if (item.getItemId() == R.id.navigation_drawer) {
            DrawerLayout drawerLayout = this.drawer;
            if (drawerLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("drawer");
            }
            // 8388613 is Gravity.END
            // A missing end drawer view counts as false, so the else branch runs.
            if (drawerLayout.isDrawerOpen(8388613)) {
                DrawerLayout drawerLayout2 = this.drawer;
                if (drawerLayout2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drawer");
                }
                drawerLayout2.closeDrawer(8388613);
            } else {
                DrawerLayout drawerLayout3 = this.drawer;
                if (drawerLayout3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drawer");
                }
                drawerLayout3.openDrawer(8388613);
            }
        } else {
            // Any other menu item falls through to the base handling, and its result is returned
            // unchanged.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void navigateToAbout() {
        String url = this.getString(R.string.web_link_about);
        Intrinsics.checkNotNullExpressionValue(url, "getString(R.string.web_link_about)");
        Intrinsics.checkNotNullParameter(this, "context");
        Intrinsics.checkNotNullParameter(url, "url");
        Intent intent = new Intent(this, BaseWebViewActivity.class).putExtra("page.url", url);
        Intrinsics.checkNotNullExpressionValue(intent, "intent.putExtra(KEY_URL, url)");
        this.startActivity(intent);
    }

    @Override
    public void navigateToSettings() {
        Intrinsics.checkNotNullParameter(this, "context");
        this.startActivity(new Intent(this, SettingsActivity.class));
    }

    @Override
    public void openDndPermission() {
        this.startActivity(new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS"));
    }

    @Override
    public void onLogoutSuccess() {
        Intrinsics.checkNotNullParameter(this, "context");
        this.startActivity(new Intent(this, AuthActivity.class).addFlags(872448000));
    }

    @Override
    public void navigateToProducts(User client, int productId, ProductEventVM event, int progress) {
        Intrinsics.checkNotNullParameter(client, "client");
        // This happens only while a ProductsListFragment is the current fragment. Otherwise the
        // returned client and product are dropped.
        if (this.fragmentToShow instanceof ProductsListFragment) {
            ProductsListFragment.ProductsListFragmentFactory productsList = ProductsListFragment.Companion;
            FragmentHostActivity.showFragment(this, productsList.newInstance(productsList.createArguments(client, productId, event, progress)), false, 2, null);
        }
    }

    @Override
    public void showNotificationDialog() {
        MaterialDialog dialogBuilder = new MaterialDialog(this, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
        dialogBuilder.title(R.string.title_dnd_mode, null);
        dialogBuilder.message(R.string.content_dnd_mode_notification, null, null);
        // Back presses and outside taps can't close the dialog, so it ends only through one of its
        // two buttons.
        dialogBuilder.cancelable(false);
        dialogBuilder.cancelOnTouchOutside(false);

        final class NeverAskAgainAction extends Lambda<Unit> implements Function1<Boolean, Unit> {
            @Override
            public Unit invoke(Boolean checked) {
                // The checkbox starts unchecked. Each toggle stores the inverse: checking it saves
                // shouldAskForDnd as false, which stops the presenter's next first-attach check
                // from showing this dialog again.
                boolean neverAskAgain = checked;
                ClientMainActivity.this.getPresenter().userRepository.setShouldAskForDnd(!neverAskAgain);
                return Unit.INSTANCE;
            }

            NeverAskAgainAction() {
                super(1);
            }
        }
        DialogCheckboxExtKt.checkBoxPrompt(dialogBuilder, R.string.title_never_ask_again, null, false, new NeverAskAgainAction());

        final class GoToSettingsAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
            @Override
            public Unit invoke(MaterialDialog it) {
                Intrinsics.checkNotNullParameter(it, "it");
                ClientMainPresenter presenter = ClientMainActivity.this.getPresenter();
                // Settings open only if the device supports zen mode. The dialog is dismissed
                // either way.
                if (presenter.dndModeManager.isZenModeSupported()) {
                    presenter.getViewState().openDndPermission();
                }
                it.dismiss();
                return Unit.INSTANCE;
            }

            GoToSettingsAction() {
                super(1);
            }
        }
        dialogBuilder.positiveButton(R.string.title_go_to_settings, null, new GoToSettingsAction());
        // The negative button uses the default label and only dismisses the dialog.
        dialogBuilder.negativeButton(null, null, DismissAction.INSTANCE);
        dialogBuilder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The provider must be set before super.onCreate, because the base onCreate may ask the
        // delegate for a presenter, and PresenterFactory throws while the provider is null.
        this.clientMainPresenterProvider = ((DaggerAppComponent) MiretecApp.getApplicationComponent()).clientMainPresenterProvider;
        super.onCreate(savedInstanceState);
        View view = this.findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.toolbar)");
        this.toolbar = (Toolbar) view;
        this.setSupportActionBar(this.toolbar);
        // The action bar shows no home or up button. The drawer is reached through the toolbar
        // menu item instead.
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        View view2 = this.findViewById(R.id.layout_drawer);
        Intrinsics.checkNotNullExpressionValue(view2, "findViewById(R.id.layout_drawer)");
        this.drawer = (DrawerLayout) view2;
        // Lock mode 1 is LOCK_MODE_LOCKED_CLOSED, so the drawer can't be opened by a swipe, only
        // by onOptionsItemSelected.
        this.drawer.setDrawerLockMode(1);
        DrawerLayout drawerLayout = this.drawer;
        if (drawerLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawer");
        }
        // This activity listens to its own drawer so that it can unlock the drawer while it is
        // open and lock it again once closed.
        drawerLayout.addDrawerListener(this);
        View view3 = this.findViewById(R.id.navigation_view);
        Intrinsics.checkNotNullExpressionValue(view3, "findViewById(R.id.navigation_view)");
        this.navigationView = (NavigationView) view3;
        this.navigationView.setNavigationItemSelectedListener(this);
        NavigationView navigation = this.navigationView;
        if (navigation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigationView");
        }
        // The name and version views sit in the first header of the navigation view, not in the
        // activity layout.
        View headerView = navigation.getHeaderView(0);
        View view4 = headerView.findViewById(R.id.text_profile_fullname);
        Intrinsics.checkNotNullExpressionValue(view4, "findViewById(R.id.text_profile_fullname)");
        this.userFullNameTextView = (TextView) view4;
        View view5 = headerView.findViewById(R.id.text_version_number);
        Intrinsics.checkNotNullExpressionValue(view5, "findViewById(R.id.text_version_number)");
        this.buildVersionTextView = (TextView) view5;
        this.buildVersionTextView.setText(this.getVersionName());
        TextView textView = this.buildVersionTextView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buildVersionTextView");
        }
        // Visibility 0 is View.VISIBLE, so the version line is always shown once it is filled in.
        textView.setVisibility(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        this.getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        return true;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        Intrinsics.checkNotNullParameter(drawerView, "drawerView");
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        Intrinsics.checkNotNullParameter(drawerView, "drawerView");
        DrawerLayout drawerLayout = this.drawer;
        if (drawerLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawer");
        }
        // Mode 0 unlocks the drawer while it is open, so the user can also swipe it shut.
        drawerLayout.setDrawerLockMode(0);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        Intrinsics.checkNotNullParameter(drawerView, "drawerView");
        DrawerLayout drawerLayout = this.drawer;
        if (drawerLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawer");
        }
        // The drawer is locked closed again, which restores the state set in onCreate.
        drawerLayout.setDrawerLockMode(1);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    /**
     * The delegate creates the presenter on first access, through PresenterFactory, and returns
     * the cached one afterwards.
     */
    public final ClientMainPresenter getPresenter() {
        return (ClientMainPresenter) this.presenterDelegate.getValue(this, propertyDelegates[0]);
    }

    @Override
    public void onRetry() {
        this.getPresenter().retryExecution();
    }

    @Override
    public int getLayoutRes() {
        return this.layoutResId;
    }

    public ClientMainActivity() {
        // The provider is read when invoke runs, not at construction. Construction happens before
        // onCreate has injected it.
        final class PresenterFactory extends Lambda<ClientMainPresenter> implements Function0<ClientMainPresenter> {
            @Override
            public ClientMainPresenter invoke() {
                Provider<ClientMainPresenter> provider = ClientMainActivity.this.clientMainPresenterProvider;
                if (provider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("clientMainPresenter");
                }
                return provider.get();
            }

            PresenterFactory() {
                super(0);
            }
        }
        PresenterFactory presenterFactory = new PresenterFactory();
        MvpDelegate mvpDelegate = this.getMvpDelegate();
        Intrinsics.checkNotNullExpressionValue(mvpDelegate, "mvpDelegate");
        // The tag is the presenter class name plus ".presenter". For example, it ends in
        // "ClientMainPresenter.presenter", and Moxy uses it as the key to find this presenter
        // again.
        String presenterTag = ClientMainPresenter.class.getName() + ".presenter";
        this.presenterDelegate = new MoxyKtxDelegate<ClientMainPresenter>(mvpDelegate, presenterTag, presenterFactory);
        ActivityResultLauncher<Intent> launcher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {

            @Override
            public void onActivityResult(ActivityResult result) {
                Intrinsics.checkNotNullExpressionValue(result, "result");
                // -1 is Activity.RESULT_OK. A cancelled result, or one with no data, changes
                // nothing.
                if (result.getResultCode() == -1) {
                    Intent data = result.getData();
                    if (data != null) {
                        User user = (User) data.getParcelableExtra("user");
                        // A missing product id becomes -404 and a missing progress becomes 0. The
                        // event may stay null, because navigateToProducts accepts null for it.
                        int productId = data.getIntExtra("product.id", -404);
                        ProductEventVM event = (ProductEventVM) data.getParcelableExtra("product.event");
                        int progress = data.getIntExtra("product.event.session.progress", 0);
                        // Without a returned user, nothing happens, even if the product extras are
                        // present.
                        if (user != null) {
                            ClientMainPresenter presenter = ClientMainActivity.this.getPresenter();
                            Intrinsics.checkNotNullParameter(user, "client");
                            // This goes through the view state, so navigateToProducts runs on this
                            // activity and still checks that the product list is showing.
                            presenter.getViewState().navigateToProducts(user, productId, event, progress);
                        }
                    }
                }
            }
        });
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul\u2026}\n            }\n        }");
        this.activityResultLauncher = launcher;
        this.layoutResId = R.layout.activity_main_client;
    }

    static {
        // Builds the single property reference that the presenter delegate is read with, before
        // any instance exists.
        KProperty[] kPropertyArray = new KProperty[1];
        PropertyReference1Impl presenterProperty = new PropertyReference1Impl(ClientMainActivity.class, "presenter",
                "getPresenter()Lcom/miretec/ils/presentation/main/implementation/ClientMainPresenter;", 0);
        kPropertyArray[0] = presenterProperty;
        propertyDelegates = kPropertyArray;
        Companion = new Companion(null);
    }

    @Override
    public void navigateToProfile(User userVM) {
        Intrinsics.checkNotNullParameter(userVM, "userVM");
        Intrinsics.checkNotNullParameter(this, "context");
        Intrinsics.checkNotNullParameter(userVM, "userVM");
        Intent intent = new Intent(this, ClientDetailsActivity.class).putExtra("client", userVM);
        Intrinsics.checkNotNullExpressionValue(intent, "intent.putExtra(KEY_CLIENT, userVM)");
        this.activityResultLauncher.launch(intent, null);
    }

    /**
     * A holder for the static factory. Other screens call createIntent to open this activity.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker constructorMarker) {
        }

        /**
         * Returns a bare intent with no extras or flags, so callers add any flags they need.
         */
        public final Intent createIntent(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return new Intent(context, ClientMainActivity.class);
        }
    }
}
