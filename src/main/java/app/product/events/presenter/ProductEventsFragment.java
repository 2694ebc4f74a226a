package app.product.events.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import app.session.player.flow.SessionPlayerFragment;
import app.ui.base.BaseScreenFragment;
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

import g.m.b.FragmentActivity;

import i.a.Provider;

import j.Unit;
import j.p.b.Function0;
import j.p.b.Function1;
import j.p.c.DefaultConstructorMarker;
import j.p.c.Intrinsics;
import j.p.c.Lambda;
import j.p.c.PropertyReference1Impl;
import j.p.c.Reflection;
import j.s.KProperty;

import java.util.List;
import java.util.Objects;

import moxy.MvpDelegate;
import moxy.ktx.MoxyKtxDelegate;

import user.profile.User;

/**
 * Lists a product's events, opens their sessions and shows a preview banner when no client user is
 * attached. The presenter is reached only through getPresenter(), which needs presenterProvider
 * set first.
 */
public final class ProductEventsFragment extends BaseScreenFragment
        implements EventsView, ProductEventListener {

    public final MoxyKtxDelegate presenterDelegate;
    public final ProductEventAdapter adapter;
    public TextView previewSubTitleTextView;
    public RecyclerView recyclerView;
    public final SessionCreatedReceiver sessionReceiver;
    public View previewView;
    public Provider<ProductEventsPresenter> presenterProvider;
    public final int layoutResId;

    @Override
    public int getLayoutResId() {
        return layoutResId;
    }

    @Override
    public void navigateToLearnMore() {
        Context context = requireContext();
        String webPageUrl = context.getString(R.string.web_link_preview_mode);
        Intrinsics.d(webPageUrl, "getString(R.string.web_link_preview_mode)");
        Intrinsics.d(context, "this");
        Intent intent = BaseWebViewActivity.createIntent(context, webPageUrl);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // PresenterGetter reads this provider and throws when it is null, so it is set before
        // super.onCreate or anything else can ask for the presenter.
        this.presenterProvider =
                ((DaggerAppComponent) MiretecApp.getApplicationComponent()).productEventsPresenterProvider;
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            ProductEventsPresenter presenter = this.getPresenter();
            // The banner is shown only when no user was passed and the local user is a provider.
            if ((presenter.user = (User) arguments.getParcelable("user")) == null) {
                UserEntity currentLocalUser = presenter.userRepository.getCurrentLocalUser();
                if (currentLocalUser != null && UserUtilsKt.isProvider(currentLocalUser)) {
                    presenter.getViewState().showNoUserPreview();
                }
            }
            // Bundle.getInt yields 0 for a missing key, so an absent id or progress arrives as 0.
            this.getPresenter().productId = arguments.getInt("product.id");
            this.getPresenter().savedPosition =
                    arguments.getInt("product.event.session.progress");
            this.getPresenter().defaultTitle =
                    arguments.getString("product.name");
            ProductEventsPresenter presenter2 = this.getPresenter();
            ProductEventVM needToStartEvent =
                    (ProductEventVM) arguments.getParcelable("product.event");
            Objects.requireNonNull(presenter2);
            // A passed event opens its session player straight away, resuming at savedPosition.
            if (needToStartEvent != null) {
                presenter2.getViewState().navigateToEventSession(
                        presenter2.user, presenter2.productId, needToStartEvent,
                        presenter2.savedPosition);
            }
        }
    }

    @Override
    public void onRetry() {
        this.getPresenter().retryExecution();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.e(view, "view");
        super.onViewCreated(view, savedInstanceState);
        View listLayout = view.findViewById(R.id.layout_list);
        Intrinsics.d(listLayout, "view.findViewById(R.id.layout_list)");
        RecyclerView listView = (RecyclerView) listLayout;
        this.recyclerView = listView;
        listView.setAdapter(this.adapter);
        RecyclerView managedView = this.recyclerView;
        if (managedView != null) {
            managedView.setLayoutManager(new LinearLayoutManager(this.requireContext()));
            int dimensionPixelSize =
                    this.getResources().getDimensionPixelSize(R.dimen.margin_8);
            RecyclerView decoratedView = this.recyclerView;
            if (decoratedView != null) {
                decoratedView.g(new UniformSpacingDecoration(dimensionPixelSize, false, 2));
                // The preview views are bound here; showNoUserPreview throws if it runs before
                // this.
                View preview = view.findViewById(R.id.preview);
                Intrinsics.d(preview, "view.findViewById(R.id.preview)");
                this.previewView = preview;
                View subtextPreview = view.findViewById(R.id.subtext_preview);
                Intrinsics.d(subtextPreview, "view.findViewById(R.id.subtext_preview)");
                this.previewSubTitleTextView = (TextView) subtextPreview;
                return;
            }
            Intrinsics.k("recyclerView");
            throw null;
        }
        Intrinsics.k("recyclerView");
        throw null;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.e(context, "context");
        super.onAttach(context);
        SessionCreatedReceiver receiver = this.sessionReceiver;
        Objects.requireNonNull(receiver);
        try {
            Activity it = ProductEventsFragment.this.getActivity();
            // The flag keeps a second attach from registering the receiver twice.
            if (it != null && !receiver.registered) {
                it.registerReceiver(receiver, ProductEventsFragment.sessionCreatedFilter);
                receiver.registered = true;
            }
        } catch (Exception exception) {
            p.a.a.a(exception);
        }
    }

    @Override
    public void onDetach() {
        SessionCreatedReceiver receiver = this.sessionReceiver;
        Objects.requireNonNull(receiver);
        try {
            Activity it = ProductEventsFragment.this.getActivity();
            // Unregistering a receiver that was never registered throws, hence the flag check.
            if (it != null && receiver.registered) {
                it.unregisterReceiver(receiver);
            }
        } catch (Exception exception) {
            p.a.a.a(exception);
        }
        super.onDetach();
    }

    @Override
    public void onEventsReady(List<ProductEventVM> items, Integer position) {
        Intrinsics.e(items, "items");
        adapter.submitItems(items);
    }

    @Override
    public void notifyItemExpandStateChanged(int position, boolean isExpanded) {
        // Mutates the stored item in place and redraws only that row; position must index the
        // adapter's current list.
        ProductEventAdapter adapter = this.adapter;
        ((ProductEventVM) adapter.getItems().get(position)).expanded = isExpanded;
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onItemActionClick(ProductEventVM item, int position) {
        Intrinsics.e(item, "item");
        ProductEventsPresenter presenter = getPresenter();
        Objects.requireNonNull(presenter);
        Intrinsics.e(item, "eventVM");
        BaseProgressableViewPresenter.launchWithProgress(
                presenter, false, new OpenEventBlock(presenter, item, null), 1, null);
    }

    @Override
    public void onItemExpandClick(ProductEventVM item, int position, boolean isExpanded) {
        Intrinsics.e(item, "item");
        // Passes the inverse of the current state, so each click toggles the row.
        getPresenter().getViewState().notifyItemExpandStateChanged(position, !isExpanded);
    }

    @Override
    public void onItemClick(Object item, int position) {
        // Only ProductEventVM items are expected; any other type fails this cast.
        ProductEventVM eventVM = (ProductEventVM) item;
        Intrinsics.e(eventVM, "item");
        ProductEventsPresenter presenter = getPresenter();
        Objects.requireNonNull(presenter);
        Intrinsics.e(eventVM, "eventVM");
        // Same open path as the action button, so a row tap and its button behave alike.
        BaseProgressableViewPresenter.launchWithProgress(
                presenter, false, new OpenEventBlock(presenter, eventVM, null), 1, null);
    }

    public final ProductEventsPresenter getPresenter() {
        return (ProductEventsPresenter) presenterDelegate
                .getValue(this, kProperties[0]);
    }

    @Override
    public void showNoUserPreview() {
        // Both preview views are bound in onViewCreated; calling this earlier ends in throw null.
        View view = previewView;
        if (view == null) {
            Intrinsics.k("preview");
            throw null;
        }
        view.setVisibility(View.VISIBLE);
        TextView textView = previewSubTitleTextView;
        if (textView == null) {
            Intrinsics.k("previewSubTitleTextView");
            throw null;
        }
        // Text is built as the not-for-client notice, a space, then a tappable "learn more" span
        // that routes through the view state.
        CharSequence[] parts = new CharSequence[3];
        Context context = textView.getContext();
        Intrinsics.d(context, "context");
        parts[0] = b.g.a.c.a.O0(context, R.string.content_not_for_client_use);
        parts[1] = " ";
        Context linkContext = textView.getContext();
        Intrinsics.d(linkContext, "context");

        // Click on the "learn more" link opens the web page of the preview mode
        final class LearnMoreClick extends Lambda implements Function1 {
            LearnMoreClick() {
                super(1);
            }

            @Override
            public Object invoke(Object clicked) {
                Intrinsics.e((View) clicked, "it");
                getPresenter().getViewState().navigateToLearnMore();
                return Unit.a;
            }
        }
        parts[2] = b.g.a.c.a.M(b.g.a.c.a.V0(b.g.a.c.a.G2(b.g.a.c.a.O0(linkContext,
                R.string.title_learn_more)), -16711936), new LearnMoreClick());
        textView.setText(TextUtils.concat(parts));
        // Without LinkMovementMethod the TextView ignores taps on clickable spans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Does nothing while detached from an activity. The extras use the same keys onCreate reads,
     * so the session player gets the arguments in the same shape this fragment got them.
     */
    @Override
    public void navigateToEventSession(User user, int productId, ProductEventVM productEvent, int sessionProgress) {
        FragmentActivity it = getActivity();
        if (it != null) {
            Objects.requireNonNull(SessionPlayerFragment.companion);
            Bundle instanceBundle = new Bundle();

            instanceBundle.putParcelable("user", user);
            instanceBundle.putInt("product.id", productId);
            instanceBundle.putParcelable("product.event", productEvent);
            instanceBundle.putInt("product.event.session.progress", sessionProgress);

            SessionPlayerActivity.Companion companion = SessionPlayerActivity.companion;
            Intrinsics.d(it, "it");
            Objects.requireNonNull(companion);
            Intrinsics.e(it, "context");
            Intrinsics.e(instanceBundle, "bundle");
            Intent intent = new Intent(it, SessionPlayerActivity.class)
                    .putExtras(instanceBundle);
            Intrinsics.d(intent, "intent.putExtras(bundle)");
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
            public Object c() {
                Activity it = getActivity();
                if (it != null) {
                    ProviderMainActivity.Companion companion = ProviderMainActivity.companion;
                    Intrinsics.d(it, "this");
                    Objects.requireNonNull(companion);
                    Intrinsics.e(it, "context");
                    Intent intent = new Intent(it, ProviderMainActivity.class);
                    intent.setFlags(67108864);
                    it.startActivity(intent);
                }
                return Unit.a;
            }
        }
        showPreviewDialog(new OpenMainAction());
    }

    @Override
    public void setScreenTitle(String title) {
        // A null title from the presenter falls back to the preview title.
        if (title == null) {
            title = getString(R.string.title_preview);
            Intrinsics.d(title, "getString(R.string.title_preview)");
        }
        setToolbarTitle(title);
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
            public Object c() {
                ProductEventsPresenter presenter = getPresenter();
                Objects.requireNonNull(presenter);
                ReceiveEventsBlock block = new ReceiveEventsBlock(presenter, null);
                // Offline, the block is kept as retryBlock instead of run and an offline dialog is
                // shown; onRetry then hands control back to the presenter.
                if (presenter.networkManager.isConnected()) {
                    BaseProgressableViewPresenter.launchWithProgress(
                            presenter, false, block, 1, null);
                } else {
                    presenter.retryBlock = block;
                    presenter.getViewState().showOfflineDialog();
                }
                return Unit.a;
            }
        }
        requestKeyguardDismiss(new LoadEventsAction());
    }

    // Adds a newly created "ssp" session to its event in the list
    public final class SessionCreatedReceiver extends BroadcastReceiver {
        public boolean registered;

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing intent or extra is ignored.
            ProductEventSessionVM sessionVM = intent != null ?
                    (ProductEventSessionVM) intent.getParcelableExtra("session.data") : null;
            if (sessionVM != null) {
                String type = sessionVM.type;
                // Only sessions of type "ssp" are added; all others are dropped.
                if (type != null && Intrinsics.a(type, "ssp")) {
                    ProductEventAdapter adapter = ProductEventsFragment.this.adapter;
                    Objects.requireNonNull(adapter);
                    Intrinsics.e(sessionVM, "sessionVM");
                    for (ProductEventVM eventVM : adapter.getItems()) {
                        // Every event with a matching id gets the session; contains() relies on
                        // ProductEventSessionVM equality to skip a repeated broadcast. Only the
                        // event's own sessions list changes, so iterating the adapter items is not
                        // disturbed.
                        if (eventVM.id == sessionVM.productEventId
                                && !eventVM.sessions.contains(sessionVM)) {
                            eventVM.sessions.add(sessionVM);
                            // indexOf returns the first equal item, which is this one unless the
                            // list holds equal events.
                            int position = adapter.getItems().indexOf(eventVM);
                            adapter.notifyItemChanged(position);
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds the "presenter" property reference that presenterDelegate.getValue takes in
     * getPresenter(); index 0 is the only entry.
     */
    public static final KProperty[] kProperties;

    private final class PresenterGetter extends Lambda implements Function0 {
        PresenterGetter() {
            super(0);
        }

        @Override
        public Object c() {
            Provider<ProductEventsPresenter> provider = presenterProvider;
            if (provider == null) {
                Intrinsics.k("productEventsPresenter");
                throw null;
            }
            return (ProductEventsPresenter) provider.get();
        }
    }

    static {
        KProperty[] temp = new KProperty[1];
        PropertyReference1Impl presenterProperty = new PropertyReference1Impl(
                ProductEventsFragment.class,
                "presenter",
                "getPresenter()Lcom/miretec/ils/presentation/product/events/implemetation/ProductEventsPresenter;",
                0);
        Objects.requireNonNull(Reflection.a);
        temp[0] = presenterProperty;
        kProperties = temp;
    }

    public ProductEventsFragment() {
        PresenterGetter presenter = new PresenterGetter();
        MvpDelegate mvpDelegate = getMvpDelegate();
        Intrinsics.d(mvpDelegate, "mvpDelegate");
        // Moxy stores and finds the presenter under this tag, so changing it changes which stored
        // presenter is reused.
        String presenterTag = ProductEventsPresenter.class.getName() + ".presenter";
        presenterDelegate = new MoxyKtxDelegate<>(mvpDelegate, presenterTag, presenter);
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
        // Broadcasts announcing a created session must use this action; the receiver registered in
        // onAttach listens for it alone.
        sessionCreatedFilter = new IntentFilter("action.miretec.session.created");
    }
}
