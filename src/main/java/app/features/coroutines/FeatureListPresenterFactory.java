/*
 * Provider that builds a new FeatureListPresenter on every get. It pulls one value from each of
 * its three providers, in constructor-argument order. Because it implements the raw Provider type,
 * get returns Object, and callers cast the result.
 */
package app.features.coroutines;

import app.download.DownloadFeatureHelper;

import com.miretec.ils.data.repository.product.ProductRepository;
import com.miretec.ils.data.repository.user.UserRepository;
import com.miretec.ils.presentation.main.settings.features.implementation.FeatureListPresenter;

import javax.inject.Provider;

public final class FeatureListPresenterFactory implements Provider {

    /**
     * Supplies the DownloadFeatureHelper passed as the presenter's first constructor argument.
     */
    public final Provider<DownloadFeatureHelper> settingsProvider;
    public final Provider<ProductRepository> productRepositoryProvider;
    public final Provider<UserRepository> userRepositoryProvider;

    @Override
    public Object get() {
        // No caching, so each call yields a separate presenter instance.
        return new FeatureListPresenter(settingsProvider.get(), productRepositoryProvider.get(), userRepositoryProvider.get());
    }

    public FeatureListPresenterFactory(Provider<DownloadFeatureHelper> settingsProvider,
                                       Provider<ProductRepository> productRepositoryProvider,
                                       Provider<UserRepository> userRepositoryProvider) {
        this.settingsProvider = settingsProvider;
        this.productRepositoryProvider = productRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

}
