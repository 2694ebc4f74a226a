/*
 * Builds a new ClientsPresenter on each get() call, taking a UserRepository and a NetworkMonitor
 * from their providers at that moment rather than when the factory is made.
 */
package app.ui.main.clients;

import app.network.NetworkMonitor;

import javax.inject.Provider;

import com.miretec.ils.data.repository.user.UserRepository;
import com.miretec.ils.presentation.main.home.clients.implementation.ClientsPresenter;

public final class ClientsPresenterFactory implements Provider {
   public final Provider<UserRepository> userRepositoryProvider;
   public final Provider<NetworkMonitor> sessionProvider;

   @Override
   public Object get() {
      // The repository is fetched before the monitor, and both go straight to the ClientsPresenter
      // constructor.
      UserRepository repository = this.userRepositoryProvider.get();
      NetworkMonitor monitor = this.sessionProvider.get();
      return new ClientsPresenter(repository, monitor);
   }

   public ClientsPresenterFactory(Provider<UserRepository> userRepositoryProvider, Provider<NetworkMonitor> sessionProvider) {
      this.userRepositoryProvider = userRepositoryProvider;
      this.sessionProvider = sessionProvider;
   }
}
