/*
 * Shows a paged list of clients with a sort spinner, pull-to-refresh and an empty-list placeholder
 * that holds a "learn more" link, acting as the Moxy view of ClientsPresenter. The presenter is
 * made on demand by the delegate built in the constructor, through a Dagger provider that onCreate
 * sets. onViewCreated binds the views. Spinner choices write sort parameters into the presenter
 * and reload, and the presenter answers through onClientsReady, onFiltersReady, the progress calls
 * and the empty-view calls. A tapped client goes through the presenter to navigateToClientDetails,
 * and a details result that carries a client makes the parent home screen switch to its programs
 * tab for that client.
 */
package app.ui.main.clients;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.ItemClickListener;
import app.adapter.decoration.EdgeSpacingDecoration;
import app.clients.list.ClientsAdapter;
import app.clients.view.ClientsView;
import app.di.DaggerAppComponent;
import app.filter.spinner.FilterItem;
import app.filter.spinner.FilterSpinnerAdapter;
import app.home.provider.user.ProviderHomeFragment;
import app.playback.session.ProductEventVM;
import app.presentation.main.view.MainView;
import app.ui.base.BaseScreenFragment;
import app.util.hex.CommonUtils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.miretec.ils.R;
import com.miretec.ils.MiretecApp;
import com.miretec.ils.data.network.graphql.utils.QueryUtilsKt;
import com.miretec.ils.presentation.base.web.BaseWebViewActivity;
import com.miretec.ils.presentation.client.details.ClientDetailsActivity;
import com.miretec.ils.presentation.main.home.clients.implementation.ClientsPresenter;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.paging.PagedList;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

import user.profile.User;

import java.util.List;
import java.util.Objects;

import moxy.MvpDelegate;
import moxy.MvpPresenter;
import moxy.ktx.MoxyKtxDelegate;

public final class ClientsFragment extends BaseScreenFragment implements ClientsView, ItemClickListener, SwipeRefreshLayout.OnRefreshListener {
   /**
    * This field and the three view fields below are set only in onViewCreated; any read before
    * then throws UninitializedPropertyAccessException.
    */
   public TextView emptyListTextView;
   public RecyclerView recyclerView;
   public Spinner spinner;
   public SwipeRefreshLayout swipeRefreshLayout;
   /**
    * Registered in the constructor, while the fragment is still being created, as
    * registerForActivityResult requires; its callback handles what the details screen returns.
    */
   public ActivityResultLauncher<Intent> clientDetailsLauncher;
   /**
    * Resolves the presenter stored under the tag built in the constructor; getPresenter reads it
    * with the property reference in presenterProperties.
    */
   public final MoxyKtxDelegate presenterDelegate;
   /**
    * Filled in onCreate; the PresenterFactory in the constructor throws if a presenter is
    * requested while this is still null.
    */
   public Provider<ClientsPresenter> presenterProvider;
   /**
    * Gets this fragment as its ItemClickListener, so row taps arrive at onItemClick.
    */
   public final ClientsAdapter clientsAdapter;
   /**
    * Starts empty and is filled by onFiltersReady; the selection listener reads its filters by
    * spinner position.
    */
   public final FilterSpinnerAdapter filterAdapter;
   public final int layoutRes;
   /**
    * One entry, a reference to the presenter property, passed as the KProperty argument when
    * reading presenterDelegate.
    */
   public static final KProperty[] presenterProperties;
   public static final ClientsFragment.Companion Companion;

   @Override
   public int getLayoutResId() {
      return this.layoutRes;
   }

   @Override
   public void navigateToClientDetails(User userVM) {
      Intrinsics.checkNotNullParameter(userVM, "userVM");
      FragmentActivity activity = this.requireActivity();
      Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
      Intent intent = ClientDetailsActivity.createIntent(activity, userVM);
      this.clientDetailsLauncher.launch(intent);
   }

