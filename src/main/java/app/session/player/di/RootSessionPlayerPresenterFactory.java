/*
 * Builds a RootSessionPlayerPresenter on request from a user repository and a
 * DoNotDisturbController, each taken from an injected provider.
 */
package app.session.player.di;

import app.session.DoNotDisturbController;
import javax.inject.Provider;

import com.miretec.ils.data.repository.user.UserRepository;
import com.miretec.ils.presentation.session.player.base.implementation.RootSessionPlayerPresenter;

public final class RootSessionPlayerPresenterFactory implements Provider
{
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<DoNotDisturbController> interactorProvider;

  public RootSessionPlayerPresenterFactory(Provider<UserRepository> userRepositoryProvider, Provider<DoNotDisturbController> interactorProvider)
  {
    this.userRepositoryProvider = userRepositoryProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public Object get() {
    // Each call queries both providers and returns a new presenter, so nothing is cached; the
    // return type is Object because Provider is used raw.
    return new RootSessionPlayerPresenter(userRepositoryProvider.get(), interactorProvider.get());
  }
}
