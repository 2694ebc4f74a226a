package com.miretec.ils.data.local.database;

import android.content.Context;

import app.db.SessionActionDao;
import app.db.SessionActionDaoImpl;
import app.db.SessionActionQuery;
import app.db.SessionDaoImpl;

import g.u.g_2;
import g.u.m_2;
import g.u.n_2;
import g.u.o_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Each DAO is created lazily, at most once per database, using volatile fields and double-checked
 * locking on this instance.
 */
public final class AppDatabase_Impl extends AppDatabase {
    public volatile SessionActionDao _playbackActionDao;
    public volatile SessionActionQuery _sessionDao;

    @Override // g.u.n_2
    public g.w.a.c e(g_2 configuration) {
        // The hash written into room_master_table in a(...) equals the first hash passed after
        // this callback, so keep the two identical whenever the schema changes.
        final o_2 _openCallback = new o_2(configuration, new o_2.a(1) {
            @Override // g.u.o_2.a
            public void a(g.w.a.b_2 db) {
                // Columns here must match those built in g(...). A difference in name, type,
                // nullability or primary key makes that check fail.
                db.q("CREATE TABLE IF NOT EXISTS `sessions` (`id` INTEGER, `productId` INTEGER NOT NULL, `productEventId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `startedAt` INTEGER NOT NULL, `totalTime` INTEGER NOT NULL, `totalInteractionTime` INTEGER NOT NULL, `lastPosition` INTEGER NOT NULL, `type` TEXT NOT NULL, `isSynchronized` INTEGER NOT NULL, `sspLastPosition` INTEGER, `dataTotalTime` INTEGER, `hardware` TEXT, `difficulty` TEXT, `platform` TEXT, `appVersion` TEXT, `volume` REAL, PRIMARY KEY(`id`))");
                // AUTOINCREMENT makes this id NOT NULL, unlike sessions.id, which is a nullable
                // INTEGER primary key.
                db.q("CREATE TABLE IF NOT EXISTS `session_actions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` INTEGER NOT NULL, `status` TEXT NOT NULL, `position` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)");
                db.q("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the identity hash, and INSERT OR REPLACE keeps it to one row
                // however often this runs.
                db.q("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '89748229bd1a581b57181fdf15e86cec')");
            }

            @Override // g.u.o_2.a
            public void b(g.w.a.b_2 db) {
                // Dropping the tables discards every stored session and action. IF EXISTS lets
                // this run on a partly created database.
                db.q("DROP TABLE IF EXISTS `sessions`");
                db.q("DROP TABLE IF EXISTS `session_actions`");
                // Entries are only null-checked here, so a null entry throws NullPointerException.
                if (AppDatabase_Impl.this.g_3 != null) {
                    int size = AppDatabase_Impl.this.g_3.size();
                    for (int i = 0; i < size; i++) {
                        n_2.b_2 callback = AppDatabase_Impl.this.g_3.get(i);
                        Objects.requireNonNull(callback);
                    }
                }
            }

            @Override // g.u.o_2.a
            public void c(g.w.a.b_2 db) {
                if (AppDatabase_Impl.this.g_3 != null) {
                    int size = AppDatabase_Impl.this.g_3.size();
                    for (int i = 0; i < size; i++) {
                        n_2.b_2 callback = AppDatabase_Impl.this.g_3.get(i);
                        Objects.requireNonNull(callback);
                    }
                }
            }

            @Override // g.u.o_2.a
            public void d(g.w.a.b_2 db) {
                // Order matters: the field is set first, then m(db) runs, then each entry's a(db)
                // runs in list order.
                AppDatabase_Impl.this.a_4 = db;
                AppDatabase_Impl.this.m(db);
                if (AppDatabase_Impl.this.g_3 != null) {
                    int size = AppDatabase_Impl.this.g_3.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.g_3.get(i).a(db);
                    }
                }
            }

            @Override // g.u.o_2.a
            public void e(g.w.a.b_2 db) {
            }

            @Override // g.u.o_2.a
            public void f(g.w.a.b_2 db) {
                g.u.v.b_2.a(db);
            }

            @Override // g.u.o_2.a
            public o_2.b_2 g(g.w.a.b_2 db) {
                // The capacity of 17 equals the number of sessions columns added below.
                HashMap sessionColumns = new HashMap(17);
                // Values mirror the CREATE TABLE above: the third argument is false exactly for
                // columns declared without NOT NULL, and only id has 1 in the fourth.
                sessionColumns.put("id", new g.u.v.d.a("id", "INTEGER", false, 1, null, 1));
                sessionColumns.put("productId", new g.u.v.d.a("productId", "INTEGER", true, 0, null, 1));
                sessionColumns.put("productEventId", new g.u.v.d.a("productEventId", "INTEGER", true, 0, null, 1));
                sessionColumns.put("userId", new g.u.v.d.a("userId", "INTEGER", true, 0, null, 1));
                sessionColumns.put("startedAt", new g.u.v.d.a("startedAt", "INTEGER", true, 0, null, 1));
                sessionColumns.put("totalTime", new g.u.v.d.a("totalTime", "INTEGER", true, 0, null, 1));
                sessionColumns.put("totalInteractionTime", new g.u.v.d.a("totalInteractionTime", "INTEGER", true, 0, null, 1));
                sessionColumns.put("lastPosition", new g.u.v.d.a("lastPosition", "INTEGER", true, 0, null, 1));
                sessionColumns.put("type", new g.u.v.d.a("type", "TEXT", true, 0, null, 1));
                sessionColumns.put("isSynchronized", new g.u.v.d.a("isSynchronized", "INTEGER", true, 0, null, 1));
                sessionColumns.put("sspLastPosition", new g.u.v.d.a("sspLastPosition", "INTEGER", false, 0, null, 1));
                sessionColumns.put("dataTotalTime", new g.u.v.d.a("dataTotalTime", "INTEGER", false, 0, null, 1));
                sessionColumns.put("hardware", new g.u.v.d.a("hardware", "TEXT", false, 0, null, 1));
                sessionColumns.put("difficulty", new g.u.v.d.a("difficulty", "TEXT", false, 0, null, 1));
                sessionColumns.put("platform", new g.u.v.d.a("platform", "TEXT", false, 0, null, 1));
                sessionColumns.put("appVersion", new g.u.v.d.a("appVersion", "TEXT", false, 0, null, 1));
                sessionColumns.put("volume", new g.u.v.d.a("volume", "REAL", false, 0, null, 1));
                g.u.v.d expectedSessions = new g.u.v.d("sessions", sessionColumns, new HashSet<g.u.v.d.b_2>(0), new HashSet<g.u.v.d.d_2>(0));
                g.u.v.d existingSessions = g.u.v.d.a(db, "sessions");
                // The first mismatching table ends the check, so session_actions is not inspected
                // when sessions differs.
                if (!expectedSessions.equals(existingSessions)) {
                    return new o_2.b_2(false, "sessions(com.miretec.ils.data.local.database.entity.SessionDB).\n Expected:\n" + expectedSessions + "\n Found:\n" + existingSessions);
                }
                HashMap actionColumns = new HashMap(5);
                actionColumns.put("id", new g.u.v.d.a("id", "INTEGER", true, 1, null, 1));
                actionColumns.put("sessionId", new g.u.v.d.a("sessionId", "INTEGER", true, 0, null, 1));
                actionColumns.put("status", new g.u.v.d.a("status", "TEXT", true, 0, null, 1));
                actionColumns.put("position", new g.u.v.d.a("position", "INTEGER", true, 0, null, 1));
                actionColumns.put("createdAt", new g.u.v.d.a("createdAt", "INTEGER", true, 0, null, 1));
                g.u.v.d expectedActions = new g.u.v.d("session_actions", actionColumns, new HashSet<g.u.v.d.b_2>(0), new HashSet<g.u.v.d.d_2>(0));
                g.u.v.d existingActions = g.u.v.d.a(db, "session_actions");
                // Success is returned only when both tables match their expected definitions.
                if (expectedActions.equals(existingActions)) {
                    return new o_2.b_2(true, null);
                }
                return new o_2.b_2(false, "session_actions(com.miretec.ils.data.local.database.entity.PlaybackActionEntityDB).\n Expected:\n" + expectedActions + "\n Found:\n" + existingActions);
            }
        }, "89748229bd1a581b57181fdf15e86cec", "a6f035f1d4b4bdadaf4b66125abf70e2");
        Context context = configuration.b;
        String name = configuration.c;
        // A null context fails here, before any helper configuration is built.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        g.w.a.c.b_2 helperConfiguration = new g.w.a.c.b_2(context, name, _openCallback, false);
        return configuration.a.a(helperConfiguration);
    }

