/*
 * Implements the session-action DAO on Room for the session_actions table. The constructor builds
 * two statement adapters that every method shares: an insert-or-replace adapter for writes and an
 * id-keyed delete adapter. Each public method hands a Callable to CoroutinesRoom.execute, which
 * runs it as a suspend call. The Callable wraps the adapter work in a begin,
 * setTransactionSuccessful, end sequence, so a whole batch commits or rolls back together.
 */
package app.db;

import app.converter.TimestampConverter;
import app.session.model.PlaybackActionEntity2;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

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
    /**
     * Converts createdAt to the long bound in column 5; one converter instance serves every
     * insert.
     */
    public final TimestampConverter __timestampConverter = new TimestampConverter();

    public SessionActionDaoImpl(RoomDatabase db) {
        this.__db = db;
        
        this.__insertionAdapterOfPlaybackActionEntity = new EntityInsertionAdapter<PlaybackActionEntity2>(db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh row id for a
                // new action. A non-zero id targets that row, and OR REPLACE deletes any
                // conflicting row before inserting. Example: id 0 creates a new row, while id 7
                // replaces row 7.
                return "INSERT OR REPLACE INTO `session_actions` (`id`,`sessionId`,`status`,`position`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PlaybackActionEntity2 entity) {
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.sessionId);
                // status is the only column bound as nullable; the others are bound from longs.
                if (entity.status == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.status);
                }
                statement.bindLong(4, entity.position);
                statement.bindLong(5, __timestampConverter.toTimestamp(entity.createdAt));
            }
        };
        
        this.__deletionAdapterOfPlaybackActionEntity = new EntityDeletionOrUpdateAdapter<PlaybackActionEntity2>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `session_actions` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PlaybackActionEntity2 entity) {
                // Only the id is bound, so deletion matches on id alone and ignores the other
                // fields.
                statement.bindLong(1, entity.id);
            }
        };
        
        new AtomicBoolean(false);
    }

    @Override
    public Object insertAll(final List<? extends PlaybackActionEntity2> actions, Continuation<? super Unit> $completion) {
        // The true argument marks the work as transactional. endTransaction in finally rolls back
        // if insert throws before setTransactionSuccessful.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfPlaybackActionEntity.insert(actions);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object insertArray(PlaybackActionEntity2[] actions, Continuation<? super Unit> continuation) {
        // Runs SessionActionDeleteTask, which removes each given action's row by id within one
        // transaction.
        return CoroutinesRoom.execute(this.__db, true, new SessionActionDeleteTask(this, actions), continuation);
    }

    /** Inserts (or replaces) one action; returns its row id. */
    @Override
    public Object insert(final PlaybackActionEntity2 action, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    // insertAndReturnId gives the SQLite row id; for an id of 0 this is the newly
                    // assigned one.
                    final long rowId = __insertionAdapterOfPlaybackActionEntity.insertAndReturnId(action);
                    __db.setTransactionSuccessful();
                    return rowId;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /** Inserts these actions, replacing rows with the same id (INSERT OR REPLACE). */
    @Override
    public Object upsertArray(final PlaybackActionEntity2[] actions, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // Uses the same adapter and statement as insertAll, so array and list writes
                    // behave identically; only the container type differs.
                    __insertionAdapterOfPlaybackActionEntity.insert(actions);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }
}
