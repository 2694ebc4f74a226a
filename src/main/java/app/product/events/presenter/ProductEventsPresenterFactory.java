/*
 * Builds a ProductEventsPresenter on each get call, taking one value from each of four providers
 * and passing them to its constructor in this order: event repository, user repository,
 * SessionTimeTracker and NetworkMonitor.
 */
package app.product.events.presenter;

import app.network.NetworkMonitor;
import app.session.SessionTimeTracker;

import com.miretec.ils.data.repository.productevent.ProductEventRepository;
import com.miretec.ils.data.repository.user.UserRepository;
import com.miretec.ils.presentation.product.events.implemetation.ProductEventsPresenter;

import javax.inject.Provider;

public final class ProductEventsPresenterFactory implements Provider {

    /**
     * Each provider is kept as given and is only queried when get runs, not at construction.
     */
    public final Provider<ProductEventRepository> eventRepositoryProvider;
    public final Provider<UserRepository> userRepositoryProvider;
    public final Provider<SessionTimeTracker> utilsProvider;
    public final Provider<NetworkMonitor> sessionProvider;

    public ProductEventsPresenterFactory (
            Provider<ProductEventRepository> eventRepositoryProvider,
            Provider<UserRepository> userRepositoryProvider,
            Provider<SessionTimeTracker> utilsProvider,
            Provider<NetworkMonitor> sessionProvider
    ) {
        this.eventRepositoryProvider = eventRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.utilsProvider = utilsProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public Object get() {
        // The argument order must match the presenter's constructor, and each call asks every
        // provider again, so what it returns follows that provider's own scoping.
        return new ProductEventsPresenter(
                eventRepositoryProvider.get(),
                userRepositoryProvider.get(),
                utilsProvider.get(),
                sessionProvider.get()
        );
    }
}
