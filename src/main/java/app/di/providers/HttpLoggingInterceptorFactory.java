/*
 * Creates the HttpLoggingInterceptor that OkHttpClientFactory accepts, set to Level.NONE.
 */
package app.di.providers;

import java.util.Objects;

import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class HttpLoggingInterceptorFactory implements Provider {
  public final NetworkModule module;

  public HttpLoggingInterceptorFactory(NetworkModule module) {
    this.module = module;
  }


  @Override
  public Object get() {
    Objects.requireNonNull(module);

    okhttp3.logging.HttpLoggingInterceptor logger = new okhttp3.logging.HttpLoggingInterceptor();
	{
		okhttp3.logging.HttpLoggingInterceptor.Level level = okhttp3.logging.HttpLoggingInterceptor.Level.NONE;
		Intrinsics.checkNotNullParameter(level, "<set-?>");
		// At NONE the interceptor logs nothing and passes traffic straight through; a higher level
		// here would log every call of clients using it.
		logger.setLevel(level);
	}
    return logger;
  }
}
