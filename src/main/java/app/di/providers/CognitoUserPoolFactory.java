/*
 * Creates a CognitoUserPool from the Application and an AWSConfiguration, each taken from its own
 * provider, such as the configuration AWSConfigurationFactory builds. Both inputs are fetched
 * first and then checked, so a null from either provider surfaces as a NullPointerException naming
 * context or configuration.
 */
package app.di.providers;

import android.app.Application;

import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;

import java.util.Objects;

import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class CognitoUserPoolFactory implements Provider {
  public final AppModule module;

  public final Provider<Application> applicationProvider;

  public final Provider<AWSConfiguration> configurationProvider;

  public CognitoUserPoolFactory(AppModule module, Provider<Application> applicationProvider, Provider<AWSConfiguration> configurationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configurationProvider = configurationProvider;
  }


  @Override
  public Object get() {
    AppModule appModule = module;
    Application application = applicationProvider.get();
    AWSConfiguration configuration = configurationProvider.get();
    Objects.requireNonNull(appModule);
    Intrinsics.checkNotNullParameter(application, "context");
    Intrinsics.checkNotNullParameter(configuration, "configuration");
    // A new pool object is built on each call.
    return new CognitoUserPool(application, configuration);
  }
}
