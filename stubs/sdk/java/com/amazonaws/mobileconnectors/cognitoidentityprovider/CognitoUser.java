/*
 * Stand-in for the AWS Android SDK's Cognito user pools client
 * (aws-android-sdk-cognitoidentityprovider 2.22; not served by the registry): only the members the
 * app calls. Sign-in and token refresh go to the stand-in API server (stubs/api-server).
 */
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.AmazonClientException;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoAccessToken;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoIdToken;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoRefreshToken;
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

/**
 * A pool user. getSessionInBackground answers from the cached session while its ID token is valid,
 * else refreshes it with the cached refresh token, else asks the handler for the password; the
 * sign-in is POST {api}/auth/signin and the refresh POST {api}/auth/refresh on the stand-in API
 * server, where {api} is the app's API URL setting (system property miretec.api.url). Callbacks
 * arrive on the main looper.
 */
public class CognitoUser {
    private final CognitoUserPool pool;
    private final String userId;

    CognitoUser(CognitoUserPool pool, String userId) {
        this.pool = pool;
        this.userId = userId;
    }

    public void getSessionInBackground(final AuthenticationHandler callback) {
        new Thread(() -> {
            Runnable result;
            try {
                result = getCachedSession(callback);
            } catch (Exception e) {
                result = () -> callback.onFailure(e);
            }
            new Handler(Looper.getMainLooper()).post(result);
        }).start();
    }

    /** Forgets the cached tokens of this user, on this device only. */
    public void signOut() {
        SharedPreferences.Editor editor = pool.cache().edit()
                .remove(key("idToken")).remove(key("accessToken")).remove(key("refreshToken"));
        if (userId != null && userId.equals(pool.cache().getString(CognitoUserPool.PREFIX + "LastAuthUser", null))) {
            editor.remove(CognitoUserPool.PREFIX + "LastAuthUser");
        }
        editor.apply();
    }

    private Runnable getCachedSession(AuthenticationHandler callback) throws IOException {
        CognitoUserSession cached = readCachedSession();
        if (cached != null && cached.isValid()) {
            return () -> callback.onSuccess(cached, null);
        }
        if (cached != null && cached.getRefreshToken() != null && cached.getRefreshToken().getToken() != null) {
            try {
                JSONObject body = new JSONObject().put("refreshToken", cached.getRefreshToken().getToken());
                CognitoUserSession refreshed = cacheSession(post("auth/refresh", body));
                return () -> callback.onSuccess(refreshed, null);
            } catch (NotAuthorizedException e) {
                // An invalid refresh token: forget the session and ask for the password.
                signOut();
            } catch (org.json.JSONException e) {
                throw new IOException(e);
            }
        }
        final AuthenticationContinuation continuation = new AuthenticationContinuation(this, true, callback);
        return () -> callback.getAuthenticationDetails(continuation, userId);
    }

    /** Called by AuthenticationContinuation.continueTask(); the result goes to the main looper when in background. */
    public void initiateUserAuthentication(AuthenticationDetails details, AuthenticationHandler callback, boolean runInBackground) {
        Runnable result;
        try {
            // By default the SDK's client proves the password to Cognito with SRP rather than
            // sending it; this stub posts username and password as plain JSON.
            JSONObject body = new JSONObject()
                    .put("username", details == null ? JSONObject.NULL : details.getUserId())
                    .put("password", details == null ? JSONObject.NULL : details.getPassword());
            CognitoUserSession session = cacheSession(post("auth/signin", body));
            result = () -> callback.onSuccess(session, null);
        } catch (Exception e) {
            result = () -> callback.onFailure(e);
        }
        if (runInBackground) {
            new Handler(Looper.getMainLooper()).post(result);
        } else {
            result.run();
        }
    }

    private String key(String name) {
        return CognitoUserPool.PREFIX + userId + "." + name;
    }

    private CognitoUserSession readCachedSession() {
        if (userId == null) {
            return null;
        }
        SharedPreferences cache = pool.cache();
        String idToken = cache.getString(key("idToken"), null);
        String refreshToken = cache.getString(key("refreshToken"), null);
        if (idToken == null && refreshToken == null) {
            return null;
        }
        return new CognitoUserSession(new CognitoIdToken(idToken),
                new CognitoAccessToken(cache.getString(key("accessToken"), null)), new CognitoRefreshToken(refreshToken));
    }

    private CognitoUserSession cacheSession(JSONObject tokens) {
        String refreshToken = tokens.optString("refreshToken", null);
        CognitoUserSession session = new CognitoUserSession(new CognitoIdToken(tokens.optString("idToken", null)),
                new CognitoAccessToken(tokens.optString("accessToken", null)), new CognitoRefreshToken(refreshToken));
        if (userId != null) {
            pool.cache().edit()
                    .putString(key("idToken"), session.getIdToken().getJWTToken())
                    .putString(key("accessToken"), session.getAccessToken().getJWTToken())
                    .putString(key("refreshToken"), refreshToken)
                    .putString(CognitoUserPool.PREFIX + "LastAuthUser", userId)
                    .apply();
        }
        return session;
    }

    /** POSTs JSON to the stand-in API; a 400 answer becomes NotAuthorizedException, no connection AmazonClientException. */
    private static JSONObject post(String path, JSONObject body) {
        String base = System.getProperty("miretec.api.url", "https://api.example/prod/");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(base.endsWith("/") ? base + path : base + "/" + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            String text = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
            JSONObject answer = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            if (status == 200) {
                return answer;
            }
            String message = answer.optString("message", "HTTP " + status);
            // The SDK picks the exception type from the service's error code, so a 400 can be, for
            // example, UserNotFoundException; here every 400 becomes NotAuthorizedException.
            if ("NotAuthorizedException".equals(answer.optString("code")) || status == 400) {
                NotAuthorizedException e = new NotAuthorizedException(message);
                // Only the status code is set, so getMessage shows null for the service and error
                // code, which the SDK fills in.
                e.setStatusCode(status);
                throw e;
            }
            throw new AmazonClientException("Unexpected answer of the user pool: HTTP " + status + " " + message);
        } catch (UnknownHostException e) {
            throw new AmazonClientException("Unable to execute HTTP request: " + e.getMessage(), e);
        } catch (ConnectException e) {
            // The SDK keeps the ConnectException itself as the cause; this stub wraps it in an
            // UnknownHostException, so a refused connection looks like an unknown host.
            UnknownHostException cause = new UnknownHostException(e.getMessage());
            cause.initCause(e);
            throw new AmazonClientException("Unable to execute HTTP request: " + e.getMessage(), cause);
        } catch (IOException | org.json.JSONException e) {
            throw new AmazonClientException("Unable to execute HTTP request: " + e.getMessage(), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
