package app.ui.main.clients;

import app.network.NetworkMonitor;

import com.miretec.ils.data.repository.user.UserRepository;
import com.miretec.ils.presentation.main.home.clients.implementation.ClientsPresenter;

/**
 * Dagger-style provider. Every get() builds a new ClientsPresenter from the current repository and
 * monitor.
 */
public final class ClientsPresenterFactory implements i.a.a {
   public final i.a.a<UserRepository> userRepositoryProvider;
   public final i.a.a<NetworkMonitor> sessionProvider;

   @Override
   public Object get() {
      // Both dependencies are fetched on each call rather than cached here.
      UserRepository repository = this.userRepositoryProvider.get();
      NetworkMonitor monitor = this.sessionProvider.get();
      return new ClientsPresenter(repository, monitor);
   }

   public ClientsPresenterFactory(i.a.a<UserRepository> userRepositoryProvider, i.a.a<NetworkMonitor> sessionProvider) {
      this.userRepositoryProvider = userRepositoryProvider;
      this.sessionProvider = sessionProvider;
   }
}
