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

import g.m.b.m_2;
import g.s.g_2;

import j.p.c.j_2;
import j.p.c.n_2;
import j.p.c.s;
import j.s.f_2;

import user.profile.User;

import java.util.List;
import java.util.Objects;

import moxy.MvpDelegate;
import moxy.MvpPresenter;
import moxy.ktx.MoxyKtxDelegate;

/**
 * Clients tab. Shows a sortable, pull-to-refresh list of clients and opens client details on tap.
 */
public final class ClientsFragment extends BaseScreenFragment implements ClientsView, ItemClickListener, SwipeRefreshLayout.h_2 {
   /**
    * View fields stay null until onViewCreated. Any method that uses one before then throws.
    */
   public TextView emptyListTextView;
   public RecyclerView recyclerView;
   public Spinner spinner;
   public SwipeRefreshLayout swipeRefreshLayout;
   public g.a.e.c<Intent> clientDetailsLauncher;
   public final MoxyKtxDelegate presenterDelegate;
   public i.a.a<ClientsPresenter> presenterProvider;
   public final ClientsAdapter clientsAdapter;
   public final FilterSpinnerAdapter filterAdapter;
   public final int layoutRes;
   public static final f_2[] presenterProperties;
   public static final ClientsFragment.Companion Companion;

   @Override
   public int getLayoutResId() {
      return this.layoutRes;
   }

   @Override
   public void navigateToClientDetails(User userVM) {
      j_2.e(userVM, "userVM");
      m_2 activity = this.requireActivity();
      j_2.d(activity, "requireActivity()");
      Intent intent = ClientDetailsActivity.createIntent(activity, userVM);
      this.clientDetailsLauncher.a(intent, null);
   }

