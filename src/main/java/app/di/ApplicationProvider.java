/*
 * Supplies the module's Application through javax.inject.Provider and throws NullPointerException
 * with a fixed message when the field is null.
 */
package app.di;

import android.app.Application;

import java.util.Objects;

public final class ApplicationProvider implements javax.inject.Provider {
    public final ApplicationModule module;

    @Override
    public Object get() {
        // The field is public and not final, so it is checked again on every call.
        Application application = module.application;
        Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
        return application;
    }

    public ApplicationProvider(ApplicationModule module) {
        this.module = module;
    }
}
