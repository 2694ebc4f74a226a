/*
 * Runs the app end to end inside one Robolectric test. Class setup starts ApiServer on a fixed
 * port and publishes its URL and trust store through system properties before the test method
 * begins. The method resolves the launcher and then walks the app one screen at a time. On each
 * pass it builds the activity named by the current intent, runs it with settle, saves it with
 * show, tries signIn once if an email was given, and moves on to the next activity the app queued.
 * The static server is shared by setup, the walk and teardown.
 */
package com.miretec.ils.start;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import com.miretec.ils.RobolectricHost;
import stubs.server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here (the README's start command; not part of the test run):
 * starts the stand-in API server, launches the manifest's launcher activity, lets the splash run, then
 * follows each activity the app starts, printing each screen and saving a screenshot of it under
 * target/screens/. With -Dstart.email and -Dstart.password it signs in on the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static ApiServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        // start.port selects the port; 8765 is used when it is unset.
        server = ApiServer.start(Integer.getInteger("start.port", 8765));
        // These properties are set before the test method and so before any activity is built; the
        // two javax.net.ssl properties point the JVM's default TLS trust store at ApiServer's
        // store, so HTTPS connections to it can validate its certificate.
        System.setProperty("miretec.api.url", server.apiUrl());
        System.setProperty("javax.net.ssl.trustStore", ApiServer.trustStorePath());
        System.setProperty("javax.net.ssl.trustStorePassword", ApiServer.trustStorePassword());
        System.out.println("start: stand-in API server at " + server.apiUrl());
    }

    @AfterClass
    public static void stopServers() {
        server.close();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, PackageManager.MATCH_ALL);
        // When the package manager finds no launcher, the manifest's activities are scanned by
        // name instead.
        String launcher = launchers.isEmpty() ? launcherFromManifest(app) : launchers.get(0).activityInfo.name;
        Intent intent = new Intent(launch).setComponent(new ComponentName(app, launcher));
        // the host's part: Robolectric connects bindService only for a service registered with it
        RobolectricHost.bindAudioPlayerService(app);
        // the app's network monitor (a singleton of the graph MiretecApp built) listens from the start
        ((app.di.DaggerAppComponent) com.miretec.ils.MiretecApp.getApplicationComponent()).analyticsTrackerProvider.get();
        RobolectricHost.networkAvailable(app);
        String email = System.getProperty("start.email");
        int screens = 0;
        boolean signedIn = false;
        // The walk ends when no further activity was started or when start.screens (default 6)
        // screens have been counted; the sign-in step adds one to the count, so with the default a
        // sign-in on screen 6 records screen 7 before the loop stops.
        while (intent != null && screens < Integer.getInteger("start.screens", 6)) {
            // asSubclass throws ClassCastException if the started component is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            screens++;
            show(activity, screens);
            // Sign-in is tried on each screen until one has the email field; signedIn stops later
            // attempts, and the password defaults to an empty string.
            if (email != null && !signedIn && signIn(activity, email, System.getProperty("start.password", ""))) {
                signedIn = true;
                settle();
                show(activity, ++screens);
            }
            // getNextStartedActivity pops the oldest queued start, so activities are followed in
            // the order the app started them, and null ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private static String launcherFromManifest(Application app) throws Exception {
        for (android.content.pm.ActivityInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // Picks the first declared activity whose class name ends in SplashActivity; if there
            // is none, IllegalStateException stops the run.
            if (info.name.endsWith("SplashActivity")) {
                return info.name;
            }
        }
        throw new IllegalStateException("no launcher activity");
    }

    /** Lets the app's timers and background work run for a while. */
    private static void settle() throws InterruptedException {
        // 12 rounds of 500 ms looper time and a 250 ms real sleep, which gives 6 s of looper time
        // and about 3 s of wall time; the network is reported again each round, so a listener
        // registered after an earlier round is also told.
        for (int i = 0; i < 12; i++) {
            RobolectricHost.networkAvailable(RuntimeEnvironment.getApplication());
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(250);
        }
    }

    private static boolean signIn(Activity activity, String email, String password) {
        View root = activity.getWindow().getDecorView();
        // getIdentifier finds ids by name in the app's package and returns 0 when no such id
        // exists.
        int emailId = activity.getResources().getIdentifier("input_email", "id", activity.getPackageName());
        int passwordId = activity.getResources().getIdentifier("input_password", "id", activity.getPackageName());
        int rememberId = activity.getResources().getIdentifier("state_remember_me", "id", activity.getPackageName());
        int loginId = activity.getResources().getIdentifier("button_login", "id", activity.getPackageName());
        EditText emailView = root.findViewById(emailId);
        // A screen without the email field returns false and the caller tries the next screen;
        // once the email field exists, the password field and login button are assumed present.
        if (emailView == null) {
            return false;
        }
        emailView.setText(email);
        ((EditText) root.findViewById(passwordId)).setText(password);
        View remember = root.findViewById(rememberId);
        // A CompoundButton is set from start.remember, true by default; any other view type is
        // left as it is.
        if (remember instanceof CompoundButton) {
            ((CompoundButton) remember).setChecked(Boolean.parseBoolean(System.getProperty("start.remember", "true")));
        }
        Button login = root.findViewById(loginId);
        login.performClick();
        System.out.println("start: signing in as " + email);
        return true;
    }

    private static void show(Activity activity, int number) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Always target/screens, unlike save in MainScreensTest, which reads screens.dir.
        File dir = new File("target/screens");
        dir.mkdirs();
        // Files are named by screen number and activity simple name, so a later visit to the same
        // activity still gets its own file.
        File file = new File(dir, number + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: screen " + number + ": " + activity.getClass().getName() + " -> " + file);
    }
}
