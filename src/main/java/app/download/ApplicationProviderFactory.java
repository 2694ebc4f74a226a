/*
 * Dependency-injection provider that builds a new DownloadFeatureHelper on every get call, passing
 * it the Application its own provider yields.
 */
package app.download;

import android.app.Application;
import javax.inject.Provider;

public final class ApplicationProviderFactory implements Provider<DownloadFeatureHelper> {
    public final Provider<Application> applicationProvider;

    public ApplicationProviderFactory(Provider<Application> provider) {
        this.applicationProvider = provider;
    }

    @Override
    public DownloadFeatureHelper get() {
        // Nothing is cached here, so each call asks the application provider again and returns a
        // separate helper.
        return new DownloadFeatureHelper(this.applicationProvider.get());
    }
}
