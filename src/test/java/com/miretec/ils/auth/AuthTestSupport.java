package com.miretec.ils.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.miretec.ils.R;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.server.ApiServer;

/** Shared steps of the sign-in tests: the stand-in API server, settling, the sign-in form. */
final class AuthTestSupport {
    static final String PROVIDER = "provider@example.com";
    static final String PROVIDER_PASSWORD = "Provider123!";
    static final String CLIENT = "client1@example.com";
    static final String CLIENT_PASSWORD = "Client123!";

    private AuthTestSupport() {
    }

    static ApiServer startServer() throws Exception {
        return com.miretec.ils.StandInServer.start();
    }

    /** Lets the main looper, the app's timers and its background threads run until done or timeout. */
    static void settle(long millis) throws InterruptedException {
        // Always runs for the full time. Each round runs 200 ms of main-looper work and then
        // sleeps 50 ms so other threads can move on.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    /** Fills the sign-in form of the given activity and presses the login button. */
    static void signIn(Activity activity, String email, String password, boolean rememberMe) {
        ((EditText) activity.findViewById(R.id.input_email)).setText(email);
        ((EditText) activity.findViewById(R.id.input_password)).setText(password);
        ((CheckBox) activity.findViewById(R.id.state_remember_me)).setChecked(rememberMe);
        ((Button) activity.findViewById(R.id.button_login)).performClick();
    }

    /** A sign-in straight against the stand-in server: its ID token, as the app stores it. */
    static String idToken(String email, String password) throws Exception {
        // The URL comes from the "miretec.api.url" property that startServer sets; before that,
        // the property is null.
        return com.miretec.ils.StandInServer.signIn(System.getProperty("miretec.api.url"), email, password).getString("idToken");
    }

    static boolean startedActivity(Intent intent, Class<?> type) {
        // A null intent, or one with no component, counts as not started.
        return intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName());
    }

    static void clearPreferences(Context context) {
        // Clears the three preference files that hold sign-in state, with synchronous commits, so
        // that each test starts signed out.
        for (String name : new String[] {"demoapp.app.auth.credentials", "miretec.app.user", "CognitoIdentityProviderCache"}) {
            context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
        }
    }
}
