package h8tmp;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import stubs.server.ApiServer;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H8Explore {
    static void settle() throws Exception {
        for (int i = 0; i < 12; i++) { ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS); Thread.sleep(250); }
    }
    static void shot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(root.getWidth(),1), Math.max(root.getHeight(),1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        new File("/tmp/h8-screens").mkdirs();
        try (FileOutputStream o = new FileOutputStream("/tmp/h8-screens/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        String text = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        System.out.println("h8: " + indent + v.getClass().getSimpleName() + " " + id + text);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
    static Activity signIn(String email, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(app, "com.miretec.ils.presentation.auth.AuthActivity"));
        Activity a = Robolectric.buildActivity(Class.forName("com.miretec.ils.presentation.auth.AuthActivity").asSubclass(Activity.class), intent).setup().get();
        settle();
        View root = a.getWindow().getDecorView();
        ((EditText) root.findViewById(a.getResources().getIdentifier("input_email", "id", a.getPackageName()))).setText(email);
        ((EditText) root.findViewById(a.getResources().getIdentifier("input_password", "id", a.getPackageName()))).setText(password);
        ((Button) root.findViewById(a.getResources().getIdentifier("button_login", "id", a.getPackageName()))).performClick();
        settle();
        return a;
    }
    void events(String email, String password, String tag) throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        try (ApiServer server = ApiServer.start(0)) {
            System.setProperty("miretec.api.url", server.apiUrl());
            System.setProperty("javax.net.ssl.trustStore", ApiServer.trustStorePath());
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            signIn(email, password);
            Application app = RuntimeEnvironment.getApplication();
            app.di.DaggerAppComponent c = (app.di.DaggerAppComponent) com.miretec.ils.MiretecApp.getApplicationComponent();
            app.db.SessionActionQuery noSessions = (app.db.SessionActionQuery) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{app.db.SessionActionQuery.class}, (proxy, method, args) -> null);
            c.productEventsPresenterProvider = () -> new com.miretec.ils.presentation.product.events.implemetation.ProductEventsPresenter(
                new com.miretec.ils.data.repository.productevent.ProductEventRepository(c.productEventServiceProvider.get(),
                    new com.miretec.ils.data.repository.session.SessionRepository(c.sessionsRemoteDataSourceProvider.get(),
                        new com.miretec.ils.data.repository.session.local.SessionsLocalDataSource(noSessions))),
                c.userRepositoryProvider.get(), c.sessionTrackerProvider.get(), c.analyticsTrackerProvider.get());
            c.analyticsTrackerProvider.get().updateAvailability(true);
            Intent i = new Intent(app, com.miretec.ils.presentation.product.events.ProductEventsActivity.class)
                    .putExtra("product.id", 1).putExtra("product.name", "Calm");
            Activity a = Robolectric.buildActivity(com.miretec.ils.presentation.product.events.ProductEventsActivity.class, i).setup().get();
            settle();
            dump(a.getWindow().getDecorView(), "");
            shot(a, tag + "-1");
            RecyclerView list = a.findViewById(a.getResources().getIdentifier("layout_list", "id", a.getPackageName()));
            if (list != null && list.getChildCount() > 1) {
                // expand row 2, then press its play button
                View row = list.getChildAt(1);
                View toggle = row.findViewById(a.getResources().getIdentifier("button_item_state", "id", a.getPackageName()));
                toggle.performClick(); settle();
                shot(a, tag + "-2-expanded");
                dump(list, "");
                View play = list.getChildAt(1).findViewById(a.getResources().getIdentifier("button_replay", "id", a.getPackageName()));
                play.performClick(); settle();
                Intent next = shadowOf(app).getNextStartedActivity();
                System.out.println("h8: started " + next + " extras " + (next == null ? null : next.getExtras()));
                if (next != null) System.out.println("h8: progress " + next.getIntExtra("product.event.session.progress", -1) + " id " + next.getIntExtra("product.id", -1));
                // live update
                app_playback(app, a, list);
            }
        }
    }
    static void app_playback(Application app, Activity a, RecyclerView list) throws Exception {
        app.playback.session.ProductEventSessionVM s = new app.playback.session.ProductEventSessionVM(999, 1, 101, 101, new java.util.Date(), 20, 20,
                new app.playback.session.PlaybackActionData(), null, 20, "ssp");
        a.sendBroadcast(new Intent("action.miretec.session.created").putExtra("session.data", s));
        settle();
        System.out.println("h8: after broadcast");
        dump(list, "");
        shot(a, "live");
    }
    @Test public void client() throws Exception { events("client1@example.com", "Client123!", "client"); }
    @Test public void provider() throws Exception { events("provider@example.com", "Provider123!", "provider"); }
}