    @Override // g.u.n_2
    public m_2 d() {
        // These table names must stay in step with the CREATE TABLE statements above.
        return new m_2(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "sessions", "session_actions");
    }

    @Override // g.u.n_2
    public List<g.u.u.b_2> g() {
        // Returns an empty fixed-size list, so adding to it throws UnsupportedOperationException.
        return Arrays.asList(new g.u.u.b_2[0]);
    }

    @Override // g.u.n_2
    public Set<Class<? extends g.u.u.a>> h() {
        return new HashSet<>();
    }

    @Override // g.u.n_2
    public Map<Class<?>, List<Class<?>>> i() {
        // Both DAO interfaces are registered, each with an empty immutable list.
        HashMap daoTypeConverters = new HashMap();
        daoTypeConverters.put(SessionActionQuery.class, Collections.emptyList());
        daoTypeConverters.put(SessionActionDao.class, Collections.emptyList());
        return daoTypeConverters;
    }

    @Override // com.miretec.ils.data.local.database.AppDatabase
    public SessionActionQuery sessionDao() {
        SessionActionQuery sessionActionQuery;
        // This fast path takes no lock, and volatile makes a DAO published by another thread
        // visible here.
        if (this._sessionDao != null) {
            return this._sessionDao;
        }
        synchronized (this) {
            // Re-checked under the lock so two racing callers never create two instances.
            if (this._sessionDao == null) {
                this._sessionDao = new SessionDaoImpl(this);
            }
            sessionActionQuery = this._sessionDao;
        }
        return sessionActionQuery;
    }

    @Override // com.miretec.ils.data.local.database.AppDatabase
    public SessionActionDao playbackActionDao() {
        SessionActionDao sessionActionDao;
        if (this._playbackActionDao != null) {
            return this._playbackActionDao;
        }
        // Same double-checked pattern as sessionDao(), guarded by the same lock.
        synchronized (this) {
            if (this._playbackActionDao == null) {
                this._playbackActionDao = new SessionActionDaoImpl(this);
            }
            sessionActionDao = this._playbackActionDao;
        }
        return sessionActionDao;
    }
}
