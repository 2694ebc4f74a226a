/*
 * Holds the Application passed at construction so ApplicationProvider can hand it out later.
 */
package app.di;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;

public final class ApplicationModule {
    public final Application application;

    public ApplicationModule(Application mApplication) {
        Intrinsics.checkNotNullParameter(mApplication, "mApplication");
        this.application = mApplication;
    }
}
