package app.di.providers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.network.auth.AuthInterceptor;
import app.network.auth.TokenAuthenticator;
import app.network.auth.TrafficStatsInterceptor;
import i.a.Provider;
import j.p.c.Intrinsics;
import n.b0;

public final class OkHttpClientFactory implements Provider {
  public final NetworkModule module;

  public final Provider<AuthInterceptor> authInterceptorProvider;

  public final Provider<n.n0.a> loggingInterceptorProvider;

  public final Provider<TokenAuthenticator> authenticatorProvider;

  public final Provider<TrafficStatsInterceptor> treStatInterceptorProvider;

  public OkHttpClientFactory(NetworkModule module, Provider<AuthInterceptor> authInterceptorProvider, Provider<n.n0.a> loggingInterceptorProvider, Provider<TokenAuthenticator> authenticatorProvider, Provider<TrafficStatsInterceptor> treStatInterceptorProvider) {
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
    n.n0.a loggingInterceptor = loggingInterceptorProvider.get();
    TokenAuthenticator authenticator = authenticatorProvider.get();
    TrafficStatsInterceptor treStatInterceptor = treStatInterceptorProvider.get();
    Objects.requireNonNull(networkModule);
    Intrinsics.e(authInterceptor, "authInterceptor");
    Intrinsics.e(loggingInterceptor, "loggingInterceptor");
    Intrinsics.e(authenticator, "authenticator");
    Intrinsics.e(treStatInterceptor, "treStatInterceptor");
    b0.a builder = new b0.a();
    TimeUnit unit = TimeUnit.SECONDS;
    {
    	Intrinsics.e(unit, "unit");
    	builder.x = n.m0.c.b("timeout", 60L, unit);
    }
    {
    	Intrinsics.e(unit, "unit");
    	builder.z = n.m0.c.b("timeout", 60L, unit);
    }
    {
    	Intrinsics.e(unit, "unit");
    	builder.y = n.m0.c.b("timeout", 60L, unit);
    }
    {
    	builder.a(authInterceptor);
    }
    {
    	builder.a(loggingInterceptor);
    }
    {
    	builder.a(treStatInterceptor);
    }
    {
    	Intrinsics.e(authenticator, "authenticator");
    	builder.g = authenticator;
    }
    return new b0(builder);
  }
}
