/*
 * Checks where SplashActivity sends the app, using an ApiServer shared by the class and
 * preferences wiped before each test. The route follows from what the auth preferences hold:
 * nothing stored leads to sign-in, and a remembered token leads to the main screen for that user's
 * role. signInAndRestart builds that state the way a user would, through the sign-in screen. It
 * then drains the activities sign-in started, so the next intent read is the splash's own choice.
 */
package com.miretec.ils.auth;

import android.app.Application;
import android.content.Intent;

import com.miretec.ils.presentation.auth.AuthActivity;
import com.miretec.ils.presentation.main.implementation.ClientMainActivity;
import com.miretec.ils.presentation.main.implementation.ProviderMainActivity;
import com.miretec.ils.presentation.splash.implementation.SplashActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start: the splash routes a fresh install to sign-in, and a remembered provider to the provider main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Started before the first test and closed after the last one.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AuthTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    @Before
    public void freshInstall() {
        AuthTestSupport.clearPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void freshInstallShowsSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // A longer settle than the sign-in tests use, leaving the splash time to choose and start
        // its next screen.
        AuthTestSupport.settle(5500);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue("sign-in, got " + next, AuthTestSupport.startedActivity(next, AuthActivity.class));
    }

    @Test
    public void rememberedProviderSkipsSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A server-issued token for the provider plus the remember flag: the state a previous
        // sign-in with remember me would leave.
        app.getSharedPreferences("demoapp.app.auth.credentials", 0).edit()
                .putString("app.access.token", AuthTestSupport.idToken(AuthTestSupport.PROVIDER, AuthTestSupport.PROVIDER_PASSWORD))
                .putBoolean("app.user.remember", true)
                .commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        AuthTestSupport.settle(7000);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue("provider main, got " + next, AuthTestSupport.startedActivity(next, ProviderMainActivity.class));
    }

    /** Signs in on the sign-in screen, then starts the app again from the splash. */
    private static Intent signInAndRestart(String email, String password, boolean rememberMe) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // rememberMe decides whether the credentials are still there for the splash to find.
        AuthTestSupport.signIn(Robolectric.buildActivity(AuthActivity.class).setup().get(), email, password, rememberMe);
        AuthTestSupport.settle(3000);
        // Each call removes the intent it returns, so looping until null empties the queue.
        // Without it, the first intent read after the splash would be the main screen that sign-in
        // itself opened.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens the sign-in itself opened
        }
        Robolectric.buildActivity(SplashActivity.class).setup();
        AuthTestSupport.settle(7000);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void withRememberMeARestartSkipsSignIn() throws Exception {
        Intent next = signInAndRestart(AuthTestSupport.CLIENT, AuthTestSupport.CLIENT_PASSWORD, true);
        assertTrue("client main, got " + next, AuthTestSupport.startedActivity(next, ClientMainActivity.class));
    }

    @Test
    public void withoutRememberMeARestartShowsSignIn() throws Exception {
        Intent next = signInAndRestart(AuthTestSupport.CLIENT, AuthTestSupport.CLIENT_PASSWORD, false);
        // Without remember me, the same client who just signed in still lands on sign-in after the
        // restart.
        assertTrue("sign-in, got " + next, AuthTestSupport.startedActivity(next, AuthActivity.class));
    }
}
