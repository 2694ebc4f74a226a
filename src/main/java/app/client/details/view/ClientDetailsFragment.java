/*
 * Shows a client's profile and session list and offers navigation to programs, program events and
 * the next session. The client comes in as the "user" argument and is stored as the presenter's
 * initialState in onCreate; the presenter comes from a Moxy delegate whose factory reads the
 * Dagger provider set in onCreate. View fields stay null until onViewCreated, and the methods that
 * touch them throw an uninitialized-property exception if run earlier. Each navigation either
 * switches a parent ProviderHomeFragment to its Programs tab or sets the choice as the activity
 * result and finishes the activity.
 */
package app.client.details.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.avatar.AvatarFactory;
import app.di.DaggerAppComponent;
import app.home.provider.user.ProviderHomeFragment;
import app.playback.session.ProductEventVM;
import app.session.ui.SessionListAdapter;
import app.ui.base.BaseScreenFragment;
import app.util.DateUtils;
import app.util.hex.CommonUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import clientdetails.view.ClientDetailsView;

import com.miretec.ils.R;
import com.miretec.ils.MiretecApp;
import com.miretec.ils.presentation.base.progressable.implementation.BaseProgressableViewPresenter;
import com.miretec.ils.presentation.client.details.implementation.ClientDetailsPresenter;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.Date;
import java.util.List;

import moxy.MvpDelegate;
import moxy.ktx.MoxyKtxDelegate;

import user.profile.ProductPreferences2;
import user.profile.User;
import user.profile.UserProductPreferences2;

/**
 * Implements ClientDetailsView, so the presenter's view state reaches the navigation, detail,
 * session-list and button methods below.
 */
public final class ClientDetailsFragment extends BaseScreenFragment implements ClientDetailsView {
    public static final Companion companion;
    /**
     * Holds a single property reference, for presenter, which getPresenter2 passes to
     * presenterDelegate.getValue.
     */
    public static final KProperty[] properties;
    /**
     * Filled in onCreate from the application component; PresenterFactory throws if the presenter
     * is requested while this is still null.
     */
    public Provider<ClientDetailsPresenter> presenterProvider;
    /**
     * This and the view fields below are found in onViewCreated and stay null before it.
     */
    public TextView nameTextView;
    public TextView emailTextView;
    public TextView phoneTextView;
    public TextView dobTextView;
    public ImageView photoImageView;
    public TextView nextSessionButton;
    public TextView productsButton;
    public TextView selectProductButton;
    public RecyclerView sessionsRecyclerView;
    public TextView emptySessionsTextView;
    public TextView headerSessionTextView;
    public final MoxyKtxDelegate presenterDelegate;
    /**
     * One adapter per fragment, shared by the RecyclerView, its sticky-header decoration and
     * ClientDetailsClickListener, which checks its current list for a first session.
     */
    public final SessionListAdapter sessionsAdapter;
    public final int layoutId = R.layout.fragment_client_details;

    static {
        KProperty[] kPropertyArr = new KProperty[1];
        kPropertyArr[0] = new PropertyReference1Impl(ClientDetailsFragment.class, "presenter", "getPresenter()Lcom/miretec/ils/presentation/client/details/implementation/ClientDetailsPresenter;", 0);
        properties = kPropertyArr;
        companion = new Companion(null);
    }

    /**
     * Reads through the Moxy delegate with properties[0]; creating the presenter runs
     * PresenterFactory, which needs presenterProvider set first.
     */
    public final ClientDetailsPresenter getPresenter2() {
        KProperty kProperty = properties[0];
        return (ClientDetailsPresenter) this.presenterDelegate.getValue(this, kProperty);
    }

    @Override
    public void navigateToNextSession(User userVM, int productVMId, ProductEventVM productEventVM, int sessionProgress) {
        // Kotlin's parameter checks throw at once for a null client or product event.
        Intrinsics.checkNotNullParameter(userVM, "userVM");
        Intrinsics.checkNotNullParameter(productEventVM, "productEventVM");
        // When the Programs tab handles the choice, no result is set and the activity keeps
        // running.
        if (openProgramsTab(userVM, productVMId, productEventVM, sessionProgress)) {
            return;
        }
        // Otherwise the client, product id, product event and session progress go back as extras
        // under these keys.
        Intent putExtra = new Intent().putExtra("user", userVM).putExtra("product.id", productVMId).putExtra("product.event", productEventVM).putExtra("product.event.session.progress", sessionProgress);
        Intrinsics.checkNotNullExpressionValue(putExtra, "Intent().putExtra(KEY_US\u2026SSION_PROGRESS, progress)");
        Activity activity = getActivity();
        // Detached from an activity, the fragment drops the result and nothing changes.
        if (activity != null) {
            // The result code -1 is Activity.RESULT_OK.
            activity.setResult(-1, putExtra);
            activity.finish();
        }
    }

