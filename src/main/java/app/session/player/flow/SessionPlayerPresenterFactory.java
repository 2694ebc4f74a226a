/*
 * Builds a new SessionPlayerPresenter on each get call from nine javax.inject providers, one for
 * each constructor argument. The constructor only stores the providers, so no dependency is
 * resolved until get runs. Each get call asks every provider again, so whether two presenters
 * share an instance depends on how those providers are scoped. Each field's generic type, not its
 * name, shows which dependency it supplies.
 */
package app.session.player.flow;

import app.context.ApplicationProvider;
import app.download.DownloadFeatureHelper;
import app.network.NetworkMonitor;
import app.session.SessionTimeTracker;
import app.session.VolumeController;
import app.sync.SyncScheduler;
import com.miretec.ils.data.repository.user.UserRepository;
import com.miretec.ils.data.repository.user.remote.UserPreferencesDataSource;
import com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter;
import javax.inject.Provider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class SessionPlayerPresenterFactory implements Provider {
   public final Provider<SyncScheduler> useCaseProvider;
   public final Provider<UserRepository> userRepositoryProvider;
   public final Provider<ApplicationProvider> sessionRepositoryProvider;
   public final Provider<SessionTimeTracker> controllerProvider;
   public final Provider<VolumeController> timerProvider;
   public final Provider<FirebaseCrashlytics> dispatcherProvider;
   public final Provider<DownloadFeatureHelper> resourceProvider;
   public final Provider<UserPreferencesDataSource> userPreferencesSourceProvider;
   public final Provider<NetworkMonitor> configProvider;

   /**
    * All nine parameter types differ, so each provider can only be stored in the field of its own
    * type.
    */
   public SessionPlayerPresenterFactory(Provider<SyncScheduler> useCaseProvider, Provider<UserRepository> userRepositoryProvider, Provider<ApplicationProvider> sessionRepositoryProvider, Provider<SessionTimeTracker> controllerProvider, Provider<VolumeController> timerProvider, Provider<FirebaseCrashlytics> dispatcherProvider, Provider<DownloadFeatureHelper> resourceProvider, Provider<UserPreferencesDataSource> userPreferencesSourceProvider, Provider<NetworkMonitor> configProvider) {
      this.useCaseProvider = useCaseProvider;
      this.userRepositoryProvider = userRepositoryProvider;
      this.sessionRepositoryProvider = sessionRepositoryProvider;
      this.controllerProvider = controllerProvider;
      this.timerProvider = timerProvider;
      this.dispatcherProvider = dispatcherProvider;
      this.resourceProvider = resourceProvider;
      this.userPreferencesSourceProvider = userPreferencesSourceProvider;
      this.configProvider = configProvider;
   }

   @Override
   public Object get() {
      // All nine dependencies are fetched before the presenter is built, so an exception from any
      // provider stops construction and no presenter is returned.
      SyncScheduler syncScheduler = this.useCaseProvider.get();
      UserRepository userRepository = this.userRepositoryProvider.get();
      ApplicationProvider applicationProvider = this.sessionRepositoryProvider.get();
      SessionTimeTracker sessionTimeTracker = this.controllerProvider.get();
      VolumeController volumeController = this.timerProvider.get();
      FirebaseCrashlytics dispatchers = this.dispatcherProvider.get();
      DownloadFeatureHelper downloadFeatureHelper = this.resourceProvider.get();
      UserPreferencesDataSource userPreferencesSource = this.userPreferencesSourceProvider.get();
      NetworkMonitor networkMonitor = this.configProvider.get();
      // Arguments are positional and must follow the SessionPlayerPresenter constructor's
      // parameter order exactly. Because get is declared on the raw Provider type, callers receive
      // Object and must cast it.
      return new SessionPlayerPresenter(syncScheduler, userRepository, applicationProvider, sessionTimeTracker, volumeController, dispatchers, downloadFeatureHelper, userPreferencesSource, networkMonitor);
   }
}
