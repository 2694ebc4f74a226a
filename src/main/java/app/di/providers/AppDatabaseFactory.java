/*
 * Opens the Room database for AppDatabase under a fixed file name, using the Application from its
 * provider as context; the DAO factories read their DAOs from an AppDatabase.
 */
package app.di.providers;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.miretec.ils.data.local.database.AppDatabase;

import java.util.Objects;

import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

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
    Intrinsics.checkNotNullParameter(application, "application");
    // Each get call runs a new builder and returns a separate database object for the same file.
    RoomDatabase database = Room.databaseBuilder(application, AppDatabase.class, "miretec.db").build();
    Intrinsics.checkNotNullExpressionValue(database, "databaseBuilder(applicat\u2026a, DATABASE_FILE).build()");
    // The cast relies on Room building an instance of the class passed to databaseBuilder.
    return (AppDatabase) database;
  }
}