   public final ClientsPresenter getPresenter() {
      return (ClientsPresenter)this.presenterDelegate.getValue(this, presenterProperties[0]);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // Set before super.onCreate so the factory can reach the provider if the base class triggers
      // presenter creation there.
      this.presenterProvider = ((DaggerAppComponent)MiretecApp.getAppComponent()).clientsPresenterProvider;
      super.onCreate(savedInstanceState);
      // Reading the presenter here makes the delegate resolve it right after the base onCreate,
      // and requireNonNull below fails fast if that gives null.
      ClientsPresenter presenter = this.getPresenter();
      Bundle arguments = this.getArguments();
      if(arguments != null) {
         arguments.getInt("professional.id", -404);
      }
      Objects.requireNonNull(presenter);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // The margin_16 size in pixels, used as the list's spacing decoration.
      int edgeSpacing = this.getResources().getDimensionPixelSize(R.dimen.margin_16);
      int colorProgress = ContextCompat.getColor(view.getContext(), R.color.colorPrimary);
      View refreshView = view.findViewById(R.id.layout_swipe_refresh);
      Intrinsics.checkNotNullExpressionValue(refreshView, "view.findViewById(R.id.layout_swipe_refresh)");
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)refreshView;
      this.swipeRefreshLayout = refreshLayout;
      SpannableStringBuilder emptyListText = null;
      if(refreshLayout == null) {
         Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
         throw null;
      }
      // The same primary color goes to all three color slots of the refresh indicator.
      refreshLayout.setColorSchemeColors(colorProgress, colorProgress, colorProgress);
      SwipeRefreshLayout swipeLayout = this.swipeRefreshLayout;
      if(swipeLayout == null) {
         Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
         throw null;
      }
      // The fragment itself handles the pull gesture; see onRefresh.
      swipeLayout.setOnRefreshListener(this);
      View spinnerView = view.findViewById(R.id.spinner_filter);
      Intrinsics.checkNotNullExpressionValue(spinnerView, "view.findViewById(R.id.spinner_filter)");
      Spinner filterSpinner = (Spinner)spinnerView;
      this.spinner = filterSpinner;
      if(filterSpinner == null) {
         Intrinsics.throwUninitializedPropertyAccessException("spinner");
         throw null;
      }
      // The adapter has no items until the presenter calls onFiltersReady.
      filterSpinner.setAdapter(this.filterAdapter);
      Spinner spinnerRef = this.spinner;
      if(spinnerRef == null) {
         Intrinsics.throwUninitializedPropertyAccessException("spinner");
         throw null;
      }
      spinnerRef.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
         @Override
         public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
            ClientsFragment fragment = ClientsFragment.this;
            KProperty[] properties = ClientsFragment.presenterProperties;
            ClientsPresenter presenter = fragment.getPresenter();
            // The chosen filter's value, found by position; for position 1 this is
            // filters.get(1).value. It is passed with the field names firstName and lastName to
            // build the sort parameters.
            String value = ClientsFragment.this.filterAdapter.filters.get(position).value;
            Objects.requireNonNull(presenter);
            Intrinsics.checkNotNullParameter(value, "value");
            // Stored under "sort.params" in the presenter's query parameters; refreshPagedList
            // then reloads the list with them.
            presenter.queryParams.put("sort.params", QueryUtilsKt.sortParametersOf(value, "firstName", "lastName"));
            ClientsFragment.this.getPresenter().refreshPagedList();
         }

         @Override
         public void onNothingSelected(AdapterView<?> parent) {
            Spinner currentSpinner = ClientsFragment.this.spinner;
            if(currentSpinner == null) {
               Intrinsics.throwUninitializedPropertyAccessException("spinner");
               throw null;
            }
            // When nothing is selected the spinner falls back to the first filter.
            currentSpinner.setSelection(0);
         }
      });
      View listView = view.findViewById(R.id.list_clients);
      Intrinsics.checkNotNullExpressionValue(listView, "view.findViewById(R.id.list_clients)");
      RecyclerView clientsList = (RecyclerView)listView;
      this.recyclerView = clientsList;
      if(clientsList == null) {
         Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
         throw null;
      }
      clientsList.setAdapter(this.clientsAdapter);
      RecyclerView listForLayout = this.recyclerView;
      if(listForLayout == null) {
         Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
         throw null;
      }
      // A plain LinearLayoutManager lays the clients out in one vertical column.
      listForLayout.setLayoutManager(new LinearLayoutManager(this.requireContext()));
      RecyclerView listForDecoration = this.recyclerView;
      if(listForDecoration == null) {
         Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
         throw null;
      }
      listForDecoration.addItemDecoration(new EdgeSpacingDecoration(0, edgeSpacing, true, 1));
      View emptyView = view.findViewById(R.id.text_empty_list);
      Intrinsics.checkNotNullExpressionValue(emptyView, "view.findViewById(R.id.text_empty_list)");
      TextView emptyTextView = (TextView)emptyView;
      this.emptyListTextView = emptyTextView;
      if(emptyTextView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("emptyListTextView");
         throw null;
      }
      // Needed so the clickable span set below receives taps; without it the link text is inert.
      emptyTextView.setMovementMethod(LinkMovementMethod.getInstance());
      TextView emptyTextRef = this.emptyListTextView;
      if(emptyTextRef == null) {
         Intrinsics.throwUninitializedPropertyAccessException("emptyListTextView");
         throw null;
      }
      Context context = this.getContext();
      // With no context the placeholder text stays null, and setText(null) leaves the view blank.
      if(context != null) {
         Object[] formatArgs = new Object[1];
         String learnMore = this.getString(R.string.title_learn_more);
         Intrinsics.checkNotNullExpressionValue(learnMore, "getString(R.string.title_learn_more)");
         // Opens the "learn more" page when the link in the empty list text is tapped
         final class LearnMoreClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
               Intrinsics.checkNotNullParameter((View)o, "it");
               ClientsFragment fragment = ClientsFragment.this;
               KProperty[] properties = ClientsFragment.presenterProperties;
               // Goes through the presenter's view state, which passes the command to the attached
               // view, this fragment's navigateToLearnMore.
               fragment.getPresenter().getViewState().navigateToLearnMore();
               return Unit.INSTANCE;
            }

            public LearnMoreClick() {
               super(1);
            }
         }
         // The "learn more" title becomes a clickable span and is the single format argument of
         // placeholder_no_clients.
         formatArgs[0] = CommonUtils.makeClickable(CommonUtils.toSpannable(learnMore), new LearnMoreClick());
         emptyListText = CommonUtils.getSpannedString(context, R.string.placeholder_no_clients, formatArgs);
      }
      emptyTextRef.setText(emptyListText);
   }

   @Override
   public void onResume() {
      super.onResume();
      // The reload is wrapped as a callback for requestKeyguardDismiss, so it runs when that
      // method invokes it, not directly in onResume.
      final class RefreshTask extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            ClientsFragment fragment = ClientsFragment.this;
            KProperty[] properties = ClientsFragment.presenterProperties;
            fragment.getPresenter().refreshPagedList();
            return Unit.INSTANCE;
         }

         public RefreshTask() {
            super(0);
         }
      }
      this.requestKeyguardDismiss(new RefreshTask());
   }

   @Override
   public void showProgress() {
      // Called by the presenter while loading. It throws if the view has not been created yet.
      SwipeRefreshLayout layout = this.swipeRefreshLayout;
      if(layout == null) {
         Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
         throw null;
      } else {
         layout.setRefreshing(true);
      }
   }

   @Override
   public void hideProgress() {
      SwipeRefreshLayout layout = this.swipeRefreshLayout;
      if(layout == null) {
         Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
         throw null;
      } else {
         layout.setRefreshing(false);
      }
   }

   @Override
   public void navigateToLearnMore() {
      Activity activity = this.requireActivity();
      // The address comes from the web_link_no_clients string resource and opens in
      // BaseWebViewActivity.
      String link = activity.getString(R.string.web_link_no_clients);
      Intrinsics.checkNotNullExpressionValue(link, "getString(R.string.web_link_no_clients)");
      Intrinsics.checkNotNullExpressionValue(activity, "this");
      activity.startActivity(BaseWebViewActivity.createIntent(activity, link));
   }

   @Override
   public void onRetry() {
      this.getPresenter().retryExecution();
   }

   @Override
   public void onClientsReady(List<User> clients) {
      Intrinsics.checkNotNullParameter(clients, "clients");
      // Assumes the presenter passes a PagedList; any other List type fails with
      // ClassCastException.
      this.clientsAdapter.submitList((PagedList)clients);
   }

   @Override
   public void onItemClick(Object item, int position) {
      // Items from the clients adapter are expected to be User; anything else fails the cast.
      User user = (User)item;
      Intrinsics.checkNotNullParameter(user, "item");
      // Navigation is sent through the presenter's view state, not called directly, so it arrives
      // as a view-state command that ends in navigateToClientDetails.
      MvpPresenter presenter = this.getPresenter();
      Objects.requireNonNull(presenter);
      Intrinsics.checkNotNullParameter(user, "item");
      ((ClientsView)presenter.getViewState()).navigateToClientDetails(user);
   }

   @Override
   public void showEmptyView() {
      TextView textView = this.emptyListTextView;
      if(textView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("emptyListTextView");
         throw null;
      } else {
         // 0 is View.VISIBLE and 8 is View.GONE: the placeholder and the list are never shown
         // together. hideEmptyView below does the reverse.
         textView.setVisibility(0);
         RecyclerView list = this.recyclerView;
         if(list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
         } else {
            list.setVisibility(8);
         }
      }
   }

   @Override
   public void hideEmptyView() {
      TextView textView = this.emptyListTextView;
      if(textView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("emptyListTextView");
         throw null;
      } else {
         textView.setVisibility(8);
         RecyclerView list = this.recyclerView;
         if(list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
         } else {
            list.setVisibility(0);
         }
      }
   }

   @Override
   public void onFiltersReady(List<FilterItem> filters) {
      Intrinsics.checkNotNullParameter(filters, "filters");
      FilterSpinnerAdapter adapter = this.filterAdapter;
      Objects.requireNonNull(adapter);
      Intrinsics.checkNotNullParameter(filters, "value");
      // The adapter's list is replaced in place, and the spinner is told to redraw through
      // notifyDataSetChanged.
      adapter.filters.clear();
      adapter.filters.addAll(filters);
      adapter.notifyDataSetChanged();
      Spinner filterSpinner = this.spinner;
      if(filterSpinner == null) {
         Intrinsics.throwUninitializedPropertyAccessException("spinner");
         throw null;
      } else {
         // Each new filter set leaves the first filter selected.
         filterSpinner.setSelection(0);
      }
   }

   static {
      KProperty[] properties = new KProperty[1];
      // Describes the getPresenter getter; it serves only as the KProperty argument of the
      // delegate's getValue.
      PropertyReference1Impl presenterProperty = new PropertyReference1Impl(ClientsFragment.class, "presenter",
            "getPresenter()Lcom/miretec/ils/presentation/main/home/clients/implementation/ClientsPresenter;", 0);
      properties[0] = presenterProperty;
      presenterProperties = properties;
      // The Companion has no members; only this single instance is created.
      Companion = new ClientsFragment.Companion(null);
   }

   public ClientsFragment() {
      // Asks the Dagger provider for a presenter each time Moxy needs a new one; the error names
      // clientsPresenter if onCreate has not set presenterProvider yet.
      final class PresenterFactory extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            Provider<ClientsPresenter> provider = ClientsFragment.this.presenterProvider;
            if(provider == null) {
               Intrinsics.throwUninitializedPropertyAccessException("clientsPresenter");
               throw null;
            }
            return (ClientsPresenter)provider.get();
         }

         public PresenterFactory() {
            super(0);
         }
      }
      PresenterFactory presenterFactory = new PresenterFactory();
      MvpDelegate mvpDelegate = this.getMvpDelegate();
      Intrinsics.checkNotNullExpressionValue(mvpDelegate, "mvpDelegate");
      // The key is the class name plus ".presenter", e.g.
      // "com.miretec.ils.presentation.main.home.clients.implementation.ClientsPresenter.presenter".
      String presenterTag = ClientsPresenter.class.getName() + ".presenter";
      // Moxy identifies the presenter by this tag and uses the factory to create it when one is
      // needed.
      this.presenterDelegate = new MoxyKtxDelegate<>(mvpDelegate, presenterTag, presenterFactory);
      this.clientsAdapter = new ClientsAdapter(this);
      this.filterAdapter = new FilterSpinnerAdapter(null, 1);
      // When client details return a client, switch the parent screen to that client's program
      ActivityResultLauncher<Intent> launcher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback() {
         @Override
         public void onActivityResult(Object o) {
            // Every extra has a fallback when the result has no data or lacks that key: client
            // null, productId -404, event null, progress 0. For example, a result holding only
            // "user" gives that client with productId -404.
            ActivityResult result = (ActivityResult)o;
            Intrinsics.checkNotNullExpressionValue(result, "result");
            Intent userData = result.getData();
            User client;
            if(userData != null) {
               client = (User)userData.getParcelableExtra("user");
            } else {
               client = null;
            }
            Intent productData = result.getData();
            int productId = -404;
            if(productData != null) {
               productId = productData.getIntExtra("product.id", -404);
            }
            Intent eventData = result.getData();
            ProductEventVM event = eventData != null ? (ProductEventVM)eventData.getParcelableExtra("product.event")
                  : null;
            Intent progressData = result.getData();
            int progress = 0;
            if(progressData != null) {
               progress = progressData.getIntExtra("product.event.session.progress", 0);
            }
            // Nothing happens unless a client came back and the parent fragment is a
            // ProviderHomeFragment.
            if(client != null) {
               Fragment parentFragment = ClientsFragment.this.getParentFragment();
               ProviderHomeFragment homeFragment = (ProviderHomeFragment)(!(parentFragment instanceof ProviderHomeFragment) ? null
                     : parentFragment);
               if(homeFragment != null) {
                  Intrinsics.checkNotNullParameter(client, "client");
                  BottomNavigationView navigation = homeFragment.bottomNavigation;
                  if(navigation == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("bottomNavigation");
                     throw null;
                  }
                  // The item listener is removed while the programs item is selected, so
                  // setSelectedItemId does not trigger the home fragment's own tab handling. The
                  // products screen is then opened for the client, and the listener is restored
                  // afterwards.
                  navigation.setOnNavigationItemSelectedListener(null);
                  BottomNavigationView selectNavigation = homeFragment.bottomNavigation;
                  if(selectNavigation == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("bottomNavigation");
                     throw null;
                  }
                  selectNavigation.setSelectedItemId(R.id.menu_item_programs);
                  MvpPresenter presenter = homeFragment.getPresenter();
                  Objects.requireNonNull(presenter);
                  Intrinsics.checkNotNullParameter(client, "client");
                  ((MainView)presenter.getViewState()).navigateToProducts(client, productId, event, progress);
                  BottomNavigationView restoreNavigation = homeFragment.bottomNavigation;
                  if(restoreNavigation == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("bottomNavigation");
                     throw null;
                  }
                  restoreNavigation.setOnNavigationItemSelectedListener(homeFragment);
               }
            }
         }
      });
      Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul\u2026nt, progress) }\n        }");
      this.clientDetailsLauncher = launcher;
      // Layout returned by getLayoutResId for this screen.
      this.layoutRes = R.layout.fragment_tab_clients;
   }

   @Override
   public void onRefresh() {
      // Pull-to-refresh and spinner changes both end in refreshPagedList.
      this.getPresenter().refreshPagedList();
   }

   /**
    * Holds no members; it exists only as the static Companion instance.
    */
   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
      }
   }
}
