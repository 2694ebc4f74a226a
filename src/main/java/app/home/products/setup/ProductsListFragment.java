/*
 * Product-list screen. On creation it reads the client, product id, event and progress from its
 * arguments and hands them to the presenter's setup coroutine; on view creation it binds its
 * widgets and the list adapter. The presenter comes lazily from a Moxy delegate backed by the
 * injected provider. It drives the view through the HomeView callbacks, which switch among the
 * list, empty message, preview banner and client header and open the loading dialog for a product.
 * Item clicks, the change-client button and the learn-more link all route back through the
 * presenter. On each start, loading is passed to the keyguard-dismiss request.
 */
package app.home.products.setup;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemClickListener;
import app.adapter.decoration.EdgeSpacingDecoration;
import app.di.DaggerAppComponent;
import app.feature.loading.presenter.FeatureLoadingDialog;
import app.home.provider.user.ProviderHomeFragment;
import app.home.view.HomeView;
import app.playback.session.ProductEventVM;
import app.ui.base.BaseScreenFragment;
import app.ui.program.list.ProgramAdapter;
import app.util.hex.CommonUtils;
import com.miretec.ils.R;
import com.miretec.ils.MiretecApp;
import com.miretec.ils.presentation.base.progressable.implementation.BaseProgressableViewPresenter;
import com.miretec.ils.presentation.base.web.BaseWebViewActivity;
import com.miretec.ils.presentation.main.home.products.implementation.ProductsListPresenter;
import com.miretec.ils.presentation.main.implementation.ProviderMainActivity;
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
import user.profile.User;

import java.util.List;
import java.util.Objects;

import moxy.MvpDelegate;
import moxy.ktx.MoxyKtxDelegate;

