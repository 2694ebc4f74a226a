package app.di.factory;

import app.auth.CognitoAuthService;
import app.auth.prefs.AuthPreferences;

/**
 * Builds an AuthUseCase from the two providers each time get() is called.
 */
public final class DependencyFactory implements i.a.a {
   public final i.a.a<AuthPreferences> sourceProvider;
   public final i.a.a<CognitoAuthService> helperProvider;

   @Override
   public Object get() {
      // Both providers are read on every call, so each call returns a new AuthUseCase. The
      // argument order must match the AuthUseCase constructor.
      return new AuthUseCase(this.sourceProvider.get(), this.helperProvider.get());
   }

   public DependencyFactory(i.a.a<AuthPreferences> sourceProvider, i.a.a<CognitoAuthService> helperProvider) {
      this.sourceProvider = sourceProvider;
      this.helperProvider = helperProvider;
   }
}
