/*
 * Builds a new VolumeTestPresenter on each get call from five javax.inject providers, one for each
 * constructor argument. The constructor only stores the providers, and get asks each of them again
 * on every call, so sharing between presenters depends on how those providers are scoped. Each
 * field's generic type, not its name, shows what it supplies.
 */
package app.session.player.flow;

import app.context.ApplicationProvider;
import app.download.DownloadFeatureHelper;
import app.session.AudioVolumeController;
import com.miretec.ils.data.repository.user.remote.UserPreferencesDataSource;
import com.miretec.ils.presentation.session.player.implementation.VolumeTestPresenter;
import javax.inject.Provider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class VolumeTestPresenterFactory implements Provider {
   public final Provider<ApplicationProvider> interactorProvider;
   public final Provider<UserPreferencesDataSource> userPreferencesSourceProvider;
   public final Provider<AudioVolumeController> repositoryProvider;
   public final Provider<DownloadFeatureHelper> useCaseProvider;
   public final Provider<FirebaseCrashlytics> dispatcherProvider;

   public VolumeTestPresenterFactory(Provider<ApplicationProvider> interactorProvider, Provider<UserPreferencesDataSource> userPreferencesSourceProvider, Provider<AudioVolumeController> repositoryProvider, Provider<DownloadFeatureHelper> useCaseProvider, Provider<FirebaseCrashlytics> dispatcherProvider) {
      this.interactorProvider = interactorProvider;
      this.userPreferencesSourceProvider = userPreferencesSourceProvider;
      this.repositoryProvider = repositoryProvider;
      this.useCaseProvider = useCaseProvider;
      this.dispatcherProvider = dispatcherProvider;
   }

   @Override
   public Object get() {
      // All five dependencies are resolved before construction, so an exception from any provider
      // means no presenter is returned.
      ApplicationProvider applicationProvider = this.interactorProvider.get();
      UserPreferencesDataSource userPreferencesSource = this.userPreferencesSourceProvider.get();
      AudioVolumeController audioVolumeController = this.repositoryProvider.get();
      DownloadFeatureHelper downloadFeatureHelper = this.useCaseProvider.get();
      FirebaseCrashlytics dispatchers = this.dispatcherProvider.get();
      // Arguments are positional and must follow the VolumeTestPresenter constructor's order.
      // Callers get Object back through the raw Provider type and must cast it.
      return new VolumeTestPresenter(applicationProvider, userPreferencesSource, audioVolumeController, downloadFeatureHelper, dispatchers);
   }
}
