/*
 * Supplies an AWSConfiguration built from the Application that its provider returns. Each get call
 * constructs a fresh instance, and CognitoUserPoolFactory takes this type as its configuration
 * input.
 */
package app.di.providers;

import android.app.Application;

import com.amazonaws.mobile.config.AWSConfiguration;

import java.util.Objects;

import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class AWSConfigurationFactory implements Provider {
  public final AppModule module;

  public final Provider<Application> applicationProvider;

  public AWSConfigurationFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }


  @Override
  public Object get() {
    AppModule appModule = module;
    Application application = applicationProvider.get();
    // Fails with a NullPointerException when the module is null, though the application provider
    // has already been called by then.
    Objects.requireNonNull(appModule);
    Intrinsics.checkNotNullParameter(application, "context");
    return new AWSConfiguration(application);
  }
}
