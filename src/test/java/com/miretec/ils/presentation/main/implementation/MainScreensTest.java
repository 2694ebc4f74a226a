/*
 * Runs the app's main screens under Robolectric against a local API server, using the real
 * application class and its dependency graph. The server is shared by every test, opened once
 * before the class and closed after it. Each test stores credentials and a user, builds an
 * activity, and calls settle so that posted and background work reaches the main thread.
 * Assertions then read fragments, tab and drawer state, intents started on the shadow application,
 * shown dialogs, the notification interruption filter, and WorkManager's unique work. save renders
 * the decor view to a PNG under the screens.dir directory, which defaults to target/screens.
 */
package com.miretec.ils.presentation.main.implementation;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.client.details.view.ClientDetailsFragment;
import app.home.products.setup.ProductsListFragment;
import app.home.provider.user.ProviderHomeFragment;
import app.webview.WebViewFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.checkbox.DialogCheckboxExtKt;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.miretec.ils.MiretecApp;
import com.miretec.ils.R;
import com.miretec.ils.presentation.auth.AuthActivity;
import com.miretec.ils.presentation.base.web.BaseWebViewActivity;
import com.miretec.ils.presentation.main.settings.SettingsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Main-screen jobs through the app's own graph (MiretecApp, the stand-in API server): the provider and client
 * main screens, tabs, drawer, sign-out, help/about pages, Do Not Disturb prompt and settings row, device
 * lock and the sync queued on entry. Screens are saved under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MiretecApp.class)
