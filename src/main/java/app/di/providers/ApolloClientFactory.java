/*
 * Builds the GraphQL client: it takes the OkHttpClient from its provider, points the client at
 * apiUrl, and registers JsonAdapter for the JSON custom scalar. Every get call builds a new
 * ApolloClient, so requests go through whatever interceptors and authenticator that OkHttpClient
 * carries, such as the chain OkHttpClientFactory sets up.
 */
package app.di.providers;

import com.miretec.ils.data.network.graphql.adapter.JsonAdapter;
import com.miretec.ils.data.network.graphql.type.CustomType;

import com.apollographql.apollo.ApolloClient;

import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;

public final class ApolloClientFactory implements Provider {
  /** The API URL when the setting is not given. */
  public static final String DEFAULT_API_URL = "https://api.example/prod/";

  /**
   * The GraphQL endpoint: the system property {@code miretec.api.url}, else {@link #DEFAULT_API_URL}.
   * The GraphQL client sends every operation there, and AuthInterceptor signs requests to its host.
   */
  public static String apiUrl() {
    // The property is read on every call, so setting it after startup only affects clients built
    // afterwards.
    return System.getProperty("miretec.api.url", DEFAULT_API_URL);
  }

  public final NetworkModule module;

  public final Provider<OkHttpClient> httpClientProvider;

  public ApolloClientFactory(NetworkModule module, Provider<OkHttpClient> httpClientProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
  }


  @Override
  public Object get() {
    NetworkModule networkModule = module;
    OkHttpClient httpClient = httpClientProvider.get();
    Objects.requireNonNull(networkModule);
    Intrinsics.checkNotNullParameter(httpClient, "httpClient");
    CustomType type = CustomType.JSON;
    JsonAdapter adapter = new JsonAdapter();
    // Passing the injected OkHttpClient means network calls use its timeouts, interceptors and
    // authenticator.
    ApolloClient client = ApolloClient.builder()
        .serverUrl(apiUrl())
        .okHttpClient(httpClient)
        .addCustomTypeAdapter(type, adapter)
        .build();
    Intrinsics.checkNotNullExpressionValue(client, "ApolloClient.builder()\n \u2026r())\n            .build()");
    return client;
  }
}
