package app.session.player.di;

import app.session.DoNotDisturbController;

import com.miretec.ils.data.repository.user.UserRepository;
import com.miretec.ils.presentation.session.player.base.implementation.RootSessionPlayerPresenter;

public final class RootSessionPlayerPresenterFactory implements i.a.a
{
  public final i.a.a<UserRepository> userRepositoryProvider;

  public final i.a.a<DoNotDisturbController> interactorProvider;

  public RootSessionPlayerPresenterFactory(i.a.a<UserRepository> userRepositoryProvider, i.a.a<DoNotDisturbController> interactorProvider)
  {
    this.userRepositoryProvider = userRepositoryProvider;
    this.interactorProvider = interactorProvider;
  }

  /**
   * Builds a new presenter on every call. Both dependencies are fetched from their providers at
   * this moment, not when the factory is constructed.
   */
  @Override
  public Object get() {
    return new RootSessionPlayerPresenter(userRepositoryProvider.get(), interactorProvider.get());
  }
}