   public final ClientsPresenter getPresenter() {
      // presenterProperties[0] describes the presenter property the delegate resolves.
      return (ClientsPresenter)this.presenterDelegate.getValue(this, presenterProperties[0]);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // Must come before super.onCreate: the presenter factory below fails when presenterProvider
      // is unset.
      this.presenterProvider = ((DaggerAppComponent)MiretecApp.getAppComponent()).clientsPresenterProvider;
      super.onCreate(savedInstanceState);
      ClientsPresenter presenter = this.getPresenter();
      Bundle arguments = this.getArguments();
      if(arguments != null) {
         arguments.getInt("professional.id", -404);
      }
      Objects.requireNonNull(presenter);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      j_2.e(view, "view");
      super.onViewCreated(view, savedInstanceState);
      int edgeSpacing = this.getResources().getDimensionPixelSize(R.dimen.margin_16);
      int colorProgress = g.h.d.a.b(view.getContext(), R.color.colorPrimary);
      View refreshView = view.findViewById(R.id.layout_swipe_refresh);
      j_2.d(refreshView, "view.findViewById(R.id.layout_swipe_refresh)");
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)refreshView;
      this.swipeRefreshLayout = refreshLayout;
      SpannableStringBuilder emptyListText = null;
      if(refreshLayout == null) {
         j_2.k("swipeRefreshLayout");
         throw null;
      }
      // The same colour is used for all three entries, so the spinner never changes colour.
      refreshLayout.setColorSchemeColors(colorProgress, colorProgress, colorProgress);
      SwipeRefreshLayout swipeLayout = this.swipeRefreshLayout;
      if(swipeLayout == null) {
         j_2.k("swipeRefreshLayout");
         throw null;
      }
      // A pull gesture calls onRefresh, which reloads the paged list.
      swipeLayout.setOnRefreshListener(this);
      View spinnerView = view.findViewById(R.id.spinner_filter);
      j_2.d(spinnerView, "view.findViewById(R.id.spinner_filter)");
      Spinner filterSpinner = (Spinner)spinnerView;
      this.spinner = filterSpinner;
      if(filterSpinner == null) {
         j_2.k("spinner");
         throw null;
      }
      filterSpinner.setAdapter(this.filterAdapter);
      Spinner spinnerRef = this.spinner;
      if(spinnerRef == null) {
         j_2.k("spinner");
         throw null;
      }
      spinnerRef.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
         @Override
         public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
            ClientsFragment fragment = ClientsFragment.this;
            f_2[] properties = ClientsFragment.presenterProperties;
            ClientsPresenter presenter = fragment.getPresenter();
            // The position indexes filterAdapter.filters, so the spinner and the adapter list must
            // stay in step.
            String value = ClientsFragment.this.filterAdapter.filters.get(position).value;
            Objects.requireNonNull(presenter);
            j_2.e(value, "value");
            // The chosen value becomes the sort parameter over firstName and lastName. The list is
            // then reloaded with it.
            presenter.queryParams.put("sort.params", QueryUtilsKt.sortParametersOf(value, "firstName", "lastName"));
            ClientsFragment.this.getPresenter().refreshPagedList();
         }

         @Override
         public void onNothingSelected(AdapterView<?> parent) {
            Spinner currentSpinner = ClientsFragment.this.spinner;
            if(currentSpinner == null) {
               j_2.k("spinner");
               throw null;
            }
            // An empty selection falls back to the first filter.
            currentSpinner.setSelection(0);
         }
      });
      View listView = view.findViewById(R.id.list_clients);
      j_2.d(listView, "view.findViewById(R.id.list_clients)");
      RecyclerView clientsList = (RecyclerView)listView;
      this.recyclerView = clientsList;
      if(clientsList == null) {
         j_2.k("recyclerView");
         throw null;
      }
      clientsList.setAdapter(this.clientsAdapter);
      RecyclerView listForLayout = this.recyclerView;
      if(listForLayout == null) {
         j_2.k("recyclerView");
         throw null;
      }
      listForLayout.setLayoutManager(new LinearLayoutManager(this.requireContext()));
      RecyclerView listForDecoration = this.recyclerView;
      if(listForDecoration == null) {
         j_2.k("recyclerView");
         throw null;
      }
      listForDecoration.g(new EdgeSpacingDecoration(0, edgeSpacing, true, 1));
      View emptyView = view.findViewById(R.id.text_empty_list);
      j_2.d(emptyView, "view.findViewById(R.id.text_empty_list)");
      TextView emptyTextView = (TextView)emptyView;
      this.emptyListTextView = emptyTextView;
      if(emptyTextView == null) {
         j_2.k("emptyListTextView");
         throw null;
      }
      // Without a link movement method, the clickable span in the empty-list text would not react
      // to taps.
      emptyTextView.setMovementMethod(LinkMovementMethod.getInstance());
      TextView emptyTextRef = this.emptyListTextView;
      if(emptyTextRef == null) {
         j_2.k("emptyListTextView");
         throw null;
      }
      // With no context the text is set to null, so the empty view shows nothing.
      Context context = this.getContext();
      if(context != null) {
         Object[] formatArgs = new Object[1];
         String learnMore = this.getString(R.string.title_learn_more);
         j_2.d(learnMore, "getString(R.string.title_learn_more)");
         // Opens the "learn more" page when the link in the empty list text is tapped
         final class LearnMoreClick extends j.p.c.k_2 implements j.p.b.l_2 {
            @Override
            public Object invoke(Object o) {
               j_2.e((View)o, "it");
               ClientsFragment fragment = ClientsFragment.this;
               f_2[] properties = ClientsFragment.presenterProperties;
               fragment.getPresenter().getViewState().navigateToLearnMore();
               return j.j_2.a;
            }

            public LearnMoreClick() {
               super(1);
            }
         }
         // The clickable "learn more" text fills the single format argument of
         // placeholder_no_clients.
         formatArgs[0] = CommonUtils.makeClickable(CommonUtils.toSpannable(learnMore), new LearnMoreClick());
         emptyListText = CommonUtils.getSpannedString(context, R.string.placeholder_no_clients, formatArgs);
      }
      emptyTextRef.setText(emptyListText);
   }

   @Override
   public void onResume() {
      super.onResume();
      // Reloads the list each time the fragment resumes, including on return from client details.
      final class RefreshTask extends j.p.c.k_2 implements j.p.b.a {
         @Override
         public Object c() {
            ClientsFragment fragment = ClientsFragment.this;
            f_2[] properties = ClientsFragment.presenterProperties;
            fragment.getPresenter().refreshPagedList();
            return j.j_2.a;
         }

         public RefreshTask() {
            super(0);
         }
      }
      // The reload is handed to resumeWhenReady rather than run directly.
      this.resumeWhenReady(new RefreshTask());
   }

   @Override
   public void showProgress() {
      // Throws if called before onViewCreated has set the layout.
      SwipeRefreshLayout layout = this.swipeRefreshLayout;
      if(layout == null) {
         j_2.k("swipeRefreshLayout");
         throw null;
      } else {
         layout.setRefreshing(true);
      }
   }

   @Override
   public void hideProgress() {
      SwipeRefreshLayout layout = this.swipeRefreshLayout;
      if(layout == null) {
         j_2.k("swipeRefreshLayout");
         throw null;
      } else {
         layout.setRefreshing(false);
      }
   }

   @Override
   public void navigateToLearnMore() {
      Activity activity = this.requireActivity();
      String link = activity.getString(R.string.web_link_no_clients);
      j_2.d(link, "getString(R.string.web_link_no_clients)");
      j_2.d(activity, "this");
      activity.startActivity(BaseWebViewActivity.createIntent(activity, link));
   }

   /**
    * Hands retry handling to the presenter.
    */
   @Override
   public void onRetry() {
      this.getPresenter().retryExecution();
   }

   @Override
   public void onClientsReady(List<User> clients) {
      j_2.e(clients, "clients");
      // The list is cast to g_2 before submitting; a list of any other type fails here.
      this.clientsAdapter.submitItems((g_2)clients);
   }

   @Override
   public void onItemClick(Object item, int position) {
      User user = (User)item;
      j_2.e(user, "item");
      MvpPresenter presenter = this.getPresenter();
      Objects.requireNonNull(presenter);
      j_2.e(user, "item");
      ((ClientsView)presenter.getViewState()).navigateToClientDetails(user);
   }

   @Override
   public void showEmptyView() {
      TextView textView = this.emptyListTextView;
      if(textView == null) {
         j_2.k("emptyListTextView");
         throw null;
      } else {
         // Exactly one of the empty text and the list is visible: 0 is VISIBLE, 8 is GONE.
         textView.setVisibility(0);
         RecyclerView list = this.recyclerView;
         if(list == null) {
            j_2.k("recyclerView");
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
         j_2.k("emptyListTextView");
         throw null;
      } else {
         textView.setVisibility(8);
         RecyclerView list = this.recyclerView;
         if(list == null) {
            j_2.k("recyclerView");
            throw null;
         } else {
            list.setVisibility(0);
         }
      }
   }

   @Override
   public void onFiltersReady(List<FilterItem> filters) {
      j_2.e(filters, "filters");
      FilterSpinnerAdapter adapter = this.filterAdapter;
      Objects.requireNonNull(adapter);
      j_2.e(filters, "value");
      // The adapter's list is replaced in place and redrawn, then the first filter is selected.
      adapter.filters.clear();
      adapter.filters.addAll(filters);
      adapter.notifyDataSetChanged();
      Spinner filterSpinner = this.spinner;
      if(filterSpinner == null) {
         j_2.k("spinner");
         throw null;
      } else {
         filterSpinner.setSelection(0);
      }
   }

   static {
      // Property descriptor used by getPresenter to look the presenter up in the delegate.
      f_2[] properties = new f_2[1];
      n_2 presenterProperty = new n_2(ClientsFragment.class, "presenter",
            "getPresenter()Lcom/miretec/ils/presentation/main/home/clients/implementation/ClientsPresenter;", 0);
      Objects.requireNonNull(s.a);
      properties[0] = presenterProperty;
      presenterProperties = properties;
      Companion = new ClientsFragment.Companion(null);
   }

   public ClientsFragment() {
      // Builds the presenter on demand from the injected provider. It can only run after onCreate
      // has set the provider.
      final class PresenterFactory extends j.p.c.k_2 implements j.p.b.a {
         @Override
         public Object c() {
            i.a.a<ClientsPresenter> provider = ClientsFragment.this.presenterProvider;
            if(provider == null) {
               j_2.k("clientsPresenter");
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
      j_2.d(mvpDelegate, "mvpDelegate");
      // The key is the class name plus ".presenter", e.g.
      // "com.miretec.ils.presentation.main.home.clients.implementation.ClientsPresenter.presenter".
      String presenterTag = ClientsPresenter.class.getName() + ".presenter";
      this.presenterDelegate = new MoxyKtxDelegate<>(mvpDelegate, presenterTag, presenterFactory);
      this.clientsAdapter = new ClientsAdapter(this);
      this.filterAdapter = new FilterSpinnerAdapter(null, 1);
      // When client details return a client, switch the parent screen to that client's program
      g.a.e.c launcher = this.registerForActivityResult(new g.a.e.f.c(), new g.a.e.b_2() {
         @Override
         public void a(Object o) {
            g.a.e.a result = (g.a.e.a)o;
            j_2.d(result, "result");
            Intent userData = result.b_4;
            User client;
            if(userData != null) {
               client = (User)userData.getParcelableExtra("user");
            } else {
               client = null;
            }
            Intent productData = result.b_4;
            // Missing extras default to product id -404, a null event and progress 0.
            int productId = -404;
            if(productData != null) {
               productId = productData.getIntExtra("product.id", -404);
            }
            Intent eventData = result.b_4;
            ProductEventVM event = eventData != null ? (ProductEventVM)eventData.getParcelableExtra("product.event")
                  : null;
            Intent progressData = result.b_4;
            int progress = 0;
            if(progressData != null) {
               progress = progressData.getIntExtra("product.event.session.progress", 0);
            }
            // Nothing happens without a returned client, or when the parent is not
            // ProviderHomeFragment.
            if(client != null) {
               Fragment parentFragment = ClientsFragment.this.getParentFragment();
               ProviderHomeFragment homeFragment = (ProviderHomeFragment)(!(parentFragment instanceof ProviderHomeFragment) ? null
                     : parentFragment);
               if(homeFragment != null) {
                  j_2.e(client, "client");
                  BottomNavigationView navigation = homeFragment.bottomNavigation;
                  if(navigation == null) {
                     j_2.k("bottomNavigation");
                     throw null;
                  }
                  // The listener is removed while the programs tab is selected, so that selection
                  // does not run the home fragment's listener. It is restored afterwards.
                  navigation.setOnNavigationItemSelectedListener(null);
                  BottomNavigationView selectNavigation = homeFragment.bottomNavigation;
                  if(selectNavigation == null) {
                     j_2.k("bottomNavigation");
                     throw null;
                  }
                  selectNavigation.setSelectedItemId(R.id.menu_item_programs);
                  MvpPresenter presenter = homeFragment.getPresenter();
                  Objects.requireNonNull(presenter);
                  j_2.e(client, "client");
                  ((MainView)presenter.getViewState()).openClientProgram(client, productId, event, progress);
                  BottomNavigationView restoreNavigation = homeFragment.bottomNavigation;
                  if(restoreNavigation == null) {
                     j_2.k("bottomNavigation");
                     throw null;
                  }
                  restoreNavigation.setOnNavigationItemSelectedListener(homeFragment);
               }
            }
         }
      });
      j_2.d(launcher, "registerForActivityResul\u2026nt, progress) }\n        }");
      this.clientDetailsLauncher = launcher;
      this.layoutRes = R.layout.fragment_tab_clients;
   }

   @Override
   public void onRefresh() {
      this.getPresenter().refreshPagedList();
   }

   public static final class Companion {
      public Companion(j.p.c.f_2 marker) {
      }
   }
}
