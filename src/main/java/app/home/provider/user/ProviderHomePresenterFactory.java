/*
 * Builds a ProviderHomePresenter for dependency injection. Each get call takes a UserRepository
 * from the held provider and returns a new presenter.
 */
package app.home.provider.user;

import com.miretec.ils.data.repository.user.UserRepository;
import com.miretec.ils.presentation.main.home.root.implementation.ProviderHomePresenter;

import javax.inject.Provider;

public final class ProviderHomePresenterFactory implements Provider {
    public final Provider<UserRepository> repositoryProvider;

    public ProviderHomePresenterFactory(Provider<UserRepository> provider) {
        this.repositoryProvider = provider;
    }

    @Override
    public Object get() {
        return new ProviderHomePresenter(this.repositoryProvider.get());
    }
}
