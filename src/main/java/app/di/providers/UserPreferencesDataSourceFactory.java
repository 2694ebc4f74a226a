/*
 * Creates a new UserPreferencesDataSource from the Application given by its provider;
 * DeviceVolumeManagerFactory takes this type as one of its inputs.
 */
package app.di.providers;

import android.app.Application;

import com.miretec.ils.data.repository.user.remote.UserPreferencesDataSource;

import java.util.Objects;

import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class UserPreferencesDataSourceFactory implements Provider {
  public final UtilityModule module;

  public final Provider<Application> applicationProvider;

  public UserPreferencesDataSourceFactory(UtilityModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }


  @Override
  public Object get() {
    UtilityModule utilityModule = module;
    Application application = applicationProvider.get();
    Objects.requireNonNull(utilityModule);
    // A null Application throws a NullPointerException naming application here, so the data source
    // constructor never sees null.
    Intrinsics.checkNotNullParameter(application, "application");
    return new UserPreferencesDataSource(application);
  }
}
