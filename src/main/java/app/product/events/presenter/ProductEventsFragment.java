/*
 * A Moxy-backed screen that lists a product's events in a RecyclerView, serving as the presenter's
 * EventsView and as the adapter's ProductEventListener. onCreate takes the presenter provider from
 * the Dagger component, copies the user, selected id, saved progress and title from the arguments
 * into the presenter, and opens a session at once when an event was passed in. Each onResume loads
 * events through the presenter, or stores the load for a retry when offline. Play and item clicks
 * go through the presenter's launchWithProgress. While the fragment is attached, an inner receiver
 * listens for session-created broadcasts and merges matching sessions into the adapter's items.
 */
package app.product.events.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.decoration.UniformSpacingDecoration;
import app.event.product.list.ProductEventAdapter;
import app.event.product.list.ProductEventListener;
import app.playback.session.ProductEventSessionVM;
import app.playback.session.ProductEventVM;
import app.ui.base.BaseScreenFragment;
import app.util.hex.CommonUtils;
import app.view.EventsView;
import app.di.DaggerAppComponent;

import com.miretec.ils.R;
import com.miretec.ils.MiretecApp;
import com.miretec.ils.data.network.graphql.models.UserUtilsKt;
import com.miretec.ils.data.repository.user.UserEntity;
import com.miretec.ils.presentation.base.progressable.implementation.BaseProgressableViewPresenter;
import com.miretec.ils.presentation.base.web.BaseWebViewActivity;
import com.miretec.ils.presentation.main.implementation.ProviderMainActivity;
import com.miretec.ils.presentation.product.events.implemetation.ProductEventsPresenter;
import com.miretec.ils.presentation.session.player.base.implementation.SessionPlayerActivity;

import androidx.fragment.app.FragmentActivity;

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

import java.util.List;
import java.util.Objects;

import moxy.MvpDelegate;
import moxy.ktx.MoxyKtxDelegate;

import timber.log.Timber;

import user.profile.User;

