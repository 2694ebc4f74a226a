/*
 * Drives AuthActivity under Robolectric against an ApiServer that the class starts once and shares
 * across its tests, and wipes stored preferences before each test so every case starts as a fresh
 * install. Each case goes through signIn, which builds the activity, fills and submits the form,
 * and lets pending work run. The assertions then read field errors, the latest dialog or the next
 * started activity. The offline case points the API URL system property at an address where
 * nothing answers, then puts the old value back so later tests still reach the shared server.
 */
package com.miretec.ils.auth;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.miretec.ils.R;
import com.miretec.ils.presentation.auth.AuthActivity;
import com.miretec.ils.presentation.main.implementation.ClientMainActivity;
import com.miretec.ils.presentation.main.implementation.ProviderMainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.afollestad.materialdialogs.MaterialDialog;

import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign in: form checks before any call, the Cognito stand-in, routing by role, and the error messages. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Shared by every test in the class: started before the first test and closed after the last.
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
        // Clearing before each test stops a token stored by one test from steering the next. The
        // provider case stores one, for example.
        AuthTestSupport.clearPreferences(RuntimeEnvironment.getApplication());
    }

    private AuthActivity signIn(String email, String password) throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the form is filled.
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        // The final true is passed as the remember-me choice.
        AuthTestSupport.signIn(activity, email, password, true);
        // Lets pending work settle before the caller asserts. Too short a wait would leave no
        // dialog or started activity to check.
        AuthTestSupport.settle(3000);
        return activity;
    }

    private static String latestDialogMessage() {
        // Robolectric keeps the most recently created AlertDialog. The assertion turns a missing
        // one into a readable failure instead of a NullPointerException on the next line.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("an error dialog", dialog);
        // android.R.id.message is the platform's message view inside an AlertDialog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void malformedEmailAndShortPasswordAreRefusedBeforeAnyCall() throws Exception {
        // The email fails its format check while the password would pass, so only the email field
        // should carry an error.
        AuthActivity activity = signIn("not-an-email", "Provider123!");
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.error_message_irregular_email_error),
                String.valueOf(((EditText) activity.findViewById(R.id.input_email)).getError()));

        // A second activity, this time with a valid email and a too-short password.
        activity = signIn(AuthTestSupport.PROVIDER, "short");
        assertEquals(app.getString(R.string.error_message_password_length_error),
                String.valueOf(((EditText) activity.findViewById(R.id.input_password)).getError()));
        // Neither refused form started a screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void providerLandsOnProviderMainAndClientOnClientMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn(AuthTestSupport.PROVIDER, AuthTestSupport.PROVIDER_PASSWORD);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue("provider main, got " + next, AuthTestSupport.startedActivity(next, ProviderMainActivity.class));
        // A non-empty access token in the auth preferences shows that sign-in stored its
        // credentials, not just that it navigated.
        assertTrue(app.getSharedPreferences("demoapp.app.auth.credentials", 0).getString("app.access.token", "").length() > 0);

        // Clearing between the two sign-ins keeps the provider's stored token out of the client
        // run.
        AuthTestSupport.clearPreferences(app);
        signIn(AuthTestSupport.CLIENT, AuthTestSupport.CLIENT_PASSWORD);
        // getNextStartedActivity removes what it returns, so this reads the client's start and not
        // the provider's, which was already consumed.
        next = shadowOf(app).getNextStartedActivity();
        assertTrue("client main, got " + next, AuthTestSupport.startedActivity(next, ClientMainActivity.class));
    }

    @Test
    public void wrongPasswordShowsItsMessage() throws Exception {
        signIn(AuthTestSupport.PROVIDER, "WrongPassword1");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_message_wrong_login), latestDialogMessage());
        // A rejected password must not navigate anywhere.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void unreachableServerShowsTheOfflineDialog() throws Exception {
        String apiUrl = System.getProperty("miretec.api.url");
        // Swapped before the activity is built, so the sign-in request goes to an address with no
        // server behind it.
        System.setProperty("miretec.api.url", "http://127.0.0.1:1/prod/");
        try {
            signIn(AuthTestSupport.PROVIDER, AuthTestSupport.PROVIDER_PASSWORD);
        } finally {
            // Restored in finally so a failing sign-in cannot leave later tests pointed at the
            // dead address.
            System.setProperty("miretec.api.url", apiUrl);
        }
        // The offline message is a MaterialDialog, not an AlertDialog, so it is found through
        // ShadowDialog.
        assertTrue("offline dialog", ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void disabledUserIsToldSo() throws Exception {
        signIn("disabled@example.com", "Disabled123!");
        // A disabled account gets the generic unspecified-issue message, not the wrong-login one.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_message_login_unspecified_issue), latestDialogMessage());
        // Its OK signs out: back to sign-in in a new task.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the sign-out triggered by the click run before the started activity is read.
        AuthTestSupport.settle(300);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("sign-in, got " + next, AuthTestSupport.startedActivity(next, AuthActivity.class));
    }
}