    @Override
    public void navigateToProductSelection(User userVM) {
        Intrinsics.checkNotNullParameter(userVM, "userVM");
        // The Programs tab path gets no product event and progress 0, while the result path
        // carries the client alone, with no product id.
        if (openProgramsTab(userVM, -404, null, 0)) {
            return;
        }
        Intent putExtra = new Intent().putExtra("user", userVM);
        Intrinsics.checkNotNullExpressionValue(putExtra, "Intent().putExtra(KEY_USER_VM, userVM)");
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(-1, putExtra);
            activity.finish();
        }
    }

    @Override
    public void navigateToProductEventSelection(User userVM, int productId) {
        Intrinsics.checkNotNullParameter(userVM, "userVM");
        // Like navigateToProductSelection, but the product id goes both to the Programs tab path
        // and into the result.
        if (openProgramsTab(userVM, productId, null, 0)) {
            return;
        }
        Intent putExtra = new Intent().putExtra("user", userVM).putExtra("product.id", productId);
        Intrinsics.checkNotNullExpressionValue(putExtra, "Intent().putExtra(KEY_US\u2026EY_PRODUCT_ID, productId)");
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(-1, putExtra);
            activity.finish();
        }
    }

    /**
     * In the provider's Profile tab these details are a child of ProviderHomeFragment inside the
     * main screen, not a screen of their own: the choice opens the Programs tab for the user there
     * (as a client picked in the Clients tab does) instead of finishing the main screen. Returns
     * false when the details have their own activity.
     */
    private boolean openProgramsTab(User user, int productId, ProductEventVM productEvent, int progress) {
        // Any other parent, including none, returns false so the caller falls back to the activity
        // result.
        Fragment parent = getParentFragment();
        if (!(parent instanceof ProviderHomeFragment)) {
            return false;
        }
        ProviderHomeFragment homeFragment = (ProviderHomeFragment) parent;
        // The listener is off while the tab is selected, so the selection itself loads nothing.
        homeFragment.bottomNavigation.setOnNavigationItemSelectedListener(null);
        homeFragment.bottomNavigation.setSelectedItemId(R.id.menu_item_programs);
        // The home presenter's view state gets the same client, product id, event and progress
        // that the result intent would carry.
        homeFragment.getPresenter().getViewState().navigateToProducts(user, productId, productEvent, progress);
        // Putting homeFragment back as the listener lets later taps on the bottom navigation reach
        // it again; without this they would have no listener.
        homeFragment.bottomNavigation.setOnNavigationItemSelectedListener(homeFragment);
        return true;
    }

    @Override
    public void onClientDetailsReady(ClientDetailsVM details) {
        Intrinsics.checkNotNullParameter(details, "details");
        // The initials drawable is both the placeholder while the photo loads and the error image
        // if loading fails, so the avatar shows the client's initials until a photo arrives.
        Drawable buildInitialsDrawable = AvatarFactory.buildInitialsDrawable(details.fullName);
        RequestManager requestManager = Glide.with(requireContext());
        // Circle crop becomes the default for this request manager, so it applies to this load and
        // to any later one made through the same manager.
        requestManager.applyDefaultRequestOptions(RequestOptions.circleCropTransform());
        RequestBuilder request = (RequestBuilder) requestManager.load(details.clientImageUrl).error(buildInitialsDrawable);
        RequestBuilder placeholderRequest = (RequestBuilder) request.placeholder(buildInitialsDrawable);
        // Views are filled in the order photo, name, email, phone, birth date; a null field throws
        // there and leaves the later ones as they were.
        ImageView imageView = this.photoImageView;
        if (imageView != null) {
            placeholderRequest.into(imageView);
            TextView textView = this.nameTextView;
            if (textView != null) {
                textView.setText(details.fullName);
                TextView textView2 = this.emailTextView;
                if (textView2 != null) {
                    textView2.setText(details.email);
                    TextView textView3 = this.phoneTextView;
                    if (textView3 != null) {
                        textView3.setText(details.phone);
                        TextView textView4 = this.dobTextView;
                        if (textView4 != null) {
                            Date date = details.dateOfBirth;
                            // A missing birth date sets null text, which empties the field;
                            // otherwise the date goes through toUtc and is formatted with the
                            // pattern MMM d, yyyy.
                            textView4.setText(date != null ? DateUtils.toHumanDate(DateUtils.toUtc(date), "MMM d, yyyy") : null);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("clientDOBTextView");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("clientPhoneTextView");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("clientEmailTextView");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("clientNameTextView");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("clientPhotoImageView");
            throw null;
        }
    }

    @Override
    public int getLayoutResId() {
        return this.layoutId;
    }

    @Override
    public void hideEmptySessionListView() {
        // Mirror of showEmptySessionsListView: hides the empty text and select-program button, and
        // shows next-session, programs, the list and its header; a null field throws partway,
        // leaving earlier changes applied.
        TextView textView = this.emptySessionsTextView;
        if (textView != null) {
            // 8 and 0 here are View.GONE and View.VISIBLE, so hidden views also give up their
            // layout space.
            textView.setVisibility(8);
            TextView textView2 = this.selectProductButton;
            if (textView2 != null) {
                textView2.setVisibility(8);
                TextView textView3 = this.nextSessionButton;
                if (textView3 != null) {
                    textView3.setVisibility(0);
                    TextView textView4 = this.productsButton;
                    if (textView4 != null) {
                        textView4.setVisibility(0);
                        ViewGroup viewGroup = this.sessionsRecyclerView;
                        if (viewGroup != null) {
                            viewGroup.setVisibility(0);
                            TextView textView5 = this.headerSessionTextView;
                            if (textView5 != null) {
                                textView5.setVisibility(0);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("headerSessionListTextView");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("sessionsRecyclerView");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("productsButton");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("nextSessionButton");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("selectProductButton");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("emptySessionsListTextView");
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Set before super.onCreate and before getPresenter2 below, because PresenterFactory
        // throws while presenterProvider is null.
        this.presenterProvider = ((DaggerAppComponent) MiretecApp.getApplicationComponent()).clientDetailsPresenterProvider;
        super.onCreate(bundle);
        ClientDetailsPresenter presenter = getPresenter2();
        Bundle arguments = getArguments();
        ProductPreferences2 latestPreference = null;
        // With no arguments or no "user" entry, initialState stays null and the programs and
        // select-program buttons do nothing when tapped.
        User user = arguments != null ? (User) arguments.getParcelable("user") : null;
        presenter.initialState = user;
        ClientDetailsView viewState = presenter.getViewState();
        if (user != null) {
            UserProductPreferences2 userPreferences = user.preferences;
            if (userPreferences != null) {
                latestPreference = userPreferences.latestPreference();
            }
        }
        // Sent through the view state because nextSessionButton is only found in onViewCreated,
        // which runs later, so a direct call here would throw. The button is enabled only when the
        // client has preferences with a non-null latestPreference.
        viewState.setNextSessionButtonEnabled(latestPreference != null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads the client's data when connected, otherwise keeps the load for a retry.
        final class LoadOnResume extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                ClientDetailsPresenter presenter = ClientDetailsFragment.this.getPresenter2();
                if (presenter.isConnected()) {
                    BaseProgressableViewPresenter.launchWithProgress(presenter, false, new LoadSessionsContinuation(presenter, null), 1, null);
                } else {
                    // Both branches build their own LoadSessionsContinuation; the one kept in
                    // retryBlock is for the presenter's retryExecution, which onRetry calls.
                    presenter.retryBlock = new LoadSessionsContinuation(presenter, null);
                    presenter.getViewState().showOfflineDialog();
                }
                return Unit.INSTANCE;
            }

            LoadOnResume() {
                super(0);
            }
        }
        requestKeyguardDismiss(new LoadOnResume());
    }

    @Override
    public void onRetry() {
        // The presenter decides what to run again; onResume is where its retryBlock gets the
        // session load.
        getPresenter2().retryExecution();
    }

    @Override
    public void onSessionsReady(List<ClientSessionVM> sessions) {
        Intrinsics.checkNotNullParameter(sessions, "sessions");
        // The list must be a PagedList or this cast throws ClassCastException; it becomes the list
        // ClientDetailsClickListener reads before starting the next session.
        this.sessionsAdapter.submitList((androidx.paging.PagedList) sessions);
    }

    @Override
    public void showEmptySessionsListView() {
        // Leaves only the empty text and select-program button showing, so a client without
        // sessions is offered select-program instead of next-session and programs.
        TextView textView = this.emptySessionsTextView;
        if (textView != null) {
            textView.setVisibility(0);
            TextView textView2 = this.selectProductButton;
            if (textView2 != null) {
                textView2.setVisibility(0);
                TextView textView3 = this.nextSessionButton;
                if (textView3 != null) {
                    textView3.setVisibility(8);
                    TextView textView4 = this.productsButton;
                    if (textView4 != null) {
                        textView4.setVisibility(8);
                        ViewGroup viewGroup = this.sessionsRecyclerView;
                        if (viewGroup != null) {
                            viewGroup.setVisibility(8);
                            TextView textView5 = this.headerSessionTextView;
                            if (textView5 != null) {
                                textView5.setVisibility(8);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("headerSessionListTextView");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("sessionsRecyclerView");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("productsButton");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("nextSessionButton");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("selectProductButton");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("emptySessionsListTextView");
        throw null;
    }

    @Override
    public void setNextSessionButtonEnabled(boolean isEnabled) {
        // Throws if called before onViewCreated, which is why onCreate goes through the view state
        // instead.
        TextView textView = this.nextSessionButton;
        if (textView != null) {
            textView.setEnabled(isEnabled);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("nextSessionButton");
            throw null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Each lookup is checked for null, so a layout lacking any of these ids fails here instead
        // of in a later view-state call.
        View findViewById = view.findViewById(R.id.text_profile_name);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.text_profile_name)");
        this.nameTextView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.text_profile_email);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.text_profile_email)");
        this.emailTextView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.text_profile_phone);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.text_profile_phone)");
        this.phoneTextView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.text_profile_date_of_birth);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.text_profile_date_of_birth)");
        this.dobTextView = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.image_profile_client);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.image_profile_client)");
        this.photoImageView = (ImageView) findViewById5;
        View findViewById6 = view.findViewById(R.id.button_next_session);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.button_next_session)");
        this.nextSessionButton = (TextView) findViewById6;
        // Indices 0, 1 and 2 pick the next-session, programs and select-program branches of
        // ClientDetailsClickListener, each with this fragment as target.
        CommonUtils.setThrottledClickListener((View) findViewById6, 700L, (View.OnClickListener) new ClientDetailsClickListener(0, this));
        View findViewById7 = view.findViewById(R.id.button_programs);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "view.findViewById(R.id.button_programs)");
        this.productsButton = (TextView) findViewById7;
        CommonUtils.setThrottledClickListener((View) findViewById7, 700L, (View.OnClickListener) new ClientDetailsClickListener(1, this));
        View findViewById8 = view.findViewById(R.id.button_select_program);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "view.findViewById(R.id.button_select_program)");
        this.selectProductButton = (TextView) findViewById8;
        CommonUtils.setThrottledClickListener((View) findViewById8, 700L, (View.OnClickListener) new ClientDetailsClickListener(2, this));
        View findViewById9 = view.findViewById(R.id.layout_sessions_list);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "view.findViewById(R.id.layout_sessions_list)");
        RecyclerView recyclerView = (RecyclerView) findViewById9;
        this.sessionsRecyclerView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The sticky-header decoration takes its headers from sessionsAdapter, the same adapter
        // the list shows.
        recyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(this.sessionsAdapter));
        recyclerView.setAdapter(this.sessionsAdapter);
        View findViewById10 = view.findViewById(R.id.title_empty_view);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "view.findViewById(R.id.title_empty_view)");
        this.emptySessionsTextView = (TextView) findViewById10;
        View findViewById11 = view.findViewById(R.id.text_session_header);
        Intrinsics.checkNotNullExpressionValue(findViewById11, "view.findViewById(R.id.text_session_header)");
        this.headerSessionTextView = (TextView) findViewById11;
    }

    public ClientDetailsFragment() {
        // Creates the presenter from the injected provider.
        final class PresenterFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                Provider<ClientDetailsPresenter> provider = ClientDetailsFragment.this.presenterProvider;
                // Reached when the delegate needs a presenter; null here means onCreate has not
                // yet set the provider.
                if (provider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("clientDetailsPresenter");
                    throw null;
                }
                return (ClientDetailsPresenter) provider.get();
            }

            PresenterFactory() {
                super(0);
            }
        }
        // The delegate and adapter are built in the constructor, before onCreate; only
        // PresenterFactory, when invoked, needs presenterProvider.
        MvpDelegate mvpDelegate = getMvpDelegate();
        Intrinsics.checkNotNullExpressionValue(mvpDelegate, "mvpDelegate");
        // The delegate's tag is the presenter's class name plus ".presenter", so it ends in
        // ClientDetailsPresenter.presenter.
        this.presenterDelegate = new MoxyKtxDelegate<>(mvpDelegate, ClientDetailsPresenter.class.getName() + ".presenter", new PresenterFactory());
        this.sessionsAdapter = new SessionListAdapter();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
