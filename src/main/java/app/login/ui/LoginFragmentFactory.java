/*
 * Builds a LoginPresenter from a user repository and an auth use case, each taken from its own
 * provider.
 */
package app.login.ui;

import app.di.factory.AuthUseCase;

import com.miretec.ils.data.repository.user.UserRepository;
import com.miretec.ils.presentation.auth.login.implementation.LoginPresenter;

import javax.inject.Provider;

public final class LoginFragmentFactory implements Provider {

    public final Provider<UserRepository> userRepositoryProvider;
    public final Provider<AuthUseCase> authServiceProvider;

    public LoginFragmentFactory(Provider<UserRepository> userRepositoryProvider, Provider<AuthUseCase> authServiceProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.authServiceProvider = authServiceProvider;
    }

    @Override
    public Object get() {
        // Every get call creates a new presenter and asks both providers again, so nothing is
        // cached here.
        return new LoginPresenter(this.userRepositoryProvider.get(), this.authServiceProvider.get());
    }
}
