/*
 * Supplies a new ProviderMainPresenter each time get() is called, wired from the same four
 * dependency types as ClientMainPresenterFactory. The providers are kept as given and resolved
 * only at get() time, in the order the presenter constructor expects.
 */
package app.main.coroutines;

import app.di.factory.AuthUseCase;
import app.session.DoNotDisturbController;
import app.sync.SyncScheduler;
import com.miretec.ils.data.repository.user.UserRepository;
import com.miretec.ils.presentation.main.implementation.ProviderMainPresenter;
import javax.inject.Provider;

public final class ProviderMainPresenterFactory implements Provider
{
    public final Provider<AuthUseCase> sessionProvider;
    public final Provider<UserRepository> userRepositoryProvider;
    public final Provider<DoNotDisturbController> mainInteractorProvider;
    public final Provider<SyncScheduler> mainNavigatorProvider;

    /**
     * The raw Provider interface makes this return Object, so callers cast to
     * ProviderMainPresenter. Every call asks each stored provider again before constructing.
     */
    @Override
    public Object get() {
        return new ProviderMainPresenter(sessionProvider.get(), userRepositoryProvider.get(), mainInteractorProvider.get(), mainNavigatorProvider.get());
    }

    public ProviderMainPresenterFactory(Provider<AuthUseCase> sessionProvider, Provider<UserRepository> userRepositoryProvider, Provider<DoNotDisturbController> mainInteractorProvider, Provider<SyncScheduler> mainNavigatorProvider)
    {
        this.sessionProvider = sessionProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.mainInteractorProvider = mainInteractorProvider;
        this.mainNavigatorProvider = mainNavigatorProvider;
    }
}
