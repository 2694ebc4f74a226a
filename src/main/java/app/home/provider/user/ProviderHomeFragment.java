/*
 * Hosts a provider's home screen: a bottom navigation bar and a holder that shows one child screen
 * at a time (clients, products or profile). A tab tap goes to onNavigationItemSelected, which
 * reads the presenter's current user and sends a command to the presenter's view state. That view
 * state calls back into the navigate methods here, which set the activity title and swap the child
 * through showChildFragment$default. The presenter is built through a Moxy delegate from a Dagger
 * provider that onCreate stores, so the presenter must not be read before onCreate.
 * bottomNavigation is set only in onViewCreated, and the methods that use it throw if they run
 * earlier.
 */
package app.home.provider.user;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import app.client.details.view.ClientDetailsFragment;
import app.di.DaggerAppComponent;
import app.home.products.setup.ProductsListFragment;
import app.mapping.DomainMappers;
import app.playback.session.ProductEventVM;
import app.presentation.main.view.MainView;
import app.screen.BaseFragment;
import app.ui.base.BaseScreenFragment;
import app.ui.main.clients.ClientsFragment;
import user.profile.User;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.miretec.ils.R;
import com.miretec.ils.MiretecApp;
import com.miretec.ils.data.repository.user.UserEntity;
import com.miretec.ils.presentation.main.home.root.implementation.ProviderHomePresenter;
import com.miretec.ils.presentation.main.implementation.ProviderMainActivity;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.Objects;

import moxy.MvpDelegate;
import moxy.ktx.MoxyKtxDelegate;

