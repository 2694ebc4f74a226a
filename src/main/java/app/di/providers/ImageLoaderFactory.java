/*
 * Builds a new AuthPreferences instance from the Application supplied by its provider, after
 * checking the module and the Application for null.
 */
package app.di.providers;

import android.app.Application;

import java.util.Objects;

import app.auth.prefs.AuthPreferences;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ImageLoaderFactory implements Provider {
  public final UtilityModule module;

  public final Provider<Application> applicationProvider;

  public ImageLoaderFactory(UtilityModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }


  @Override
  public Object get() {
    UtilityModule utilityModule = module;
    Application application = applicationProvider.get();
    Objects.requireNonNull(utilityModule);
    Intrinsics.checkNotNullParameter(application, "application");
    // No caching happens here, so each get call yields a separate AuthPreferences object over the
    // same Application.
    return new AuthPreferences(application);
  }
}
