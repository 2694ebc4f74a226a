/*
 * Injection provider that builds a new splash presenter on every get, from an auth use case and a
 * user repository that are both fetched from their providers at call time.
 */
package app.splash.di;

import app.di.factory.AuthUseCase;
import com.miretec.ils.data.repository.user.UserRepository;
import com.miretec.ils.presentation.splash.implementation.SplashPresenter;
import javax.inject.Provider;

public final class SplashPresenterFactory implements Provider {
    public final Provider<AuthUseCase> interactorProvider;
    public final Provider<UserRepository> userRepositoryProvider;

    public SplashPresenterFactory(Provider<AuthUseCase> provider, Provider<UserRepository> provider2) {
        this.interactorProvider = provider;
        this.userRepositoryProvider = provider2;
    }

    /**
     * Because the Provider is raw, callers receive an Object and must cast it.
     */
    @Override
    public Object get() {
        return new SplashPresenter(this.interactorProvider.get(), this.userRepositoryProvider.get());
    }
}
