/*
 * Creates a new TrafficStatsInterceptor, the last interceptor OkHttpClientFactory adds; it needs
 * no input beyond a non-null module.
 */
package app.di.providers;

import java.util.Objects;

import app.network.auth.TrafficStatsInterceptor;
import javax.inject.Provider;

public final class InterceptorFactory implements Provider {
  public final NetworkModule module;

  public InterceptorFactory(NetworkModule module) {
    this.module = module;
  }


  @Override
  public Object get() {
    Objects.requireNonNull(module);
	  return new TrafficStatsInterceptor();
  }
}
