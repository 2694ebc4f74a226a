/*
 * Supplies the SessionActionQuery that AppDatabase exposes through sessionDao, reading the
 * database from its provider on every get call; AccountDaoFactory reads a different DAO from the
 * same database type.
 */
package app.di.providers;

import com.miretec.ils.data.local.database.AppDatabase;

import java.util.Objects;

import app.db.SessionActionQuery;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsDaoFactory implements Provider {
  public final DatabaseModule module;

  public final Provider<AppDatabase> databaseProvider;

  public SettingsDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }


  @Override
  public Object get() {
    DatabaseModule databaseModule = module;
    AppDatabase database = databaseProvider.get();
    Objects.requireNonNull(databaseModule);
    Intrinsics.checkNotNullParameter(database, "database");
    SessionActionQuery query = database.sessionDao();
    // Rejects a null DAO with a NullPointerException carrying this message, so callers never
    // receive null.
    Objects.requireNonNull(query, "Cannot return null from a non-@Nullable @Provides method");
    return query;
  }
}
