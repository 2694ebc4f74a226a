/*
 * Assembles an AudioVolumeController from three inputs: the Application, a
 * UserPreferencesDataSource and an AnalyticsTracker, each drawn from its own provider on every get
 * call. These match what UserPreferencesDataSourceFactory and AnalyticsManagerFactory build, and
 * the controller produced here is the input VolumeControllerFactory expects. All three providers
 * are called before any check, so each dependency is created even if a later check fails.
 */
package app.di.providers;

import android.app.Application;

import com.miretec.ils.data.repository.user.remote.UserPreferencesDataSource;

import java.util.Objects;

import app.analytics.AnalyticsTracker;
import app.session.AudioVolumeController;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceVolumeManagerFactory implements Provider {
  public final UtilityModule module;

  public final Provider<Application> applicationProvider;

  public final Provider<UserPreferencesDataSource> userPreferencesDataSourceProvider;

  public final Provider<AnalyticsTracker> analyticsManagerProvider;

  public DeviceVolumeManagerFactory(UtilityModule module, Provider<Application> applicationProvider, Provider<UserPreferencesDataSource> userPreferencesDataSourceProvider, Provider<AnalyticsTracker> analyticsManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.userPreferencesDataSourceProvider = userPreferencesDataSourceProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }


  @Override
  public Object get() {
    UtilityModule utilityModule = module;
    Application application = applicationProvider.get();
    UserPreferencesDataSource userPreferencesDataSource = userPreferencesDataSourceProvider.get();
    AnalyticsTracker analyticsManager = analyticsManagerProvider.get();
    // The checks run in argument order, so with several null inputs the exception names the first:
    // application, then userPreferencesDataSource, then analyticsManager.
    Objects.requireNonNull(utilityModule);
    Intrinsics.checkNotNullParameter(application, "application");
    Intrinsics.checkNotNullParameter(userPreferencesDataSource, "userPreferencesDataSource");
    Intrinsics.checkNotNullParameter(analyticsManager, "analyticsManager");
    return new AudioVolumeController(application, userPreferencesDataSource, analyticsManager);
  }
}