public class MainScreensTest {
    /**
     * User JSON that signIn stores as the current user. The fullName values are what the
     * drawer-header assertions compare against.
     */
    private static final String PROVIDER =
            "{\"id\":1,\"fullName\":\"Paula Provost\",\"email\":\"provider@example.com\",\"roles\":[\"provider\"]}";
    private static final String CLIENT =
            "{\"id\":101,\"fullName\":\"Liam Walker\",\"email\":\"client1@example.com\",\"roles\":[\"client\"]}";
    /**
     * Static so that one server serves all tests. Every signIn posts to its apiUrl.
     */
    private static ApiServer server;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = com.miretec.ils.StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Probing first avoids calling initialize a second time, which WorkManager rejects with an
        // exception once it is already set up.
        try {
            WorkManager.getInstance(app);
        } catch (IllegalStateException notStartedByTheManifest) {
            // Robolectric does not run the manifest's androidx.startup provider that starts WorkManager
            WorkManager.initialize(app, new androidx.work.Configuration.Builder().build());
        }
    }

    @Test
    public void providerMain_landsOnClientsTab_switchesTabs_showsNameInDrawer() throws Exception {
        // Runs before the activity is built, so the credentials and user are already in shared
        // preferences when setup creates and resumes it.
        signIn("provider@example.com", "Provider123!", PROVIDER);
        ProviderMainActivity activity = Robolectric.buildActivity(ProviderMainActivity.class).setup().get();
        settle();
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_holder);
        assertTrue(home instanceof ProviderHomeFragment);
        BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation);
        // The provider lands on the clients tab, and the bottom bar holds exactly 3 items.
        assertEquals(R.id.menu_item_clients, tabs.getSelectedItemId());
        assertEquals(3, tabs.getMenu().size());
        assertEquals("Paula Provost", activity.fullNameTextView.getText().toString());
        save(activity, "ProviderMainActivity");
        // The drawer opens through an animated slide, so drawFrames must pump frames before its
        // visibility at the END gravity is checked.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.navigation_drawer)));
        drawFrames(activity);
        assertTrue(activity.drawer.isDrawerVisible(android.view.Gravity.END));
        save(activity, "ProviderMainActivity-drawer");
        activity.onNavigationItemSelected(drawerItem(activity, R.id.navigation_menu_settings));
        // nextStarted drains the started-intent queue until it finds the settings screen, so other
        // intents started earlier do not fail the check.
        assertNotNull(nextStarted(SettingsActivity.class.getName()));

        tabs.setSelectedItemId(R.id.menu_item_programs);
        settle();
        // Tabs swap the fragment nested inside the home fragment, not the activity's own holder,
        // so the check goes through child(home).
        assertTrue(child(home) instanceof ProductsListFragment);
        assertEquals(activity.getString(R.string.title_tab_programs), activity.getTitle().toString());
    }

    @Test
    public void providerHome_profileTab_showsTheProvidersOwnDetails() throws Exception {
        signIn("provider@example.com", "Provider123!", PROVIDER);
        ProviderMainActivity activity = Robolectric.buildActivity(ProviderMainActivity.class).setup().get();
        settle();
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_holder);
        BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation);
        tabs.setSelectedItemId(R.id.menu_item_profile);
        settle();
        // The profile tab reuses the client-details fragment to show the signed-in provider.
        assertTrue(child(home) instanceof ClientDetailsFragment);
        assertEquals(activity.getString(R.string.title_tab_profile), activity.getTitle().toString());
    }

    @Test
    public void clientMain_showsProductsAndProfileItem() throws Exception {
        signIn("client1@example.com", "Client123!", CLIENT);
        ClientMainActivity activity = Robolectric.buildActivity(ClientMainActivity.class).setup().get();
        settle();
        assertTrue(activity.fragmentToShow instanceof ProductsListFragment);
        androidx.recyclerview.widget.RecyclerView list = ((ProductsListFragment) activity.fragmentToShow).recyclerView;
        // A non-null adapter with at least one item means the product list was loaded from the
        // server during settle.
        assertTrue(list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        NavigationView drawer = activity.findViewById(R.id.navigation_view);
        assertNotNull(drawer.getMenu().findItem(R.id.navigation_menu_profile));
        assertEquals("Liam Walker", activity.userFullNameTextView.getText().toString());
        save(activity, "ClientMainActivity");
    }

    @Test
    public void signOut_fromDrawer_opensSignInInNewTask() throws Exception {
        signIn("provider@example.com", "Provider123!", PROVIDER);
        ProviderMainActivity activity = Robolectric.buildActivity(ProviderMainActivity.class).setup().get();
        settle();
        activity.onNavigationItemSelected(drawerItem(activity, R.id.navigation_menu_sign_out));
        settle();
        Intent next = nextStarted(AuthActivity.class.getName());
        assertNotNull(next);
        // FLAG_ACTIVITY_CLEAR_TASK on the sign-in intent means the back stack is cleared rather
        // than the main screen being left underneath.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Signing out must also remove the stored current user. A null default makes a missing key
        // read as null.
        assertNull(app.getSharedPreferences("miretec.app.user", 0).getString("miretec.user.current", null));
    }

    @Test
    public void helpAndAbout_openTheirWebPages() throws Exception {
        signIn("client1@example.com", "Client123!", CLIENT);
        ClientMainActivity activity = Robolectric.buildActivity(ClientMainActivity.class).setup().get();
        settle();
        activity.onNavigationItemSelected(drawerItem(activity, R.id.navigation_menu_about));
        // The about intent is read before help is selected. Because nextStarted consumes intents
        // in order, the later lookup then returns the help intent and not the earlier about one.
        Intent about = nextStarted(BaseWebViewActivity.class.getName());
        assertEquals(activity.getString(R.string.web_link_about), about.getStringExtra("page.url"));
        activity.onNavigationItemSelected(drawerItem(activity, R.id.navigation_menu_help));
        Intent help = nextStarted(BaseWebViewActivity.class.getName());
        assertEquals(activity.getString(R.string.web_link_help), help.getStringExtra("page.url"));
        // Starting the web page from the very help intent checks that its page.url extra leads to
        // a WebViewFragment being shown.
        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class, help).setup().get();
        settle();
        assertTrue(page.fragmentToShow instanceof WebViewFragment);
    }

    @Test
    public void dndPrompt_onFirstAttach_neverAskAgainAndGoToSettings() throws Exception {
        signIn("client1@example.com", "Client123!", CLIENT);
        ClientMainActivity activity = Robolectric.buildActivity(ClientMainActivity.class).setup().get();
        settle();
        // The prompt appears on first attach without any user action, so it is looked up only
        // after settle.
        MaterialDialog dialog = materialDialogTitled(activity.getString(R.string.title_dnd_mode));
        assertTrue(dialog.isShowing());
        // Ticking the checkbox alone must already persist "don't ask again" in the user
        // repository, before any button is pressed.
        DialogCheckboxExtKt.getCheckBoxPrompt(dialog).performClick();
        assertFalse(activity.getPresenter().userRepository.getShouldAskForDnd());
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        settle();
        // Without notification-policy access, the positive button sends the user to the system
        // screen for granting it.
        assertNotNull(nextStartedAction(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
    }

    @Test
    public void dndOnFirstAttach_withAccessGranted_turnsDndOn() throws Exception {
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Access is granted before sign-in and activity creation, so the first-attach path can
        // switch Do Not Disturb on directly instead of prompting.
        shadowOf(notifications).setNotificationPolicyAccessGranted(true);
        signIn("provider@example.com", "Provider123!", PROVIDER);
        Robolectric.buildActivity(ProviderMainActivity.class).setup();
        settle();
        // PRIORITY is the filter the app applies, and the confirmation is shown as a plain alert
        // dialog, read through ShadowAlertDialog.
        assertEquals(NotificationManager.INTERRUPTION_FILTER_PRIORITY, notifications.getCurrentInterruptionFilter());
        assertEquals(app.getString(R.string.content_dnd_mode_on),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void settingsDndRow_turnsDndOnWhenAccessWasGranted() throws Exception {
        // The controller is kept so that the same activity can be driven through a later lifecycle
        // round trip.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        settle();
        View row = controller.get().findViewById(R.id.item_dnd_settings);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        DialogActionExtKt.getActionButton(materialDialogTitled(app.getString(R.string.title_dnd_mode)), WhichButton.POSITIVE).performClick();
        assertNotNull(nextStartedAction(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        shadowOf(notifications).setNotificationPolicyAccessGranted(true);
        // Replaying pause, stop, start and resume mimics coming back from the system settings
        // screen after access was granted there. This lets the resume path find access and turn Do
        // Not Disturb on.
        controller.pause().stop().start().resume();
        settle();
        assertEquals(NotificationManager.INTERRUPTION_FILTER_PRIORITY, notifications.getCurrentInterruptionFilter());
        assertEquals(app.getString(R.string.content_dnd_mode_on),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void settingsManageRow_opensDownloadedContentList() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settle();
        save(activity, "SettingsActivity");
        activity.findViewById(R.id.item_manage_settings).performClick();
        settle();
        // The manage row swaps the settings screen's shown fragment rather than starting a new
        // activity.
        assertTrue(activity.fragmentToShow instanceof app.features.coroutines.FeatureSettingsFragment);
    }

    @Test
    public void lockItem_withoutDeviceAdmin_asksForIt() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // False means the item was not consumed. Without device-admin rights, a result-expecting
        // request to add a device admin is started instead.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_lock)));
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.app.action.ADD_DEVICE_ADMIN", request.getAction());
    }

    @Test
    public void mainScreen_queuesSessionSyncOnEntry() throws Exception {
        signIn("client1@example.com", "Client123!", CLIENT);
        Robolectric.buildActivity(ClientMainActivity.class).setup();
        settle();
        // Entry must enqueue the unique work "sync.sessions" exactly once. The future is bounded
        // at 5 seconds so a stalled executor fails the test instead of hanging it.
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("sync.sessions").get(5, TimeUnit.SECONDS);
        assertEquals(1, work.size());
    }

    // ---- helpers -----------------------------------------------------------------------------------

    /** Signs in at the stand-in server and stores its token and the user as the app keeps them. */
    private void signIn(String email, String password, String userJson) throws Exception {
        // Posts the email and password to the server and returns a JSON object carrying
        // accessToken and refreshToken.
        org.json.JSONObject tokens = com.miretec.ils.StandInServer.signIn(server.apiUrl(), email, password);
        // commit writes synchronously, so the values are on disk before the activity is built on
        // the next line of the test.
        app.getSharedPreferences("demoapp.app.auth.credentials", 0).edit()
                .putString("app.access.token", tokens.getString("accessToken"))
                .putString("app.refresh.token", tokens.getString("refreshToken"))
                .putBoolean("app.user.remember", true)
                .commit();
        app.getSharedPreferences("miretec.app.user", 0).edit().putString("miretec.user.current", userJson).commit();
        // The app's NetworkMonitor learns of the network from the default-network callback, which
        // Robolectric's ConnectivityManager does not call by itself.
        ((app.di.DaggerAppComponent) MiretecApp.getApplicationComponent()).analyticsTrackerProvider.get();
        com.miretec.ils.RobolectricHost.networkAvailable(app);
    }

    private static void settle() throws InterruptedException {
        // Eight rounds each advance the main looper by 300 ms and then sleep 150 ms of real time.
        // That gives about 2.4 s of looper time and 1.2 s of wall time for network threads to post
        // their results back.
        for (int i = 0; i < 8; i++) {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            Thread.sleep(150);
        }
    }

    /** The drawer slides in from draw passes (ViewDragHelper settles in computeScroll). */
    private static void drawFrames(android.app.Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Math.max keeps both sizes at least 1, because Bitmap.createBitmap rejects a zero width
        // or height from a view that has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // 60 passes of 16 ms come to roughly 960 ms of looper time, about one second at 60 frames
        // per second, with a draw after each pass to drive computeScroll.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            root.draw(new Canvas(bitmap));
        }
    }

    private static Fragment child(Fragment parent) {
        // Looks up the nested fragment in the parent's child manager under the same container id
        // that the activity uses.
        return parent.getChildFragmentManager().findFragmentById(R.id.layout_fragment_holder);
    }

    private static MenuItem drawerItem(android.app.Activity activity, int id) {
        NavigationView drawer = activity.findViewById(R.id.navigation_view);
        return drawer.getMenu().findItem(id);
    }

    private static MaterialDialog latestMaterialDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof MaterialDialog);
        return (MaterialDialog) dialog;
    }

    /** The shown material dialog with that title (a main screen may also show the offline dialog). */
    private static MaterialDialog materialDialogTitled(String title) {
        // Walks every shown dialog rather than the latest one, and matches only on the title text
        // view.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MaterialDialog) {
                android.widget.TextView titleView = dialog.findViewById(com.afollestad.materialdialogs.R.id.md_text_title);
                if (titleView != null && title.contentEquals(titleView.getText())) {
                    return (MaterialDialog) dialog;
                }
            }
        }
        // The failure message lists every shown dialog, so a mismatched title is visible in the
        // test output.
        throw new AssertionError("no dialog titled " + title + " among " + ShadowDialog.getShownDialogs());
    }

    /**
     * Each call consumes intents up to and including the match. Non-matching ones are discarded,
     * and null means the queue ran out.
     */
    private Intent nextStarted(String className) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            // Implicit intents have no component, so that case is checked before the class name is
            // compared.
            if (intent.getComponent() != null && className.equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Used for implicit intents such as system settings screens, which are identified by action
     * rather than by class.
     */
    private Intent nextStartedAction(String action) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    private static void save(android.app.Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screens.dir system property overrides the output directory. mkdirs creates it on
        // first use and does nothing if it already exists.
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        // Files are named main- plus the given name with a .png suffix. try-with-resources closes
        // the stream even if compression throws, and PNG ignores the quality argument of 100.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "main-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
