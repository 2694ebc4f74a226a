/*
 * Dependency-injection provider that builds a FeatureLoadingPresenter on demand. Each get call
 * pulls one value from each of its four injected providers and passes them to the presenter
 * constructor, so every call yields a new presenter. Whether the dependencies are shared between
 * presenters depends on how those providers are scoped.
 */
package app.feature.loading.presenter;

import app.analytics.AnalyticsTracker;
import app.download.DownloadFeatureHelper;
import app.network.NetworkMonitor;

import com.miretec.ils.data.network.graphql.services.GetDownloadContentUrlService;
import com.miretec.ils.presentation.main.home.products.feature.implementation.FeatureLoadingPresenter;

import javax.inject.Provider;

public final class PresenterFactory implements Provider<FeatureLoadingPresenter> {
    public final Provider<AnalyticsTracker> repository;
    public final Provider<NetworkMonitor> interactor;
    public final Provider<DownloadFeatureHelper> configStore;
    public final Provider<GetDownloadContentUrlService> downloadUrlService;

    public PresenterFactory(Provider<AnalyticsTracker> repository,
                     Provider<NetworkMonitor> interactor,
                     Provider<DownloadFeatureHelper> configStore,
                     Provider<GetDownloadContentUrlService> downloadUrlService) {
        this.repository = repository;
        this.interactor = interactor;
        this.configStore = configStore;
        this.downloadUrlService = downloadUrlService;
    }

    @Override
    public FeatureLoadingPresenter get() {
        // Argument order must match the constructor: analytics tracker, network monitor, download
        // helper, then URL service. The field names do not describe these types, so match by type
        // when reordering.
        return new FeatureLoadingPresenter(
                repository.get(),
                interactor.get(),
                configStore.get(),
                downloadUrlService.get());
    }
}