public final class ProviderHomeFragment extends BaseScreenFragment implements MainView, BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Holds the property reference for presenter that getPresenter passes to the Moxy delegate;
     * index 0 is its only entry.
     */
    public static final KProperty[] delegatedProperties;
    public static final Companion Companion;
    public BottomNavigationView bottomNavigation;
    public Provider<ProviderHomePresenter> providerHomePresenter;
    public final int layoutId = R.layout.fragment_home_provider;
    /**
     * Keyed by the presenter class name plus ".presenter"; the delegate calls PresenterInitializer
     * when it needs to build the presenter.
     */
    public final MoxyKtxDelegate presenterDelegate;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl presenterProperty = new PropertyReference1Impl(ProviderHomeFragment.class, "presenter",
                "getPresenter()Lcom/miretec/ils/presentation/main/home/root/implementation/ProviderHomePresenter;", 0);
        properties[0] = presenterProperty;
        delegatedProperties = properties;
        Companion = new Companion(null);
    }

    public ProviderHomeFragment() {
        // Supplies the presenter from the injected provider when Moxy first asks for it.
        final class PresenterInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                Provider<ProviderHomePresenter> provider = ProviderHomeFragment.this.providerHomePresenter;
                // Throws when the presenter is requested before onCreate has stored the provider.
                if (provider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("providerHomePresenter");
                    throw null;
                }
                return (ProviderHomePresenter) provider.get();
            }

            PresenterInitializer() {
                super(0);
            }
        }
        PresenterInitializer initializer = new PresenterInitializer();
        MvpDelegate mvpDelegate = getMvpDelegate();
        Intrinsics.checkNotNullExpressionValue(mvpDelegate, "mvpDelegate");
        // Created in the constructor, but PresenterInitializer reads providerHomePresenter only
        // when invoked, so the field may still be null at this point.
        this.presenterDelegate = new MoxyKtxDelegate(mvpDelegate, ProviderHomePresenter.class.getName() + ".presenter", initializer);
    }

    public final ProviderHomePresenter getPresenter() {
        // Goes through presenterDelegate with the stored property reference; the first read
        // triggers PresenterInitializer.
        return (ProviderHomePresenter) this.presenterDelegate.getValue(this, delegatedProperties[0]);
    }

    @Override
    public int getLayoutResId() {
        return this.layoutId;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Assigned before super.onCreate so the provider is already in place if the presenter is
        // requested during the base class's creation steps.
        this.providerHomePresenter = ((DaggerAppComponent) MiretecApp.getApplicationComponent()).providerHomePresenterProvider;
        super.onCreate(bundle);
    }

    @Override
    public void onRetry() {
        getPresenter().retryExecution();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "p0");
        ProviderHomePresenter presenter = getPresenter();
        int itemId = menuItem.getItemId();
        // Commands go to the presenter's view state, which forwards them to the attached view,
        // here this fragment's navigate methods.
        MainView viewState = presenter.getViewState();
        switch (itemId) {
            case R.id.menu_item_clients:
                {
                    // Clients and profile need a loaded user; with currentUser null the tap
                    // navigates nowhere, yet the item still shows as selected because true is
                    // returned.
                    UserEntity user = presenter.currentUser;
                    if (user != null) {
                        viewState.navigateToClients(user.getId());
                    }
                    break;
                }
            case R.id.menu_item_profile:
                {
                    UserEntity user = presenter.currentUser;
                    if (user != null) {
                        viewState.navigateToProfile(DomainMappers.toUserDomain(user));
                    }
                    break;
                }
            case R.id.menu_item_programs:
                // Products opens with no user and no event, and passes the fixed values -404 and 0
                // as the other two arguments.
                viewState.navigateToProducts(null, -404, null, 0);
                break;
            default:
                break;
        }
        // Returning true makes the bar show the tapped item as selected, also for unlisted ids and
        // taps that did not navigate.
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        View findViewById = view.findViewById(R.id.bottom_navigation);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.bottom_navigation)");
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById;
        this.bottomNavigation = bottomNavigationView;
        if (bottomNavigationView != null) {
            // The listener is registered only once the view exists, so taps are routed only from
            // here on.
            bottomNavigationView.setOnNavigationItemSelectedListener(this);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("bottomNavigation");
            throw null;
        }
    }

    // Replaces the content of the fragment holder; bit 1 of the mask turns off adding to the back stack.
    public static void showChildFragment$default(ProviderHomeFragment providerHomeFragment, BaseFragment baseFragment, boolean z, int i) {
        // Example: mask 2 forces z to false. Every call in this class passes 2, so no back-stack
        // entry is made and Back does not bring the earlier child back.
        if ((i & 2) != 0) {
            z = false;
        }
        // The child's canonical class name serves as both its fragment tag and its back-stack
        // entry name.
        String canonicalName = baseFragment.getClass().getCanonicalName();
        FragmentManager childFragmentManager = providerHomeFragment.getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, "childFragmentManager.beginTransaction()");
        // replace removes whatever the holder already contains, so only one child is shown at a
        // time.
        transaction.replace(R.id.layout_fragment_holder, baseFragment, canonicalName);
        if (z) {
            transaction.addToBackStack(canonicalName);
        }
        // commit schedules the transaction instead of running it at once, and throws if called
        // after the host has saved its state.
        transaction.commit();
    }

    @Override
    public void navigateToClients(int i) {
        FragmentActivity activity = getActivity();
        // The title is set only when hosted by ProviderMainActivity; in any other activity this
        // step is skipped.
        ProviderMainActivity providerMainActivity = (ProviderMainActivity) (activity instanceof ProviderMainActivity ? activity : null);
        if (providerMainActivity != null) {
            providerMainActivity.setTitle(R.string.title_tab_clients);
        }
        Objects.requireNonNull(ClientsFragment.Companion);
        ClientsFragment clientsFragment = new ClientsFragment();
        Bundle bundle = new Bundle();
        // The professional id is passed to ClientsFragment under the "professional.id" key.
        bundle.putInt("professional.id", i);
        clientsFragment.setArguments(bundle);
        showChildFragment$default(this, clientsFragment, false, 2);
        BottomNavigationView bottomNavigationView = this.bottomNavigation;
        if (bottomNavigationView != null) {
            // The listener is detached while the clients tab is selected, so setSelectedItemId
            // does not call onNavigationItemSelected and navigate a second time. It is reattached
            // afterwards.
            bottomNavigationView.setOnNavigationItemSelectedListener(null);
            BottomNavigationView bottomNavigationView2 = this.bottomNavigation;
            if (bottomNavigationView2 != null) {
                bottomNavigationView2.setSelectedItemId(R.id.menu_item_clients);
                BottomNavigationView bottomNavigationView3 = this.bottomNavigation;
                if (bottomNavigationView3 != null) {
                    bottomNavigationView3.setOnNavigationItemSelectedListener(this);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomNavigation");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("bottomNavigation");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("bottomNavigation");
            throw null;
        }
    }

    @Override
    public void disableBottomNavigation() {
        View view = this.bottomNavigation;
        if (view != null) {
            // 8 is View.GONE, so the bar is hidden and also gives up its layout space.
            view.setVisibility(8);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("bottomNavigation");
            throw null;
        }
    }

    @Override
    public void navigateToProducts(User user, int i, ProductEventVM productEventVM, int i2) {
        FragmentActivity activity = getActivity();
        ProviderMainActivity providerMainActivity = (ProviderMainActivity) (activity instanceof ProviderMainActivity ? activity : null);
        if (providerMainActivity != null) {
            providerMainActivity.setTitle(R.string.title_tab_programs);
        }
        ProductsListFragment.ProductsListFragmentFactory companion = ProductsListFragment.Companion;
        // The products factory builds the arguments from the same four values, and the child is
        // shown without a back-stack entry.
        showChildFragment$default(this, companion.newInstance(companion.createArguments(user, i, productEventVM, i2)), false, 2);
    }

    @Override
    public void navigateToProfile(User user) {
        Intrinsics.checkNotNullParameter(user, "client");
        FragmentActivity activity = getActivity();
        ProviderMainActivity providerMainActivity = (ProviderMainActivity) (activity instanceof ProviderMainActivity ? activity : null);
        if (providerMainActivity != null) {
            providerMainActivity.setTitle(R.string.title_tab_profile);
        }
        Objects.requireNonNull(ClientDetailsFragment.companion);
        Intrinsics.checkNotNullParameter(user, "userVM");
        ClientDetailsFragment clientDetailsFragment = new ClientDetailsFragment();
        Bundle bundle = new Bundle();
        // The user travels as a Parcelable under the "user" key for ClientDetailsFragment to read.
        bundle.putParcelable("user", user);
        clientDetailsFragment.setArguments(bundle);
        showChildFragment$default(this, clientDetailsFragment, false, 2);
    }

    @Override
    public void navigateToInitial(int i) {
        BottomNavigationView bottomNavigationView = this.bottomNavigation;
        if (bottomNavigationView != null) {
            // The listener stays attached here, so selecting by id runs onNavigationItemSelected
            // as a tap would and opens that tab's child screen.
            bottomNavigationView.setSelectedItemId(i);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("bottomNavigation");
            throw null;
        }
    }

    /**
     * Has no members; it is created once in the static initializer.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    @Override
    public void showUserInfo(User user) {
        Intrinsics.checkNotNullParameter(user, "userViewModel");
        FragmentActivity activity = getActivity();
        ProviderMainActivity providerMainActivity = (ProviderMainActivity) (activity instanceof ProviderMainActivity ? activity : null);
        if (providerMainActivity != null) {
            Intrinsics.checkNotNullParameter(user, "userVM");
            // Writes the full name into the activity's header view and throws if that view is not
            // set yet. When the host is another activity, nothing happens.
            TextView textView = providerMainActivity.fullNameTextView;
            if (textView != null) {
                textView.setText(user.fullName);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("userFullNameTextView");
                throw null;
            }
        }
    }

    @Override
    public void showMenu(int i) {
        BottomNavigationView bottomNavigationView = this.bottomNavigation;
        if (bottomNavigationView != null) {
            // The resource id passed in is the menu whose items fill the bar.
            bottomNavigationView.inflateMenu(i);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("bottomNavigation");
            throw null;
        }
    }
}
