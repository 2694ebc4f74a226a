/*
 * Sets up logging and the dependency graph in onCreate, and keeps the graph in a static field that
 * both getters return.
 */
package com.miretec.ils;

import android.app.Application;

import androidx.work.Configuration;

import app.di.ApplicationModule;
import app.di.ApplicationScope;
import app.di.DaggerAppComponent;
import app.di.providers.AppModule;
import app.di.providers.DatabaseModule;
import app.di.providers.NetworkModule;
import app.di.providers.UtilityModule;

import timber.log.Timber;

/**
 * The application: builds the object graph once, when the process starts, and hands it to every
 * screen, worker and the GraphQL error parser. The bindings are lazy providers, so nothing is built
 * here yet. WorkManager (session sync and upload) initializes on demand from this application when
 * the manifest's start-up provider has not run (e.g. under Robolectric).
 */
public class MiretecApp extends Application implements Configuration.Provider {
    /**
     * Null until onCreate has run; anything that reads it earlier gets null.
     */
    private static ApplicationScope applicationComponent;

    public static ApplicationScope getApplicationComponent() {
        return applicationComponent;
    }

    /** The same component under the name some screens use. */
    public static ApplicationScope getAppComponent() {
        return getApplicationComponent();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Timber's trees are shared by the whole process. The check stops a second onCreate in the
        // same process from planting a duplicate tree, which would log every line twice.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        applicationComponent = new DaggerAppComponent(new ApplicationModule(this), new UtilityModule(),
                new NetworkModule(), new DatabaseModule(), new AppModule(), null);
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // Uses the default settings: WorkManager's default worker factory and executors.
        return new Configuration.Builder().build();
    }
}
