/*
 * Provider that builds a new TokenAuthenticator on each get(). It takes the application, the
 * Cognito auth service, the auth preferences and the user preferences data source from their
 * providers at call time. Nothing is cached here, so each call gets whatever instances those
 * providers return.
 */
package app.network.auth;

import android.app.Application;

import app.auth.CognitoAuthService;
import app.auth.prefs.AuthPreferences;

import com.miretec.ils.data.repository.user.remote.UserPreferencesDataSource;

import javax.inject.Provider;

public final class UserRepositoryFactory implements Provider<TokenAuthenticator> {
  public final Provider<Application> applicationProvider;
  public final Provider<CognitoAuthService> mediaCacheProvider;
  public final Provider<AuthPreferences> preferencesProvider;
  public final Provider<UserPreferencesDataSource> dataSourceProvider;

  @Override
  public TokenAuthenticator get() {
    // The four values are passed in the order that TokenAuthenticator's constructor takes them.
    return new TokenAuthenticator(this.applicationProvider.get(), this.mediaCacheProvider.get(), this.preferencesProvider.get(), this.dataSourceProvider.get());
  }

  public UserRepositoryFactory(Provider<Application> applicationProvider, Provider<CognitoAuthService> mediaCacheProvider, Provider<AuthPreferences> preferencesProvider, Provider<UserPreferencesDataSource> dataSourceProvider) {
    super();
    this.applicationProvider = applicationProvider;
    this.mediaCacheProvider = mediaCacheProvider;
    this.preferencesProvider = preferencesProvider;
    this.dataSourceProvider = dataSourceProvider;
  }
}
