package app.ui.main.clients;

import com.miretec.ils.RobolectricHost;
import com.miretec.ils.StandInServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.clients.list.ClientViewHolder;

import com.miretec.ils.R;
import com.miretec.ils.presentation.client.details.ClientDetailsActivity;
import com.miretec.ils.presentation.main.implementation.ProviderMainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.server.ApiServer;
import user.profile.User;

/**
 * The provider's Clients tab against the stand-in API server: the clients page in 20 at a time,
 * Z→A reverses the order, and a tapped client opens the details with the client's sessions;
 * "programs" hands the client back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientsScreenTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Starting the server also sets the system properties for the API URL and the trust store,
        // so this must run before any activity is built.
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    private static void settle(long millis) throws InterruptedException {
        // The loop always runs for the full time and never stops early. Each round runs up to 200
        // ms of main-looper work, then sleeps 50 ms so background threads can post their results.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    private static String idToken(String email, String password) throws Exception {
        // The returned value is the "idToken" field of the sign-in response JSON.
        return StandInServer.signIn(server.apiUrl(), email, password).getString("idToken");
    }

    /**
     * Robolectric registers the app's default-network callback but never calls it, as a device
     * does at once when it is online: NetworkMonitor would report offline.
     */
    private static String name(RecyclerView list, int position) {
        // Nothing drives layout passes here, so the list is scrolled, measured and laid out by
        // hand. After that, the row at the position has a bound holder; a position outside the
        // laid-out rows gives a null holder.
        list.scrollToPosition(position);
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        ClientViewHolder holder = (ClientViewHolder) list.findViewHolderForAdapterPosition(position);
        return holder.nameText.getText().toString();
    }

    @Test
    public void providerWithoutClientsSeesTheEmptyState() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the token is stored before the activity reads it at
        // start.
        app.getSharedPreferences("demoapp.app.auth.credentials", Context.MODE_PRIVATE).edit()
                .putString("app.access.token", idToken("provider2@example.com", "Provider123!")).commit();

        // setup() takes the activity through create, start and resume.
        FragmentActivity activity = Robolectric.buildActivity(ProviderMainActivity.class).setup().get();
        settle(3000);
        RecyclerView list = activity.findViewById(R.id.list_clients);
        // This provider has no clients, so the adapter is empty and the empty-state text is shown
        // instead.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.text_empty_list).getVisibility());
    }

    @Test
    public void providerSeesPagedSortableClientsAndOpensOne() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("demoapp.app.auth.credentials", Context.MODE_PRIVATE).edit()
                .putString("app.access.token", idToken("provider@example.com", "Provider123!")).commit();

        ActivityController<ProviderMainActivity> main = Robolectric.buildActivity(ProviderMainActivity.class).setup();
        settle(3000);
        FragmentActivity activity = main.get();
        RecyclerView list = activity.findViewById(R.id.list_clients);
        // The list is looked up after settling, because the Clients tab is put in place only once
        // the main screen has loaded.
        assertNotNull("the Clients tab is shown", list);

        // Pages of 20: the rows near the end of the first page bring in the rest of the provider's
        // active clients (25 of this provider in the stand-in's data).
        String first = name(list, 0);
        // Binding row 19, the last row of the first page of 20, makes the paged list load the next
        // page. After settling, all 25 rows are counted.
        name(list, 19);
        settle(2000);
        assertEquals(25, list.getAdapter().getItemCount());

        // Z→A reverses the order.
        Spinner spinner = activity.findViewById(R.id.spinner_filter);
        // Because the order is reversed, the new first name must sort after the first name in the
        // A→Z order.
        spinner.setSelection(1);
        settle(3000);
        assertTrue(name(list, 0).compareTo(first) > 0);

        // Pull to refresh reloads the list from its first page.
        Object before = ((app.clients.list.ClientsAdapter) list.getAdapter()).getCurrentList();
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = activity.findViewById(R.id.layout_swipe_refresh);
        // setRefreshing only shows the spinner. The reload itself comes from calling onRefresh on
        // the ClientsFragment, which is found among the child fragments of the top-level
        // fragments.
        refresh.setRefreshing(true);
        ClientsFragment clients = null;
        for (Fragment home : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : home.getChildFragmentManager().getFragments()) {
                if (child instanceof ClientsFragment) {
                    clients = (ClientsFragment) child;
                }
            }
        }
        clients.onRefresh();
        settle(3000);
        // After the refresh, the list is a new object, the spinner has stopped, and the Z→A order
        // still holds.
        assertTrue(before != ((app.clients.list.ClientsAdapter) list.getAdapter()).getCurrentList());
        assertTrue(!refresh.isRefreshing());
        assertTrue(name(list, 0).compareTo(first) > 0);

        // Tapping a client opens the details for that client.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle(500);
        // The shadow records started intents; getNextStartedActivity takes the next one. Its
        // "client" extra must be the client in the tapped row.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClientDetailsActivity.class.getName(), details.getComponent().getClassName());
        User client = details.getParcelableExtra("client");
        assertEquals(name(list, 0), client.fullName);
    }

    @Test
    public void programsHandsTheClientBack() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("demoapp.app.auth.credentials", Context.MODE_PRIVATE).edit()
                .putString("app.access.token", idToken("provider@example.com", "Provider123!")).commit();
        // The details intent is obtained the same way a tap does it, and it is then used to build
        // the details screen directly.
        FragmentActivity activity = Robolectric.buildActivity(ProviderMainActivity.class).setup().get();
        settle(3000);
        RecyclerView list = activity.findViewById(R.id.list_clients);
        name(list, 0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle(500);
        Intent details = shadowOf(activity).getNextStartedActivity();
        User client = details.getParcelableExtra("client");

        // The network callback is fired before the details screen is built, so the app's network
        // check reports online when that screen loads.
        RobolectricHost.networkAvailable(app);
        ActivityController<ClientDetailsActivity> detailsScreen = Robolectric.buildActivity(ClientDetailsActivity.class, details).setup();
        settle(3000);
        Activity detailsActivity = detailsScreen.get();
        assertEquals(client.fullName, ((TextView) detailsActivity.findViewById(R.id.text_profile_name)).getText().toString());

        // "Programs" hands the client back to the Clients tab, which opens the Programs tab.
        View programs = detailsActivity.findViewById(R.id.button_programs);
        View selectProgram = detailsActivity.findViewById(R.id.button_select_program);
        (programs.getVisibility() == View.VISIBLE ? programs : selectProgram).performClick();
        settle(500);
        // The screen finishes with RESULT_OK and a "user" extra holding the same userId it was
        // opened with.
        assertEquals(Activity.RESULT_OK, shadowOf(detailsActivity).getResultCode());
        assertEquals(client.userId, ((User) shadowOf(detailsActivity).getResultIntent().getParcelableExtra("user")).userId);
        assertTrue(detailsActivity.isFinishing());
    }

    @Test
    public void nextSessionHandsBackTheEventFromTheClientsPreferences() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("demoapp.app.auth.credentials", Context.MODE_PRIVATE).edit()
                .putString("app.access.token", idToken("provider@example.com", "Provider123!")).commit();
        FragmentActivity activity = Robolectric.buildActivity(ProviderMainActivity.class).setup().get();
        settle(3000);
        RecyclerView list = activity.findViewById(R.id.list_clients);
        app.clients.list.ClientsAdapter adapter = (app.clients.list.ClientsAdapter) list.getAdapter();
        // The current list may hold null placeholders for rows not yet loaded, so those are
        // skipped while searching for userId 101.
        User liam = null;
        for (Object item : adapter.getCurrentList()) {
            if (item != null && ((User) item).userId == 101) {
                liam = (User) item;
            }
        }
        assertNotNull("Liam Walker is among the clients", liam);

        // createIntent builds the same kind of intent a tap on the row would start.
        Intent details = ClientDetailsActivity.createIntent(activity, liam);
        RobolectricHost.networkAvailable(app);
        Activity detailsActivity = Robolectric.buildActivity(ClientDetailsActivity.class, details).setup().get();
        settle(3000);
        // Liam's five sessions, newest first, under one header per day.
        RecyclerView sessions = detailsActivity.findViewById(R.id.layout_sessions_list);
        assertEquals(5, sessions.getAdapter().getItemCount());
        assertEquals(0L, ((app.session.ui.SessionListAdapter) sessions.getAdapter()).getHeaderId(0));

        View nextSession = detailsActivity.findViewById(R.id.button_next_session);
        // The next-session button is enabled once the client's data has loaded. A click finishes
        // the screen with the user, the product, the event and the session progress as extras.
        assertTrue(nextSession.isEnabled());
        nextSession.performClick();
        settle(3000);
        assertEquals(Activity.RESULT_OK, shadowOf(detailsActivity).getResultCode());
        Intent result = shadowOf(detailsActivity).getResultIntent();
        assertEquals(101, ((User) result.getParcelableExtra("user")).userId);
        assertEquals(1, result.getIntExtra("product.id", -404));
        assertEquals(102, ((app.playback.session.ProductEventVM) result.getParcelableExtra("product.event")).id);
        assertEquals(12, result.getIntExtra("product.event.session.progress", 0));
    }

    @Test
    public void profileTabButtonsOpenTheProgramsTabInsteadOfClosingTheMainScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("demoapp.app.auth.credentials", Context.MODE_PRIVATE).edit()
                .putString("app.access.token", idToken("provider@example.com", "Provider123!")).commit();
        FragmentActivity activity = Robolectric.buildActivity(ProviderMainActivity.class).setup().get();
        settle(3000);
        // The profile tab needs the network callback, which Robolectric never fires by itself.
        RobolectricHost.networkAvailable(app);
        com.google.android.material.bottomnavigation.BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation);
        tabs.setSelectedItemId(R.id.menu_item_profile);
        settle(3000);
        TextView profileName = activity.findViewById(R.id.text_profile_name);
        assertEquals("Paula Provost", profileName.getText().toString());

        View programs = activity.findViewById(R.id.button_programs);
        View selectProgram = activity.findViewById(R.id.button_select_program);
        (programs.getVisibility() == View.VISIBLE ? programs : selectProgram).performClick();
        settle(2000);
        // The program buttons must leave the main screen open, switch the bottom navigation to
        // Programs, and put the products list fragment in the holder of the first top-level
        // fragment.
        assertTrue(!activity.isFinishing());
        assertEquals(R.id.menu_item_programs, tabs.getSelectedItemId());
        Fragment shown = activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentById(R.id.layout_fragment_holder);
        // The fragment class is compared by name as a string.
        assertEquals("app.home.products.setup.ProductsListFragment", shown.getClass().getName());
    }
}
