package app.download;

import android.app.Application;
import i.a.a;

public final class ApplicationProviderFactory implements a {
    public final a<Application> applicationProvider;

    public ApplicationProviderFactory(a<Application> provider) {
        this.applicationProvider = provider;
    }

    @Override
    public Object get() {
        // Builds a new DownloadFeatureHelper per call from the supplied application.
        return new DownloadFeatureHelper(this.applicationProvider.get());
    }
}
