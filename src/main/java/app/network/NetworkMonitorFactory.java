/*
 * Dependency-injection provider that creates a new NetworkMonitor from the injected Application
 * each time get() is called.
 */
package app.network;

import android.app.Application;

import javax.inject.Provider;

public final class NetworkMonitorFactory implements Provider {

    public final Provider<Application> applicationProvider;

    @Override
    public Object get() {
        Provider<Application> provider = this.applicationProvider;
        Application application = provider.get();
        return new NetworkMonitor(application);
    }

    public NetworkMonitorFactory(Provider<Application> provider) {
        this.applicationProvider = provider;
    }
}
