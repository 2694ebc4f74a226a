/*
 * Hands out the FirebaseCrashlytics instance from getInstance after checking that the module is
 * non-null; no other input is used.
 */
package app.di.providers;

import java.util.Objects;

import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class CrashlyticsFactory implements Provider {
  public final UtilityModule module;

  public CrashlyticsFactory(UtilityModule module) {
    this.module = module;
  }


  @Override
  public Object get() {
    Objects.requireNonNull(module);
	// getInstance returns the shared default instance, so repeated get calls yield the same
	// object.
	com.google.firebase.crashlytics.FirebaseCrashlytics crash = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
	Intrinsics.checkNotNullExpressionValue(crash, "FirebaseCrashlytics.getInstance()");
	return crash;
  }
}
