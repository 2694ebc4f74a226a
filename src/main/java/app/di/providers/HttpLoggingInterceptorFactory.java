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

    n.n0.a logger = new n.n0.a(null, 1);
	{
		n.n0.a.a_2 level = n.n0.a.a_2.BODY;
		Intrinsics.checkNotNullParameter(level, "<set-?>");
		logger.b_4 = level;
	}
    return logger;
  }
}