public final class ProductsListFragment extends BaseScreenFragment implements
		HomeView, ItemClickListener {

	/**
	 * Holds the property reference for presenter. getPresenter passes entry 0 to the delegate, so
	 * the static block must fill it before any lookup.
	 */
	public static final KProperty[] propertyDelegates;

	public static final ProductsListFragment.ProductsListFragmentFactory Companion =
			new ProductsListFragment.ProductsListFragmentFactory(
			(DefaultConstructorMarker) null);

	/**
	 * Set in onCreate from the app component. The presenter factory built in the constructor
	 * throws if this is still null when the presenter is first requested.
	 */
	public Provider<ProductsListPresenter> presenterProvider;

	/**
	 * The view fields stay null until onViewCreated, and the view callbacks throw an
	 * uninitialized-property exception if called earlier.
	 */
	public View clientInfoLayout;
	public TextView clientFullNameTextView;
	public TextView changeClientButton;
	public RecyclerView recyclerView;
	public View preview;
	public TextView previewSubTitleTextView;
	public TextView emptyView;
	/**
	 * Lazily resolves the Moxy-managed presenter, built by the factory lambda in the constructor.
	 */
	public final MoxyKtxDelegate presenterDelegate;
	public final ProgramAdapter adapter;
	public final int layoutId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned ahead of super.onCreate, so the provider is in place before the presenter is
		// first requested below.
		presenterProvider = ((DaggerAppComponent) MiretecApp.getAppComponent()).productsListPresenterProvider;
		super.onCreate(savedInstanceState);
		Bundle arguments = this.getArguments();
		// Without arguments no setup coroutine is scheduled; only the load started from onStart
		// runs.
		if (arguments != null) {
			User currentClient = (User) arguments.getParcelable("user");
			// A missing product id yields -404 and a missing progress yields 0. A missing user or
			// event reads as null.
			int productId = arguments.getInt("product.id", -404);
			ProductEventVM eventItem = (ProductEventVM) arguments.getParcelable("product.event");
			int sessionProgress = arguments.getInt("product.event.session.progress", 0);
			ProductsListPresenter presenter = this.getPresenter();
			Objects.requireNonNull(presenter);
			presenter.executeOnUi(
					false,
					new ProductsSetupCoroutine(presenter, currentClient,
							productId, eventItem, sessionProgress, null));
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(view, "view");
		super.onViewCreated(view, savedInstanceState);
		View v = view.findViewById(R.id.layout_selected_client);
		Intrinsics.checkNotNullExpressionValue(v, "findViewById(R.id.layout_selected_client)");
		clientInfoLayout = v;
		v = view.findViewById(R.id.text_profile_name);
		Intrinsics.checkNotNullExpressionValue(v, "findViewById(R.id.text_profile_name)");
		clientFullNameTextView = (TextView) v;
		v = view.findViewById(R.id.button_change_client);
		Intrinsics.checkNotNullExpressionValue(v, "findViewById(R.id.button_change_client)");
		changeClientButton = (TextView) v;
		// Registered through the throttled-click helper with a 700 ms interval.
		CommonUtils.setThrottledClickListener(changeClientButton, 700L, new ChangeClientClickListener(this));
		v = view.findViewById(R.id.title_empty_view);
		Intrinsics.checkNotNullExpressionValue(v, "findViewById(R.id.title_empty_view)");
		emptyView = (TextView) v;
		v = view.findViewById(R.id.preview);
		Intrinsics.checkNotNullExpressionValue(v, "findViewById(R.id.preview)");
		preview = v;
		v = view.findViewById(R.id.subtext_preview);
		Intrinsics.checkNotNullExpressionValue(v, "findViewById(R.id.subtext_preview)");
		previewSubTitleTextView = (TextView) v;
		v = view.findViewById(R.id.layout_list);
		Intrinsics.checkNotNullExpressionValue(v, "view.findViewById(R.id.layout_list)");
		this.recyclerView = (RecyclerView) v;
		// The adapter was created in the constructor with this fragment as its ItemClickListener,
		// so taps on items reach onItemClick.
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext()));
		int edge = this.getResources().getDimensionPixelSize(R.dimen.margin_16);
		// Adds item spacing taken from the margin_16 dimension, converted to pixels.
		recyclerView.addItemDecoration(new EdgeSpacingDecoration(0, edge, true, 1));
	}

	@Override
	public void navigateToClientsList(int progress) {
		Fragment parent = this.getParentFragment();
		// Only a ProviderHomeFragment parent can show the client list; with any other parent, or
		// none, the call does nothing.
		Fragment fragment = !(parent instanceof ProviderHomeFragment) ? null : parent;
		if (fragment != null) {
			((ProviderHomeFragment) fragment).navigateToClients(progress);
		}
	}

	@Override
	public void showUserData(User userVM) {
		Intrinsics.checkNotNullParameter(userVM, "userVM");
		// The client header is shown only inside ProviderMainActivity; in other activities this
		// call changes nothing.
		if (this.getActivity() instanceof ProviderMainActivity) {
			View view = clientInfoLayout;
			if (view == null) {
				Intrinsics.throwUninitializedPropertyAccessException("clientInfoLayout");
				throw null;
			}

			// 0 is View.VISIBLE and 8 is View.GONE throughout this class. Showing the client
			// header also hides the preview banner.
			view.setVisibility(0);
			TextView fullNameView = clientFullNameTextView;
			if (fullNameView == null) {
				Intrinsics.throwUninitializedPropertyAccessException("clientFullNameTextView");
				throw null;
			}

			fullNameView.setText(userVM.fullName);
			view = preview;
			if (view == null) {
				Intrinsics.throwUninitializedPropertyAccessException("preview");
				throw null;
			}

			view.setVisibility(8);
		}
	}

	@Override
	public void showEmptyView(boolean isProvider) {
		// Defaults to the client message. Provider mode switches to the provider message and also
		// hides the preview.
		int text = R.string.error_message_client_error_message_empty_product_list;
		View view = recyclerView;
		if (view == null) {
			Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
			throw null;
		}

		view.setVisibility(8);
		TextView emptyTextView = emptyView;
		if (emptyTextView == null) {
			Intrinsics.throwUninitializedPropertyAccessException("emptyView");
			throw null;
		}

		if (isProvider) {
			view = preview;
			if (view == null) {
				Intrinsics.throwUninitializedPropertyAccessException("preview");
				throw null;
			}

			view.setVisibility(8);
			text = R.string.error_message_provider_error_message_empty_product_list;
		}

		emptyTextView.setText((CharSequence) this.getString(
			text));
		view = emptyView;
		if (view == null) {
			Intrinsics.throwUninitializedPropertyAccessException("emptyView");
			throw null;
		}

		view.setVisibility(0);
	}

	@Override
	public void onProductsReady(boolean isSetup, List<ProductVm> products) {
		Intrinsics.checkNotNullParameter(products, "products");
		// Submits the items first, then shows the list and hides the empty message. The preview is
		// shown only when isSetup is true.
		adapter.submitItems(products);
		View view = preview;
		if (view == null) {
			Intrinsics.throwUninitializedPropertyAccessException("preview");
			throw null;
		}

		view.setVisibility((isSetup) ? 0 : 8);
		view = recyclerView;
		if (view == null) {
			Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
			throw null;
		}

		view.setVisibility(0);
		view = emptyView;
		if (view == null) {
			Intrinsics.throwUninitializedPropertyAccessException("emptyView");
			throw null;
		}

		view.setVisibility(8);
	}

	@Override
	public void navigateToProductEvents(ProductVm product, User chosenClient) {
		Intrinsics.checkNotNullParameter(product, "product");
		// Opens the loading dialog with no event and a progress of 0, unlike navigateToPlayer,
		// which forwards both.
		Bundle args = FeatureLoadingDialog.Companion.createArguments(product, chosenClient, null, 0);
		Intrinsics.checkNotNullParameter(args, "arguments");
		FeatureLoadingDialog dialog = new FeatureLoadingDialog();
		dialog.setArguments(args);
		FragmentManager fragmentManager = this.getChildFragmentManager();
		String tag = null;
		// Shown on the child fragment manager with a null tag, so the dialog is a child of this
		// fragment rather than of the activity.
		dialog.show(fragmentManager, tag);
	}

	@Override
	public void showPreview() {
		View view = preview;
		if (view == null) {
			Intrinsics.throwUninitializedPropertyAccessException("preview");
			throw null;
		}

		view.setVisibility(0);
		TextView subTitleView = previewSubTitleTextView;
		if (subTitleView == null) {
			Intrinsics.throwUninitializedPropertyAccessException("previewSubTitleTextView");
			throw null;
		}

		Context context = subTitleView.getContext();
		Intrinsics.checkNotNullExpressionValue(context, "context");
		// The subtitle is built from the not-for-client text, a space, and then a link-styled,
		// coloured learn-more span whose click goes to the presenter.
		CharSequence textTemplate = CommonUtils.resolveText(context, R.string.content_not_for_client_use);
		context = subTitleView.getContext();
		Intrinsics.checkNotNullExpressionValue(context, "context");
		// opaque green
		int color = -16711936;
		ProductsListFragment.LearnMoreClickAction action = new ProductsListFragment.LearnMoreClickAction();
		subTitleView.setText(TextUtils.concat(new CharSequence[]{textTemplate, (CharSequence) " ",
				CommonUtils.withClickAction(CommonUtils.withColor(CommonUtils.styleAsLink(CommonUtils.resolveText(context, R.string.title_learn_more)), color), action)}));
		// LinkMovementMethod is needed for the clickable span to receive taps.
		subTitleView.setMovementMethod(LinkMovementMethod.getInstance());
		view = clientInfoLayout;
		if (view == null) {
			Intrinsics.throwUninitializedPropertyAccessException("clientInfoLayout");
			throw null;
		}

		// The preview and the client header are mutually exclusive, so showing the preview hides
		// the header.
		view.setVisibility(8);
	}

	@Override
	public void navigateToPlayer(ProductVm product, User chosenClient,
			ProductEventVM productEvent, int progress) {
		Intrinsics.checkNotNullParameter(product, "product");
		Bundle args = FeatureLoadingDialog.Companion.createArguments(product, chosenClient,
				productEvent, progress);
		Intrinsics.checkNotNullParameter(args, "arguments");
		FeatureLoadingDialog dialog = new FeatureLoadingDialog();
		dialog.setArguments(args);
		FragmentManager fragmentManager = this.getChildFragmentManager();
		String tag = null;
		dialog.show(fragmentManager, tag);
	}

	@Override
	public void navigateToLearnMore() {
		Context context = this.requireContext();
		String link = context.getString(R.string.web_link_preview_mode);
		Intrinsics.checkNotNullExpressionValue(link, "getString(R.string.web_link_preview_mode)");
		Intrinsics.checkNotNullExpressionValue(context, "this");
		// Opens the preview-mode web page in BaseWebViewActivity, using the link string resource.
		context.startActivity(BaseWebViewActivity.createIntent(context, link));
	}

	@Override
	public void onItemClick(Object item, int itemPosition) {
		// The adapter must deliver ProductVm items. Any other type fails this cast.
		ProductVm product = (ProductVm) item;
		// Casting null succeeds, so a null item gets past the cast and fails at this check
		// instead.
		Intrinsics.checkNotNullParameter(product, "item");
		ProductsListPresenter presenter = this.getPresenter();
		Objects.requireNonNull(presenter);
		Intrinsics.checkNotNullParameter(product, "productVM");
		// Navigation goes through the presenter's UI runner instead of calling
		// navigateToProductEvents directly, so the selected client held by the presenter is
		// supplied.
		presenter.executeOnUi(false, new NavigateToProductAction(presenter, product, null));
	}

	@Override
	public void onRetry() {
		// Delegates to the presenter. When the device is offline, StartAction leaves a
		// RetrieveProductsAction in the presenter's retryBlock.
		this.getPresenter().retryExecution();
	}

	@Override
	public void onStart() {
		super.onStart();
		ProductsListFragment.StartAction block = new ProductsListFragment.StartAction();

		// StartAction is passed to the base class's requestKeyguardDismiss instead of being run
		// directly here.
		requestKeyguardDismiss(block);
	}

	@Override
	public int getLayoutResId() {
		return layoutId;
	}

	public final ProductsListPresenter getPresenter() {
		// Reads the presenter through the Moxy delegate, using the static property reference.
		return (ProductsListPresenter) presenterDelegate.getValue(this, propertyDelegates[0]);
	}

	static {
		// Index 0 is the only slot, and it is the one getPresenter reads.
		KProperty[] properties = new KProperty[1];
		PropertyReference1Impl presenterReference = new PropertyReference1Impl(ProductsListFragment.class, "presenter",
				"getPresenter()Lcom/miretec/ils/presentation/main/home/products/implementation/ProductsListPresenter;", 0);
		properties[0] = presenterReference;
		propertyDelegates = properties;
	}

	public ProductsListFragment() {
		// Invoked by the delegate when it needs a presenter. Each call asks the injected provider
		// for an instance and throws if the provider has not been set yet.
		final class PresenterFactory extends Lambda implements Function0 {
			@Override
			public final ProductsListPresenter invoke() {
				Provider<ProductsListPresenter> provider = presenterProvider;
				if (provider == null) {
					Intrinsics.throwUninitializedPropertyAccessException("productsListPresenter");
					throw null;
				}

				return (ProductsListPresenter) provider.get();
			}

			PresenterFactory() {
				super(0);
			}
		}
		Function0 presenterFactory = new PresenterFactory();
		MvpDelegate mvpDelegate = this.getMvpDelegate();
		Intrinsics.checkNotNullExpressionValue(mvpDelegate, "mvpDelegate");
		// The tag under which the Moxy delegate registers this presenter.
		String delegateTag = ProductsListPresenter.class.getName() +
				".presenter";

		presenterDelegate =
				new MoxyKtxDelegate(mvpDelegate, delegateTag, presenterFactory);
		adapter = new ProgramAdapter(this);
		layoutId = R.layout.fragment_programs_details;
	}

	public static final class ProductsListFragmentFactory {

		/**
		 * Installs the bundle from createArguments as the fragment arguments, which onCreate reads
		 * back.
		 */
		public final ProductsListFragment newInstance(Bundle args) {
			Intrinsics.checkNotNullParameter(args, "args");
			ProductsListFragment fragment = new ProductsListFragment();
			fragment.setArguments(args);
			return fragment;
		}

		/**
		 * These keys must match those read in onCreate. A null user or event is stored as null.
		 */
		public final Bundle createArguments(User user, int productId,
				ProductEventVM eventItem,
				int progress) {
			Bundle args = new Bundle();
			args.putParcelable("user", user);
			args.putInt("product.id", productId);
			args.putParcelable("product.event", eventItem);
			args.putInt("product.event.session.progress", progress);
			return args;
		}

		public ProductsListFragmentFactory(DefaultConstructorMarker marker) {
		}
	}

	final class StartAction extends Lambda implements Function0 {
		@Override
		public final Object invoke() {
			KProperty[] properties = ProductsListFragment.propertyDelegates;
			ProductsListPresenter presenter = ProductsListFragment.this.getPresenter();
			// The network check decides between loading now and deferring; no load is started
			// while offline.
			if (presenter.networkManager.isOnline()) {
				presenter.executeOnUi(false,
						new LoadProductContinuation(presenter, null));
			} else {
				// keep the load so it can be retried later
				presenter.retryBlock = new RetrieveProductsAction(presenter, null);
				presenter.getViewState().showOfflineDialog();
			}
			return Unit.INSTANCE;
		}

		StartAction() {
			super(0);
		}
	}

	final class LearnMoreClickAction extends Lambda implements Function1 {

		@Override
		public final Object invoke(Object clicked) {
			View it = (View) clicked;
			Intrinsics.checkNotNullParameter(it, "it");
			KProperty[] properties = ProductsListFragment.propertyDelegates;
			// A click on the learn-more span only asks the view state to navigate, which reaches
			// navigateToLearnMore on this view.
			ProductsListFragment.this.getPresenter().getViewState().navigateToLearnMore();
			return Unit.INSTANCE;
		}

		LearnMoreClickAction() {
			super(1);
		}
	}
}