public final class ProductEventsFragment extends BaseScreenFragment
        implements EventsView, ProductEventListener {

    /**
     * Resolves the presenter through the MvpDelegate under the tag built in the constructor;
     * getPresenter reads it with kProperties[0] as the property key, and PresenterGetter supplies
     * the instance on first access.
     */
    public final MoxyKtxDelegate presenterDelegate;
    /**
     * Built in the constructor with this fragment as its listener, so it exists before any view
     * callback or broadcast needs it; the same instance is mutated by the view methods and by
     * SessionCreatedReceiver.
     */
    public final ProductEventAdapter adapter;
    /**
     * Set in onViewCreated together with previewView; showNoUserPreview throws if either is still
     * null.
     */
    public TextView previewSubTitleTextView;
    public RecyclerView recyclerView;
    /**
     * One receiver per fragment instance, registered in onAttach and unregistered in onDetach; its
     * registered flag keeps both calls idempotent.
     */
    public final SessionCreatedReceiver sessionReceiver;
    public View previewView;
    /**
     * Assigned in onCreate from the app component and read only by PresenterGetter, which throws
     * while it is still null.
     */
    public Provider<ProductEventsPresenter> presenterProvider;
    public final int layoutResId;

    @Override
    public int getLayoutResId() {
        return layoutResId;
    }

    @Override
    public void navigateToLearnMore() {
        // requireContext throws if the fragment is not attached; the preview-mode link is read
        // from resources and opened in BaseWebViewActivity.
        Context context = requireContext();
        String webPageUrl = context.getString(R.string.web_link_preview_mode);
        Intrinsics.checkNotNullExpressionValue(webPageUrl, "getString(R.string.web_link_preview_mode)");
        Intrinsics.checkNotNullExpressionValue(context, "this");
        Intent intent = BaseWebViewActivity.createIntent(context, webPageUrl);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate and before any getPresenter call below, because
        // PresenterGetter throws when the provider is still null.
        this.presenterProvider =
                ((DaggerAppComponent) MiretecApp.getApplicationComponent()).productEventsPresenterProvider;
        super.onCreate(savedInstanceState);
        // With no arguments the presenter keeps its defaults and no session is started.
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            ProductEventsPresenter presenter = this.getPresenter();
            // Stores the "user" parcelable as the presenter's product; only when it is absent and
            // the current local user is a provider does the no-user preview banner get requested.
            if ((presenter.product = (User) arguments.getParcelable("user")) == null) {
                UserEntity currentLocalUser = presenter.userRepository.getCurrentLocalUser();
                if (currentLocalUser != null && UserUtilsKt.isProvider(currentLocalUser)) {
                    presenter.getViewState().showNoUserPreview();
                }
            }
            // Bundle.getInt returns 0 for a missing key, so a missing "product.id" leaves
            // selectedEventId at 0 and a missing progress key leaves savedPosition at 0.
            this.getPresenter().selectedEventId = arguments.getInt("product.id");
            this.getPresenter().savedPosition =
                    arguments.getInt("product.event.session.progress");
            // getString gives null when "product.name" is absent, so defaultTitle may be null.
            this.getPresenter().defaultTitle =
                    arguments.getString("product.name");
            ProductEventsPresenter presenter2 = this.getPresenter();
            // These keys are the ones navigateToEventSession writes, so a bundle built there can
            // be read back here; when an event is present the session opens immediately with the
            // saved progress.
            ProductEventVM needToStartEvent =
                    (ProductEventVM) arguments.getParcelable("product.event");
            Objects.requireNonNull(presenter2);
            if (needToStartEvent != null) {
                presenter2.getViewState().navigateToEventSession(
                        presenter2.product, presenter2.selectedEventId, needToStartEvent,
                        presenter2.savedPosition);
            }
        }
    }

    @Override
    public void onRetry() {
        // Delegates to the presenter; onResume is where an offline load is stored in retryBlock
        // for this retry.
        this.getPresenter().retryExecution();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The list view is found, its adapter attached, then given a vertical LinearLayoutManager
        // and spacing based on margin_8, all before the preview views are cached for
        // showNoUserPreview.
        View listLayout = view.findViewById(R.id.layout_list);
        Intrinsics.checkNotNullExpressionValue(listLayout, "view.findViewById(R.id.layout_list)");
        RecyclerView listView = (RecyclerView) listLayout;
        this.recyclerView = listView;
        listView.setAdapter(this.adapter);
        RecyclerView managedView = this.recyclerView;
        if (managedView != null) {
            managedView.setLayoutManager(new LinearLayoutManager(this.requireContext()));
            // margin_8 is converted to pixels for the current display density before being passed
            // to the decoration.
            int dimensionPixelSize =
                    this.getResources().getDimensionPixelSize(R.dimen.margin_8);
            RecyclerView decoratedView = this.recyclerView;
            if (decoratedView != null) {
                decoratedView.addItemDecoration(new UniformSpacingDecoration(dimensionPixelSize, false, 2));
                View preview = view.findViewById(R.id.preview);
                Intrinsics.checkNotNullExpressionValue(preview, "view.findViewById(R.id.preview)");
                this.previewView = preview;
                View subtextPreview = view.findViewById(R.id.subtext_preview);
                Intrinsics.checkNotNullExpressionValue(subtextPreview, "view.findViewById(R.id.subtext_preview)");
                this.previewSubTitleTextView = (TextView) subtextPreview;
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        throw null;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Registration goes through the host activity and happens only once per attach; the
        // registered flag blocks a second registerReceiver call.
        SessionCreatedReceiver receiver = this.sessionReceiver;
        Objects.requireNonNull(receiver);
        try {
            // With no host activity, registration is skipped and the flag stays false, so onDetach
            // will not try to unregister.
            Activity it = ProductEventsFragment.this.getActivity();
            if (it != null && !receiver.registered) {
                // Android 13+ wants a receiver for the app's own broadcasts marked not exported.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.registerReceiver(receiver, ProductEventsFragment.sessionCreatedFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    it.registerReceiver(receiver, ProductEventsFragment.sessionCreatedFilter);
                }
                // Set only after registerReceiver returns; if it throws, the exception is logged
                // and the flag stays false.
                receiver.registered = true;
            }
        } catch (Exception exception) {
            // Failures are logged instead of thrown, so a registration problem does not stop the
            // attach.
            Timber.e(exception);
        }
    }

    @Override
    public void onDetach() {
        // Unregisters through the same host activity used in onAttach, and only when the flag
        // shows a registration happened, so an unregistered receiver is never passed to
        // unregisterReceiver.
        SessionCreatedReceiver receiver = this.sessionReceiver;
        Objects.requireNonNull(receiver);
        try {
            Activity it = ProductEventsFragment.this.getActivity();
            if (it != null && receiver.registered) {
                it.unregisterReceiver(receiver);
                // Cleared so that the next attach registers the receiver again.
                receiver.registered = false;
            }
        } catch (Exception exception) {
            Timber.e(exception);
        }
        // Called last, so the host activity lookup above runs while the fragment is still
        // attached.
        super.onDetach();
    }

    @Override
    public void onEventsReady(List<ProductEventVM> items, Integer position) {
        // The whole list replaces the adapter's contents through submitItems; a null list fails
        // this check.
        Intrinsics.checkNotNullParameter(items, "items");
        adapter.submitItems(items);
    }

    @Override
    public void notifyItemExpandStateChanged(int position, boolean isExpanded) {
        // Flips the expanded flag on the item object in place and redraws only that row; the
        // position must be inside the adapter's item list or get throws.
        ProductEventAdapter adapter = this.adapter;
        ((ProductEventVM) adapter.getItems().get(position)).expanded = isExpanded;
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onPlayClick(ProductEventVM item, int position) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Play and item clicks follow the same path: a NavigateToEventBlock for this item run
        // through launchWithProgress with the presenter as receiver.
        ProductEventsPresenter presenter = getPresenter();
        Objects.requireNonNull(presenter);
        Intrinsics.checkNotNullParameter(item, "eventVM");
        BaseProgressableViewPresenter.launchWithProgress(
                presenter, false, new NavigateToEventBlock(presenter, item), 1, null);
    }

    @Override
    public void onExpandClick(ProductEventVM item, int position, boolean isExpanded) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Sends the inverse of the current state back through the view state, which calls
        // notifyItemExpandStateChanged; for example, a row at position 3 with isExpanded true
        // comes back as (3, false) and collapses.
        getPresenter().getViewState().notifyItemExpandStateChanged(position, !isExpanded);
    }

    @Override
    public void onItemClick(ProductEventVM item, int position) {
        // Same flow as onPlayClick; the position is not passed on.
        ProductEventVM eventVM = (ProductEventVM) item;
        Intrinsics.checkNotNullParameter(eventVM, "item");
        ProductEventsPresenter presenter = getPresenter();
        Objects.requireNonNull(presenter);
        Intrinsics.checkNotNullParameter(eventVM, "eventVM");
        BaseProgressableViewPresenter.launchWithProgress(
                presenter, false, new NavigateToEventBlock(presenter, eventVM), 1, null);
    }

    public final ProductEventsPresenter getPresenter() {
        // On first access the delegate calls PresenterGetter, so this must not run before onCreate
        // has set presenterProvider.
        return (ProductEventsPresenter) presenterDelegate
                .getValue(this, kProperties[0]);
    }

    @Override
    public void showNoUserPreview() {
        // Needs onViewCreated to have cached both preview views; otherwise this throws instead of
        // showing the banner.
        View view = previewView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preview");
            throw null;
        }
        view.setVisibility(View.VISIBLE);
        TextView textView = previewSubTitleTextView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("previewSubTitleTextView");
            throw null;
        }
        // The subtitle is three parts joined in order: the not-for-client text, a space, then the
        // clickable learn-more link.
        CharSequence[] parts = new CharSequence[3];
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        parts[0] = CommonUtils.resolveText(context, R.string.content_not_for_client_use);
        parts[1] = " ";
        Context linkContext = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(linkContext, "context");

        // Click on the "learn more" link opens the web page of the preview mode
        final class LearnMoreClick extends Lambda implements Function1 {
            LearnMoreClick() {
                super(1);
            }

            @Override
            public Object invoke(Object clicked) {
                // The click goes through the presenter's view state instead of calling
                // navigateToLearnMore directly, so it follows the same path as other view
                // commands.
                Intrinsics.checkNotNullParameter((View) clicked, "it");
                getPresenter().getViewState().navigateToLearnMore();
                return Unit.INSTANCE;
            }
        }
        // The learn-more text is styled as a link, given a fixed color and given a click handler,
        // with each helper wrapping the result of the one inside it.
        parts[2] = CommonUtils.withClickAction(CommonUtils.withColor(CommonUtils.styleAsLink(CommonUtils.resolveText(linkContext,
                R.string.title_learn_more)), -16711936), new LearnMoreClick());
        textView.setText(TextUtils.concat(parts));
        // Without LinkMovementMethod, the clickable span inside the text would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void navigateToEventSession(User user, int productId, ProductEventVM productEvent, int sessionProgress) {
        // With no host activity, nothing is started.
        FragmentActivity it = getActivity();
        if (it != null) {
            // The keys match the ones onCreate reads, so the player receives the same user, event
            // id, event and saved progress.
            Bundle instanceBundle = new Bundle();

            instanceBundle.putParcelable("user", user);
            instanceBundle.putInt("product.id", productId);
            instanceBundle.putParcelable("product.event", productEvent);
            instanceBundle.putInt("product.event.session.progress", sessionProgress);

            SessionPlayerActivity.Companion companion = SessionPlayerActivity.Companion;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            Objects.requireNonNull(companion);
            Intrinsics.checkNotNullParameter(it, "context");
            Intrinsics.checkNotNullParameter(instanceBundle, "bundle");
            Intent intent = new Intent(it, SessionPlayerActivity.class)
                    .putExtras(instanceBundle);
            Intrinsics.checkNotNullExpressionValue(intent, "intent.putExtras(bundle)");
            startActivity(intent);
        }
    }

    @Override
    public void showLimitPreviewDialog() {
        // Returns to the provider's main screen, clearing the screens above it
        final class OpenMainAction extends Lambda implements Function0 {
            OpenMainAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                // Runs later, when the dialog action fires, so the activity is looked up again and
                // the action is skipped if the fragment is detached.
                Activity it = getActivity();
                if (it != null) {
                    ProviderMainActivity.Companion companion = ProviderMainActivity.Companion;
                    Intrinsics.checkNotNullExpressionValue(it, "this");
                    Objects.requireNonNull(companion);
                    Intrinsics.checkNotNullParameter(it, "context");
                    Intent intent = new Intent(it, ProviderMainActivity.class);
                    intent.setFlags(67108864);
                    it.startActivity(intent);
                }
                return Unit.INSTANCE;
            }
        }
        // The action is handed to showPreviewDialog, which decides when it runs.
        showPreviewDialog(new OpenMainAction());
    }

    @Override
    public void setScreenTitle(String title) {
        // A null title becomes the localized title_preview string, so setTitle2 always receives a
        // non-null value.
        if (title == null) {
            title = getString(R.string.title_preview);
            Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.title_preview)");
        }
        setTitle2(title);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads the events when online, otherwise keeps the load for a retry
        final class LoadEventsAction extends Lambda implements Function0 {
            LoadEventsAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                // The presenter is fetched each time the action runs, not when it is created.
                ProductEventsPresenter presenter = getPresenter();
                Objects.requireNonNull(presenter);
                ReceiveEventsBlock block = new ReceiveEventsBlock(presenter);
                // Online, the load runs at once with progress; offline, the same block is kept in
                // retryBlock and the offline dialog is shown, so onRetry can run it later.
                if (presenter.networkManager.isOnline()) {
                    BaseProgressableViewPresenter.launchWithProgress(
                            presenter, false, block, 1, null);
                } else {
                    presenter.retryBlock = block;
                    presenter.getViewState().showOfflineDialog();
                }
                return Unit.INSTANCE;
            }
        }
        // The load is run only through requestKeyguardDismiss, and because this is onResume the
        // list is requested again each time the screen comes back to the front.
        requestKeyguardDismiss(new LoadEventsAction());
    }

    // Adds a newly created "ssp" session to its event in the list
    public final class SessionCreatedReceiver extends BroadcastReceiver {
        /**
         * Shared with onAttach and onDetach to track whether the receiver is currently registered
         * with the activity.
         */
        public boolean registered;

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or a missing "session.data" extra leaves sessionVM null, and the
            // broadcast is ignored.
            ProductEventSessionVM sessionVM = intent != null ?
                    (ProductEventSessionVM) intent.getParcelableExtra("session.data") : null;
            if (sessionVM != null) {
                String type = sessionVM.type;
                // Only sessions whose type equals "ssp" are merged; any other type, or a null
                // type, is ignored.
                if (type != null && Intrinsics.areEqual(type, "ssp")) {
                    ProductEventAdapter adapter = ProductEventsFragment.this.adapter;
                    Objects.requireNonNull(adapter);
                    Intrinsics.checkNotNullParameter(sessionVM, "sessionVM");
                    // Every event whose id matches gets the session unless its list already
                    // contains it, so repeated broadcasts add no duplicates; each changed row is
                    // redrawn at the position indexOf reports.
                    for (ProductEventVM eventVM : (List<ProductEventVM>) adapter.getItems()) {
                        if (eventVM.id == sessionVM.productEventId
                                && !eventVM.sessions.contains(sessionVM)) {
                            eventVM.sessions.add(sessionVM);
                            int position = adapter.getItems().indexOf(eventVM);
                            adapter.notifyItemChanged(position);
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds the single property reference the presenter delegate receives in getPresenter.
     */
    public static final KProperty[] kProperties;

    private final class PresenterGetter extends Lambda implements Function0 {
        PresenterGetter() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Throws when onCreate has not yet set the provider.
            Provider<ProductEventsPresenter> provider = presenterProvider;
            if (provider == null) {
                Intrinsics.throwUninitializedPropertyAccessException("productEventsPresenter");
                throw null;
            }
            return (ProductEventsPresenter) provider.get();
        }
    }

    static {
        KProperty[] temp = new KProperty[1];
        // Describes the presenter property by name and getter signature, for use as the delegate's
        // property argument.
        PropertyReference1Impl presenterProperty = new PropertyReference1Impl(
                ProductEventsFragment.class,
                "presenter",
                "getPresenter()Lcom/miretec/ils/presentation/product/events/implemetation/ProductEventsPresenter;",
                0);
        Objects.requireNonNull(Reflection.property1(presenterProperty));
        temp[0] = presenterProperty;
        kProperties = temp;
    }

    public ProductEventsFragment() {
        // The delegate is keyed by the presenter class name plus ".presenter", which is the tag
        // given to the MvpDelegate.
        PresenterGetter presenter = new PresenterGetter();
        MvpDelegate mvpDelegate = getMvpDelegate();
        Intrinsics.checkNotNullExpressionValue(mvpDelegate, "mvpDelegate");
        String presenterTag = ProductEventsPresenter.class.getName() + ".presenter";
        presenterDelegate = new MoxyKtxDelegate<>(mvpDelegate, presenterTag, presenter);
        // Adapter, receiver and layout are created here, so they exist before onAttach, onCreate
        // and onViewCreated use them.
        adapter = new ProductEventAdapter(this);
        sessionReceiver = new SessionCreatedReceiver();
        layoutResId = R.layout.fragment_program_events_list;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public static final Companion companion;
    public static final IntentFilter sessionCreatedFilter;

    static {
        companion = new Companion((DefaultConstructorMarker) null);
        // Only broadcasts with this action reach SessionCreatedReceiver.
        sessionCreatedFilter = new IntentFilter("action.miretec.session.created");
    }
}
