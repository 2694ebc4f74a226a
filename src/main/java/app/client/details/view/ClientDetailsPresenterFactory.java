/*
 * Builds a ClientDetailsPresenter for dependency injection. Each get() call pulls one value from
 * each of the four stored providers and passes them to a new presenter. Whether the repositories
 * and network monitor are shared or fresh is therefore decided by how those providers were bound,
 * not here. The constructor only stores the providers, so nothing is resolved until get() runs.
 */
package app.client.details.view;

import com.miretec.ils.data.repository.product.ProductRepository;
import com.miretec.ils.data.repository.productevent.ProductEventRepository;
import com.miretec.ils.data.repository.session.SessionRepository;
import com.miretec.ils.presentation.client.details.implementation.ClientDetailsPresenter;
import app.network.NetworkMonitor;
import javax.inject.Provider;

public final class ClientDetailsPresenterFactory implements Provider {
    public final Provider<SessionRepository> sessionRepositoryProvider;
    public final Provider<ProductRepository> productRepositoryProvider;
    public final Provider<ProductEventRepository> productEventRepositoryProvider;
    /**
     * Supplies the NetworkMonitor that becomes the presenter's fourth constructor argument.
     */
    public final Provider<NetworkMonitor> clientDetailsInteractorProvider;

    @Override
    public Object get() {
        SessionRepository sessionRepository = this.sessionRepositoryProvider.get();
        ProductRepository productRepository = this.productRepositoryProvider.get();
        ProductEventRepository productEventRepository = this.productEventRepositoryProvider.get();
        NetworkMonitor networkMonitorObj = this.clientDetailsInteractorProvider.get();

        // A new presenter is returned on every call; no instance is cached between calls.
        return new ClientDetailsPresenter(sessionRepository, productRepository, productEventRepository, networkMonitorObj);
    }

    public ClientDetailsPresenterFactory(Provider<SessionRepository> sessionRepositoryProvider, Provider<ProductRepository> productRepositoryProvider, Provider<ProductEventRepository> productEventRepositoryProvider, Provider<NetworkMonitor> clientDetailsInteractorProvider) {
        this.sessionRepositoryProvider = sessionRepositoryProvider;
        this.productRepositoryProvider = productRepositoryProvider;
        this.productEventRepositoryProvider = productEventRepositoryProvider;
        this.clientDetailsInteractorProvider = clientDetailsInteractorProvider;
    }
}
