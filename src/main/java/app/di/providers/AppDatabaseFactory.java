package app.di.providers;

import android.app.Application;

import com.miretec.ils.data.local.database.AppDatabase;

import java.util.Objects;

import i.a.Provider;
import j.p.c.Intrinsics;

public final class AppDatabaseFactory implements Provider {
  public final DatabaseModule module;

  public final Provider<Application> applicationProvider;

  public AppDatabaseFactory(DatabaseModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }


  @Override
  public Object get() {
    DatabaseModule databaseModule = module;
    Application application = applicationProvider.get();
    Objects.requireNonNull(databaseModule);
    Intrinsics.e(application, "application");
    g.u.n_2 database = g.r.a.e(application, AppDatabase.class, "miretec.db").b();
    Intrinsics.d(database, "databaseBuilder(applicat\u2026a, DATABASE_FILE).build()");
    return (AppDatabase) database;
  }
}
