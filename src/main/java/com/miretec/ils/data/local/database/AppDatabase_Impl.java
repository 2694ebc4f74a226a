/*
 * Implements the Room database at schema version 1 with two tables, sessions and session_actions.
 * Room calls createOpenHelper to get a helper whose open callback does the work. That callback
 * creates the tables on first open, checks their column layout when Room asks for validation, and
 * records the open database for the invalidation tracker. The two DAO accessors each build their
 * implementation once per database instance, passing this object so their queries share its open
 * helper and transactions. clearAllTables empties both tables in one transaction, then checkpoints
 * and vacuums the file.
 */
package com.miretec.ils.data.local.database;

import android.content.Context;

import app.db.SessionActionDao;
import app.db.SessionActionDaoImpl;
import app.db.SessionActionQuery;
import app.db.SessionDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Cached DAO instances, filled on first request. They are volatile so that a thread seeing a
     * non-null reference in the unlocked check also sees the fully built object.
     */
    public volatile SessionActionDao _playbackActionDao;
    public volatile SessionActionQuery _sessionDao;

    @Override // g.u.n_2
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 is the schema version. The two strings passed after the delegate are
        // the identity hash and legacy hash that Room compares with the value stored in
        // room_master_table to decide whether the file matches this schema.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override // g.u.o_2.a
            public void createAllTables(SupportSQLiteDatabase db) {
                // The id is a nullable INTEGER primary key, so inserting a row with a null id lets
                // SQLite assign the rowid. Columns without NOT NULL hold optional session details
                // and may stay null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `sessions` (`id` INTEGER, `productId` INTEGER NOT NULL, `productEventId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `startedAt` INTEGER NOT NULL, `totalTime` INTEGER NOT NULL, `totalInteractionTime` INTEGER NOT NULL, `lastPosition` INTEGER NOT NULL, `type` TEXT NOT NULL, `isSynchronized` INTEGER NOT NULL, `sspLastPosition` INTEGER, `dataTotalTime` INTEGER, `hardware` TEXT, `difficulty` TEXT, `platform` TEXT, `appVersion` TEXT, `volume` REAL, PRIMARY KEY(`id`))");
                // AUTOINCREMENT stops SQLite from reusing an action id, even after rows are
                // deleted. sessionId refers to a session by value only; no foreign key is
                // declared.
                db.execSQL("CREATE TABLE IF NOT EXISTS `session_actions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` INTEGER NOT NULL, `status` TEXT NOT NULL, `position` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)");
                // room_master_table keeps a single row with id 42 holding the schema identity
                // hash. INSERT OR REPLACE overwrites that row on each create rather than adding
                // another.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '89748229bd1a581b57181fdf15e86cec')");
            }

            @Override // g.u.o_2.a
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops both tables. Room calls this on destructive fallback and then rebuilds
                // them through createAllTables.
                db.execSQL("DROP TABLE IF EXISTS `sessions`");
                db.execSQL("DROP TABLE IF EXISTS `session_actions`");
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        RoomDatabase.Callback callback = AppDatabase_Impl.this.mCallbacks.get(i);
                        // Each registered callback must be non-null; a null entry throws
                        // NullPointerException here.
                        Objects.requireNonNull(callback);
                    }
                }
            }

            @Override // g.u.o_2.a
            public void onCreate(SupportSQLiteDatabase db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        RoomDatabase.Callback callback = AppDatabase_Impl.this.mCallbacks.get(i);
                        Objects.requireNonNull(callback);
                    }
                }
            }

            @Override // g.u.o_2.a
            public void onOpen(SupportSQLiteDatabase db) {
                // Steps run in this order: store the open database, set up the invalidation
                // tracker on it, then call each registered callback's onOpen in list order.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override // g.u.o_2.a
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override // g.u.o_2.a
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Drops Room's FTS content-sync triggers before any migration runs.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override // g.u.o_2.a
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Builds the expected sessions layout using Column(name, type, notNull,
                // primaryKeyPosition, defaultValue, createdFrom). id is the only primary-key
                // column, at position 1, and it is nullable. Every other column's notNull flag
                // matches the NOT NULL clauses in createAllTables.
                HashMap sessionColumns = new HashMap(17);
                sessionColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                sessionColumns.put("productId", new TableInfo.Column("productId", "INTEGER", true, 0, null, 1));
                sessionColumns.put("productEventId", new TableInfo.Column("productEventId", "INTEGER", true, 0, null, 1));
                sessionColumns.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, 1));
                sessionColumns.put("startedAt", new TableInfo.Column("startedAt", "INTEGER", true, 0, null, 1));
                sessionColumns.put("totalTime", new TableInfo.Column("totalTime", "INTEGER", true, 0, null, 1));
                sessionColumns.put("totalInteractionTime", new TableInfo.Column("totalInteractionTime", "INTEGER", true, 0, null, 1));
                sessionColumns.put("lastPosition", new TableInfo.Column("lastPosition", "INTEGER", true, 0, null, 1));
                sessionColumns.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                sessionColumns.put("isSynchronized", new TableInfo.Column("isSynchronized", "INTEGER", true, 0, null, 1));
                sessionColumns.put("sspLastPosition", new TableInfo.Column("sspLastPosition", "INTEGER", false, 0, null, 1));
                sessionColumns.put("dataTotalTime", new TableInfo.Column("dataTotalTime", "INTEGER", false, 0, null, 1));
                sessionColumns.put("hardware", new TableInfo.Column("hardware", "TEXT", false, 0, null, 1));
                sessionColumns.put("difficulty", new TableInfo.Column("difficulty", "TEXT", false, 0, null, 1));
                sessionColumns.put("platform", new TableInfo.Column("platform", "TEXT", false, 0, null, 1));
                sessionColumns.put("appVersion", new TableInfo.Column("appVersion", "TEXT", false, 0, null, 1));
                sessionColumns.put("volume", new TableInfo.Column("volume", "REAL", false, 0, null, 1));
                TableInfo expectedSessions = new TableInfo("sessions", sessionColumns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // TableInfo.read inspects the table as it exists on disk. equals compares the
                // name, columns, foreign keys and indices. An added, renamed or retyped column
                // therefore fails validation, and Room reports the failure with the expected and
                // found layouts.
                TableInfo existingSessions = TableInfo.read(db, "sessions");
                if (!expectedSessions.equals(existingSessions)) {
                    return new RoomOpenHelper.ValidationResult(false, "sessions(com.miretec.ils.data.local.database.entity.SessionDB).\n Expected:\n" + expectedSessions + "\n Found:\n" + existingSessions);
                }
                // session_actions is checked only after sessions passes. Here id is notNull with
                // primary key position 1, matching its AUTOINCREMENT NOT NULL declaration.
                HashMap actionColumns = new HashMap(5);
                actionColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                actionColumns.put("sessionId", new TableInfo.Column("sessionId", "INTEGER", true, 0, null, 1));
                actionColumns.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                actionColumns.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
                actionColumns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
                TableInfo expectedActions = new TableInfo("session_actions", actionColumns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo existingActions = TableInfo.read(db, "session_actions");
                // Both tables match, so validation succeeds with no message.
                if (expectedActions.equals(existingActions)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "session_actions(com.miretec.ils.data.local.database.entity.PlaybackActionEntityDB).\n Expected:\n" + expectedActions + "\n Found:\n" + existingActions);
            }
        }, "89748229bd1a581b57181fdf15e86cec", "a6f035f1d4b4bdadaf4b66125abf70e2");
        // configuration.name may be null, which gives an in-memory database; the context, however,
        // is required.
        Context context = configuration.context;
        String name = configuration.name;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The helper configuration carries the Room callback above, so table creation, migration
        // and validation run when the underlying helper opens the file.
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override // g.u.n_2
    public InvalidationTracker createInvalidationTracker() {
        // Tracks changes on both tables. The empty maps mean there are no shadow tables and no
        // views to follow.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "sessions", "session_actions");
    }

    @Override // g.u.n_2
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // Returns an empty list because this schema has no auto-migrations.
        return Arrays.asList(new Migration[0]);
    }

    @Override // g.u.n_2
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override // g.u.n_2
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO type to the type converters it requires. Both require none, so each list
        // is empty.
        HashMap daoTypeConverters = new HashMap();
        daoTypeConverters.put(SessionActionQuery.class, Collections.emptyList());
        daoTypeConverters.put(SessionActionDao.class, Collections.emptyList());
        return daoTypeConverters;
    }

    /** Deletes every row of both tables (RoomDatabase.clearAllTables). */
    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, unless the database was built to allow main-thread
        // queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or, if either
            // delete fails, neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `sessions`");
            _db.execSQL("DELETE FROM `session_actions`");
            super.setTransactionSuccessful();
        } finally {
            // The transaction is ended before the cleanup steps below, in the finally block, so
            // this also happens when a delete throws.
            super.endTransaction();
            // A full WAL checkpoint writes logged pages back into the main file. VACUUM then
            // compacts the file, but only when no outer transaction is still open, because SQLite
            // rejects VACUUM inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override // com.miretec.ils.data.local.database.AppDatabase
    public SessionActionQuery sessionDao() {
        SessionActionQuery sessionActionQuery;
        // Double-checked locking: the unlocked read serves the common case. The second null check
        // inside the lock stops two threads that both saw null from building two instances.
        if (this._sessionDao != null) {
            return this._sessionDao;
        }
        synchronized (this) {
            if (this._sessionDao == null) {
                this._sessionDao = new SessionDaoImpl(this);
            }
            sessionActionQuery = this._sessionDao;
        }
        return sessionActionQuery;
    }

    @Override // com.miretec.ils.data.local.database.AppDatabase
    public SessionActionDao playbackActionDao() {
        // Uses the same locked lazy construction as sessionDao. Both accessors lock on this
        // database object.
        SessionActionDao sessionActionDao;
        if (this._playbackActionDao != null) {
            return this._playbackActionDao;
        }
        synchronized (this) {
            if (this._playbackActionDao == null) {
                this._playbackActionDao = new SessionActionDaoImpl(this);
            }
            sessionActionDao = this._playbackActionDao;
        }
        return sessionActionDao;
    }
}
