package app.db;

import app.converter.TimestampConverter;
import app.session.model.PlaybackActionEntity2;

import g.u.CoroutinesRoom;
import g.u.EntityDeletionOrUpdateAdapter;
import g.u.EntityInsertionAdapter;
import g.u.RoomDatabase;
import g.w.a.SupportSQLiteStatement;

import j.Unit;
import j.m.Continuation;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Room DAO implementation for PlaybackActionEntity2.
 */
public final class SessionActionDaoImpl implements SessionActionDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<PlaybackActionEntity2> __insertionAdapterOfPlaybackActionEntity;
    public final EntityDeletionOrUpdateAdapter<PlaybackActionEntity2> __deletionAdapterOfPlaybackActionEntity;
    public final TimestampConverter __timestampConverter = new TimestampConverter();

    public SessionActionDaoImpl(RoomDatabase db) {
        this.__db = db;
        
        this.__insertionAdapterOfPlaybackActionEntity = new EntityInsertionAdapter<PlaybackActionEntity2>(db) {
            @Override
            public String c() {
                // nullif(?, 0) binds an id of 0 as NULL, so unsaved entities insert without an
                // explicit id. OR REPLACE overwrites any conflicting existing row.
                return "INSERT OR REPLACE INTO `session_actions` (`id`,`sessionId`,`status`,`position`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void e(SupportSQLiteStatement statement, PlaybackActionEntity2 entity) {
                // Indexes are 1-based and must follow the column order of the statement above.
                statement.W(1, entity.id);
                statement.W(2, entity.sessionId);
                // Only status can be bound as NULL; the other columns are always bound as numbers.
                if (entity.status == null) {
                    statement.y(3);
                } else {
                    statement.r(3, entity.status);
                }
                statement.W(4, entity.position);
                // createdAt is stored as the converter's timestamp value, so reads must convert it
                // back the same way.
                statement.W(5, __timestampConverter.toTimestamp(entity.createdAt));
            }
        };
        
        this.__deletionAdapterOfPlaybackActionEntity = new EntityDeletionOrUpdateAdapter<PlaybackActionEntity2>(db) {
            @Override
            public String c() {
                return "DELETE FROM `session_actions` WHERE `id` = ?";
            }

            @Override
            public void e(SupportSQLiteStatement statement, PlaybackActionEntity2 entity) {
                statement.W(1, entity.id);
            }
        };
        
        new AtomicBoolean(false);
    }

    /**
     * The whole list is written in one call; an empty list still runs the callable.
     */
    @Override
    public Object insertActions(final List<? extends PlaybackActionEntity2> actions, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.b(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // f() sits in finally so it runs even when the insert throws; p() is reached only
                // after the whole batch is written.
                __db.c();
                try {
                    __insertionAdapterOfPlaybackActionEntity.f(actions);
                    __db.p();
                    return Unit.a;
                } finally {
                    __db.f();
                }
            }
        }, $completion);
    }

    /**
     * Rows are deleted by id alone; other fields of the given entities are not used.
     */
    @Override
    public Object deleteActions(PlaybackActionEntity2[] actions, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.b(this.__db, true, new SessionActionDeleteTask(this, actions), continuation);
    }
}
