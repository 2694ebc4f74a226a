package app.di.providers;

import java.util.Objects;

import i.a.Provider;
import j.p.c.Intrinsics;

public final class CrashlyticsFactory implements Provider {
  public final UtilityModule module;

  public CrashlyticsFactory(UtilityModule module) {
    this.module = module;
  }


  @Override
  public Object get() {
    Objects.requireNonNull(module);
	b.g.c.k.e crash = b.g.c.k.e.a();
	Intrinsics.d(crash, "FirebaseCrashlytics.getInstance()");
	return crash;
  }
}
