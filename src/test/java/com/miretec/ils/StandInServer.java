package com.miretec.ils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;
import stubs.server.ApiServer;

/** The stand-in API server (stubs/api-server) as the tests and the start use it. */
public final class StandInServer {

    private StandInServer() {
    }

    /** Starts it on a free port and points the app's API URL setting and the JVM's trust store at it. */
    public static ApiServer start() throws Exception {
        // Port 0 lets the system choose a free port, and the actual URL is read back from
        // apiUrl().
        ApiServer server = ApiServer.start(0);
        // These properties apply to the whole JVM, so the app's HTTP clients created afterwards
        // use this URL and trust the server's certificate.
        System.setProperty("miretec.api.url", server.apiUrl());
        System.setProperty("javax.net.ssl.trustStore", ApiServer.trustStorePath());
        System.setProperty("javax.net.ssl.trustStorePassword", ApiServer.trustStorePassword());
        return server;
    }

    /** A sign-in straight against its auth/signin endpoint at the given API URL: idToken, accessToken, refreshToken. */
    public static JSONObject signIn(String apiUrl, String email, String password) throws Exception {
        // The API URL must end with a slash, because the path is appended directly.
        HttpURLConnection connection = (HttpURLConnection) new URL(apiUrl + "auth/signin").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            // The request body sends the email as "username" together with the password, encoded
            // as UTF-8 JSON.
            out.write(new JSONObject().put("username", email).put("password", password).toString()
                    .getBytes(StandardCharsets.UTF_8));
        }
        // If the response has an error status, getInputStream throws an IOException instead of
        // returning a body.
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
