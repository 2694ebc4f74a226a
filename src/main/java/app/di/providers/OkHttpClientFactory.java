/*
 * Assembles the HTTP stack: it takes the auth, logging and traffic-stats interceptors plus the
 * token authenticator from their providers, sets three sixty-second timeouts, and wires them all
 * into a new OkHttpClient. The GraphQL client factory takes this OkHttpClient. Each get call
 * builds a separate client.
 */
package app.di.providers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.network.auth.AuthInterceptor;
import app.network.auth.TokenAuthenticator;
import app.network.auth.TrafficStatsInterceptor;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientFactory implements Provider {
  public final NetworkModule module;

  public final Provider<AuthInterceptor> authInterceptorProvider;

  public final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public final Provider<TokenAuthenticator> authenticatorProvider;

  public final Provider<TrafficStatsInterceptor> treStatInterceptorProvider;

  public OkHttpClientFactory(NetworkModule module, Provider<AuthInterceptor> authInterceptorProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider, Provider<TokenAuthenticator> authenticatorProvider, Provider<TrafficStatsInterceptor> treStatInterceptorProvider) {
    this.module = module;
    this.authInterceptorProvider = authInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.treStatInterceptorProvider = treStatInterceptorProvider;
  }


  @Override
  public Object get() {
    NetworkModule networkModule = module;
    AuthInterceptor authInterceptor = authInterceptorProvider.get();
    HttpLoggingInterceptor loggingInterceptor = loggingInterceptorProvider.get();
    TokenAuthenticator authenticator = authenticatorProvider.get();
    TrafficStatsInterceptor treStatInterceptor = treStatInterceptorProvider.get();
    Objects.requireNonNull(networkModule);
    Intrinsics.checkNotNullParameter(authInterceptor, "authInterceptor");
    Intrinsics.checkNotNullParameter(loggingInterceptor, "loggingInterceptor");
    Intrinsics.checkNotNullParameter(authenticator, "authenticator");
    Intrinsics.checkNotNullParameter(treStatInterceptor, "treStatInterceptor");
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    // Each timeout below is 60 seconds; callTimeout bounds the whole call, including retries after
    // the authenticator, while readTimeout and connectTimeout bound single reads and connection
    // setup.
    TimeUnit unit = TimeUnit.SECONDS;
    {
    	Intrinsics.checkNotNullParameter(unit, "unit");
    	builder.callTimeout(60L, unit);
    }
    {
    	Intrinsics.checkNotNullParameter(unit, "unit");
    	builder.readTimeout(60L, unit);
    }
    {
    	Intrinsics.checkNotNullParameter(unit, "unit");
    	builder.connectTimeout(60L, unit);
    }
    {
    	// Application interceptors run in the order added, so the auth interceptor sees each
    	// request first, and the logging and traffic-stats interceptors see the request as the
    	// auth interceptor passes it on.
    	builder.addInterceptor(authInterceptor);
    }
    {
    	builder.addInterceptor(loggingInterceptor);
    }
    {
    	builder.addInterceptor(treStatInterceptor);
    }
    {
    	Intrinsics.checkNotNullParameter(authenticator, "authenticator");
    	// OkHttp calls the authenticator when a response is 401, letting it supply a retried
    	// request; returning null from it ends the call with that 401.
    	builder.authenticator(authenticator);
    }
    return builder.build();
  }
}
