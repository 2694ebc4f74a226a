/*
 * Provider that builds a new AuthInterceptor on each get(), taking the preferences from its own
 * provider at that moment rather than once at construction.
 */
package app.network.auth;

import app.auth.prefs.AuthPreferences;

import javax.inject.Provider;

public final class AuthInterceptorFactory implements Provider<AuthInterceptor> {
  public final Provider<AuthPreferences> preferencesProvider;

  @Override
  public AuthInterceptor get() {
    return new AuthInterceptor(this.preferencesProvider.get());
  }

  public AuthInterceptorFactory(Provider<AuthPreferences> preferencesProvider) {
    super();
    this.preferencesProvider = preferencesProvider;
  }
}
