/*
 * Uses the OkHttpClient from the app's own Dagger graph to check three things. Without a token the
 * call gets 401. After a remember-me sign-in through the auth screen it gets 200. After the
 * short-lived token expires, the client refreshes the session, retries the call and stores the new
 * token.
 */
package com.miretec.ils.auth;

import android.app.Application;

import app.di.DaggerAppComponent;

import com.miretec.ils.MiretecApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Authenticated calls through the graph MiretecApp builds: the bearer token goes to the API host, and
 * on a 401 the token is refreshed through the Cognito stand-in and the call retried.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticatedCallsTest {
    /**
     * One server for the class; its token lifetime is changed during the test and set back
     * afterwards.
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

    /** Runs the call off the main thread while the main looper turns (the Cognito callbacks land there). */
    private static Response call(OkHttpClient client) throws Exception {
        // The AtomicReference brings back either the Response or the thrown Exception from the
        // worker thread.
        AtomicReference<Object> result = new AtomicReference<>();
        Thread thread = new Thread(() -> {
            try {
                Request request = new Request.Builder().url(System.getProperty("miretec.api.url"))
                        .post(RequestBody.create("{\"query\":\"query GetMe { getMe { id } }\"}", MediaType.get("application/json")))
                        .build();
                result.set(client.newCall(request).execute());
            } catch (Exception e) {
                result.set(e);
            }
        });
        thread.start();
        // Up to 100 settle rounds of at least 100 ms each, ending early once the call thread
        // finishes. This keeps the main looper turning so the sign-in callbacks can run.
        for (int i = 0; i < 100 && thread.isAlive(); i++) {
            AuthTestSupport.settle(100);
        }
        // A failure on the worker thread is rethrown on the test thread.
        if (result.get() instanceof Exception) {
            throw (Exception) result.get();
        }
        return (Response) result.get();
    }

    @Test
    public void bearerTokenIsSentAndRefreshedOn401() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AuthTestSupport.clearPreferences(app);
        // The cast to the generated component gives access to the same OkHttpClient provider the
        // app uses.
        DaggerAppComponent component = (DaggerAppComponent) MiretecApp.getApplicationComponent();
        OkHttpClient client = component.httpClientProvider.get();

        // Without a token the server refuses the call; with no remember-me nothing is refreshed.
        try (Response response = call(client)) {
            // The preferences were just cleared, so no token is sent and the server answers 401.
            assertEquals(401, response.code());
        }

        // Signed in through the Cognito stand-in with remember-me, as the sign-in screen does; the
        // tokens live 3 s.
        server.tokens().setTtlSeconds(3);
        AuthTestSupport.signIn(
                org.robolectric.Robolectric.buildActivity(com.miretec.ils.presentation.auth.AuthActivity.class).setup().get(),
                AuthTestSupport.PROVIDER, AuthTestSupport.PROVIDER_PASSWORD, true);
        AuthTestSupport.settle(3000);
        // An empty default means a non-empty value can only come from the sign-in storing a token.
        String token = app.getSharedPreferences("demoapp.app.auth.credentials", 0).getString("app.access.token", "");
        assertTrue(token.length() > 0);
        try (Response response = call(client)) {
            assertEquals(200, response.code());
        }

        // An expired token: the authenticator gets a fresh session and the call goes through.
        Thread.sleep(4000);
        try (Response response = call(client)) {
            assertEquals(200, response.code());
        } finally {
            // Puts the lifetime back to 3600 s even if the call fails, because the server is
            // shared by the whole class.
            server.tokens().setTtlSeconds(3600);
        }
        // The stored token has changed, which shows the refresh wrote the new token back to the
        // preferences.
        assertNotEquals(token, app.getSharedPreferences("demoapp.app.auth.credentials", 0).getString("app.access.token", ""));
    }
}
