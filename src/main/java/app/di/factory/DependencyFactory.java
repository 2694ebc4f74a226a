/*
 * Supplies AuthUseCase objects to the injection framework: each get call asks both stored
 * providers for their current values and builds a new AuthUseCase from them.
 */
package app.di.factory;

import app.auth.CognitoAuthService;
import app.auth.prefs.AuthPreferences;

public final class DependencyFactory implements javax.inject.Provider {
   public final javax.inject.Provider<AuthPreferences> sourceProvider;
   public final javax.inject.Provider<CognitoAuthService> helperProvider;

   @Override
   public Object get() {
      // Arguments go in this order: the preferences first, then the auth service.
      return new AuthUseCase(this.sourceProvider.get(), this.helperProvider.get());
   }

   public DependencyFactory(javax.inject.Provider<AuthPreferences> sourceProvider, javax.inject.Provider<CognitoAuthService> helperProvider) {
      this.sourceProvider = sourceProvider;
      this.helperProvider = helperProvider;
   }
}
