/*
 * OkHttp interceptor that adds a bearer token from stored preferences to requests bound for the
 * app's API host, and passes all other requests through unchanged. The token is read again on
 * every call, so a newly saved token applies to the next request without rebuilding the client.
 */
package app.network.auth;

import app.auth.prefs.AuthPreferences;
import app.auth.prefs.PreferencesDataSource;

import kotlin.jvm.internal.Intrinsics;

import app.di.providers.ApolloClientFactory;

import java.io.IOException;

import kotlin.Pair;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthInterceptor implements Interceptor {
  public final AuthPreferences preferences;

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Intrinsics.checkNotNullParameter(chain, "chain");
    // A missing or null token still produces the header, with the value "Bearer " followed by
    // nothing.
    String token = ((PreferencesDataSource)this.preferences).getString("app.access.token", "");
    StringBuilder builder = new StringBuilder();
    builder.append("Bearer ");
    String tokenValue;
    if (token != null) {
      tokenValue = token;
    } else {
      tokenValue = "";
    }

    builder.append(tokenValue);
    Pair<String, String> authHeader = new Pair<>("Authorization", builder.toString());

    Request request = chain.request();
    // The API host is the one of the app's API URL setting, as for the GraphQL client.
    boolean isApiRequest = ApolloClientFactory.apiUrl().contains(request.url().host());
    if (!isApiRequest) {
      return chain.proceed(request);
    }
    // The rebuilt request keeps the original url, method, body and tags.
    return chain.proceed(request.newBuilder().header(authHeader.getFirst(), authHeader.getSecond()).build());
  }

  public AuthInterceptor(AuthPreferences preferences) {
    super();
    Intrinsics.checkNotNullParameter(preferences, "preferences");
    this.preferences = preferences;
  }
}
