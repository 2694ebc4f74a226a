/*
 * Stores and reads rows of the sessions table through Room on Android, and pairs each session with
 * its rows from session_actions. Writes use three reusable statements built in the constructor: an
 * INSERT OR REPLACE adapter, an UPDATE adapter keyed on id, and a shared delete-by-id statement.
 * Each method that takes a Continuation wraps its work in a Callable handed to
 * CoroutinesRoom.execute, so Kotlin callers suspend until it finishes. Both read methods follow
 * one shape inside a transaction: scan the session cursor to collect ids, rewind it, call
 * loadActions to fill one action list per id, then scan again to build SessionWithActions objects.
 * SessionEntity, with its nested Data and Metadata, maps to seventeen columns in a fixed order, so
 * the insert binding, update binding and both cursor readers must change together.
 */
package app.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.converter.TimestampConverter;
import app.session.model.PlaybackActionEntity2;
import app.session.model.SessionEntity;
import app.session.relation.SessionWithActions;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements SessionActionQuery. Each Continuation-taking method returns whatever
 * CoroutinesRoom.execute gives back, which under Kotlin's suspend convention is either the
 * finished result or a suspension marker.
 */
public final class SessionDaoImpl implements SessionActionQuery {
    /**
     * Every statement and query runs against this database, and it also opens and ends the
     * transactions around each operation.
     */
    public final RoomDatabase database;

    /**
     * Insert statement holder, built once and reused across calls; its bind method fills all 17
     * columns for each entity.
     */
    public final EntityInsertionAdapter<SessionEntity> insertAdapter;

    /**
     * In the code shown, this converter is called only when writing startedAt. Reads build the
     * Date straight from the stored long and merely null-check this field.
     */
    public final TimestampConverter dateConverter = new TimestampConverter();

    /**
     * Shared `delete from sessions where id = ?` statement, used by deleteAction and insertArray.
     * A caller acquires it, binds position 1, executes it and releases it so the next caller can
     * acquire it.
     */
    public final SharedSQLiteStatement deleteStatement;

    /**
     * Builds the insert, update and delete statement holders. The anonymous bind methods capture
     * dateConverter, which its field initializer has already set before this constructor body
     * runs.
     */
    public SessionDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<SessionEntity>(database) {
            @Override
            public String createQuery() {
                // On a conflict with any unique constraint, SQLite deletes the existing row and
                // inserts this one. bind fills the 17 placeholders in the listed column order.
                return "INSERT OR REPLACE INTO `sessions` (`id`,`productId`,`productEventId`,`userId`,`startedAt`,`totalTime`,`totalInteractionTime`,`lastPosition`,`type`,`isSynchronized`,`sspLastPosition`,`dataTotalTime`,`hardware`,`difficulty`,`platform`,`appVersion`,`volume`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SessionEntity entity) {
                // A null id is bound as SQL NULL; unboxing it for bindLong would throw
                // NullPointerException.
                if (entity.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, entity.id);
                }
                // productId, productEventId and userId are bound without a null check, and the
                // readers take them back with getInt.
                stmt.bindLong(2, entity.productId);
                stmt.bindLong(3, entity.productEventId);
                stmt.bindLong(4, entity.userId);

                // On read, this long becomes new Date(long), which means milliseconds since the
                // epoch. The converter's output must use that unit for startedAt to survive a
                // round trip.
                final long _tmp = dateConverter.toTimestamp(entity.startedAt);
                stmt.bindLong(5, _tmp);
                stmt.bindLong(6, entity.totalTime);
                stmt.bindLong(7, entity.totalInteractionTime);
                stmt.bindLong(8, entity.lastPosition);
                if (entity.type == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, entity.type);
                }
                // Booleans are stored as 1 or 0. The readers treat any nonzero value as true.
                final int _tmp_1 = entity.isSynchronized ? 1 : 0;
                stmt.bindLong(10, _tmp_1);
                // A null data writes NULL to both of its columns, and the readers return null data
                // when both columns are NULL. A Data whose two fields are both null therefore
                // comes back as null rather than as an empty Data.
                final SessionEntity.Data _tmpData = entity.data;
                if (_tmpData != null) {
                    if (_tmpData.sspLastPosition == null) {
                        stmt.bindNull(11);
                    } else {
                        stmt.bindLong(11, _tmpData.sspLastPosition);
                    }
                    if (_tmpData.totalTime == null) {
                        stmt.bindNull(12);
                    } else {
                        stmt.bindLong(12, _tmpData.totalTime);
                    }
                } else {
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                }
                // Metadata follows the same rule across five columns: all five are NULL when it is
                // absent, and a read returns null metadata only when all five are NULL.
                final SessionEntity.Metadata _tmpMetadata = entity.metadata;
                if (_tmpMetadata != null) {
                    if (_tmpMetadata.hardware == null) {
                        stmt.bindNull(13);
                    } else {
                        stmt.bindString(13, _tmpMetadata.hardware);
                    }
                    if (_tmpMetadata.difficulty == null) {
                        stmt.bindNull(14);
                    } else {
                        stmt.bindString(14, _tmpMetadata.difficulty);
                    }
                    if (_tmpMetadata.platform == null) {
                        stmt.bindNull(15);
                    } else {
                        stmt.bindString(15, _tmpMetadata.platform);
                    }
                    if (_tmpMetadata.appVersion == null) {
                        stmt.bindNull(16);
                    } else {
                        stmt.bindString(16, _tmpMetadata.appVersion);
                    }
                    if (_tmpMetadata.volume == null) {
                        stmt.bindNull(17);
                    } else {
                        // The Float volume is widened to double here. The readers use getFloat,
                        // which narrows it back.
                        stmt.bindDouble(17, _tmpMetadata.volume);
                    }
                } else {
                    stmt.bindNull(13);
                    stmt.bindNull(14);
                    stmt.bindNull(15);
                    stmt.bindNull(16);
                    stmt.bindNull(17);
                }
            }
        };
        new AtomicBoolean(false);
        // UPDATE OR ABORT: a constraint failure stops only this statement, undoes its changes and
        // throws.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<SessionEntity>(database) {
            @Override
            public String createQuery() {
                // Eighteen placeholders: the first 17 repeat the insert's column order, and the
                // 18th is the id in the WHERE clause.
                return "UPDATE OR ABORT `sessions` SET `id` = ?,`productId` = ?,`productEventId` = ?,`userId` = ?,`startedAt` = ?,`totalTime` = ?,`totalInteractionTime` = ?,`lastPosition` = ?,`type` = ?,`isSynchronized` = ?,`sspLastPosition` = ?,`dataTotalTime` = ?,`hardware` = ?,`difficulty` = ?,`platform` = ?,`appVersion` = ?,`volume` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SessionEntity entity) {
                // Positions 1 to 17 are bound exactly as in the insert adapter, so a column change
                // must be made in both bind methods.
                if (entity.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, entity.id);
                }
                stmt.bindLong(2, entity.productId);
                stmt.bindLong(3, entity.productEventId);
                stmt.bindLong(4, entity.userId);

                final long _tmp = dateConverter.toTimestamp(entity.startedAt);
                stmt.bindLong(5, _tmp);
                stmt.bindLong(6, entity.totalTime);
                stmt.bindLong(7, entity.totalInteractionTime);
                stmt.bindLong(8, entity.lastPosition);
                if (entity.type == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, entity.type);
                }
                final int _tmp_1 = entity.isSynchronized ? 1 : 0;
                stmt.bindLong(10, _tmp_1);
                final SessionEntity.Data _tmpData = entity.data;
                if (_tmpData != null) {
                    if (_tmpData.sspLastPosition == null) {
                        stmt.bindNull(11);
                    } else {
                        stmt.bindLong(11, _tmpData.sspLastPosition);
                    }
                    if (_tmpData.totalTime == null) {
                        stmt.bindNull(12);
                    } else {
                        stmt.bindLong(12, _tmpData.totalTime);
                    }
                } else {
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                }
                final SessionEntity.Metadata _tmpMetadata = entity.metadata;
                if (_tmpMetadata != null) {
                    if (_tmpMetadata.hardware == null) {
                        stmt.bindNull(13);
                    } else {
                        stmt.bindString(13, _tmpMetadata.hardware);
                    }
                    if (_tmpMetadata.difficulty == null) {
                        stmt.bindNull(14);
                    } else {
                        stmt.bindString(14, _tmpMetadata.difficulty);
                    }
                    if (_tmpMetadata.platform == null) {
                        stmt.bindNull(15);
                    } else {
                        stmt.bindString(15, _tmpMetadata.platform);
                    }
                    if (_tmpMetadata.appVersion == null) {
                        stmt.bindNull(16);
                    } else {
                        stmt.bindString(16, _tmpMetadata.appVersion);
                    }
                    if (_tmpMetadata.volume == null) {
                        stmt.bindNull(17);
                    } else {
                        stmt.bindDouble(17, _tmpMetadata.volume);
                    }
                } else {
                    stmt.bindNull(13);
                    stmt.bindNull(14);
                    stmt.bindNull(15);
                    stmt.bindNull(16);
                    stmt.bindNull(17);
                }
                // The same id fills the WHERE placeholder. With a null id the clause becomes `id =
                // NULL`, which SQL never treats as true, so no row is updated.
                if (entity.id == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, entity.id);
                }
            }
        };
        // Plain shared statement with one placeholder, which callers bind to the session id.
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from sessions where id = ?";
            }
        };
    }

    /**
     * Declared after the constructor but assigned inside it. As a final field, it can only be set
     * there.
     */
    public final EntityDeletionOrUpdateAdapter<SessionEntity> updateAdapter;

    /**
     * Writes the whole list inside one transaction. If any insert throws, setTransactionSuccessful
     * is skipped and endTransaction rolls back every row of the batch.
     */
    @Override
    public Object insertAll(final List sessions,
            Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The transaction must begin before the adapter runs, so that the per-row inserts
                // commit together or not at all.
                database.beginTransaction();
                try {
                    insertAdapter.insert(sessions);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * The Object[] must have SessionEntity[] as its runtime type. A plain Object[] that merely
     * holds SessionEntity elements still fails this cast with ClassCastException before anything
     * is scheduled. The work itself is done by InsertSessionsCallable, which is given this DAO.
     */
    @Override
    public Object upsertArray(final Object[] actions, Continuation continuation) {
        final SessionEntity[] sessions = (SessionEntity[]) actions;
        return CoroutinesRoom.execute(database, true, new InsertSessionsCallable(this, sessions),
                     continuation);
    }

    /**
     * Casts the single argument and passes it, with this DAO, to InsertSessionCallable. An
     * argument that is not a SessionEntity throws ClassCastException before anything is scheduled.
     */
    @Override
    public Object insert(final Object actions, Continuation continuation) {
        final SessionEntity session = (SessionEntity) actions;
        return CoroutinesRoom.execute(database, true, new InsertSessionCallable(this, session),
                     continuation);
    }

    /**
     * Builds the SQL and binds every argument on the calling thread, then runs the sessions query
     * and the action lookup inside one transaction. The result keeps cursor order and holds one
     * SessionWithActions per session row.
     */
    @Override
    public Object queryActions(final List<Integer> userIds,
            final List<Integer> productIds, final List<Integer> productEventIds,
            final List<String> types, final int offset, final int limit,
            final String sortCol, Continuation<? super List<SessionWithActions>> continuation) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("select * from sessions where userId in (");
        final int _inputSize = userIds.size();
        // An empty userIds list turns this filter into a subquery over the same column instead of
        // placeholders, and it adds no bound arguments. The same helper handles productIds and
        // productEventIds below.
        appendPlaceholdersOrAll(_stringBuilder, _inputSize, "userId");
        _stringBuilder.append(") and productId in (");
        final int _inputSize_1 = productIds.size();
        appendPlaceholdersOrAll(_stringBuilder, _inputSize_1, "productId");
        _stringBuilder.append(") and productEventId in (");
        final int _inputSize_2 = productEventIds.size();
        appendPlaceholdersOrAll(_stringBuilder, _inputSize_2, "productEventId");
        // types gets plain placeholders with no fallback. An empty list therefore yields `type in
        // ()`, which SQLite accepts and which matches no row.
        _stringBuilder.append(") and type in (");
        final int _inputSize_3 = types.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_3);
        // The three trailing placeholders are bound below as sortCol, limit and offset, in that
        // order, even though the method's parameters list offset before limit.
        _stringBuilder.append(") order by ");
        _stringBuilder.append("?");
        _stringBuilder.append(" limit ");
        _stringBuilder.append("?");
        _stringBuilder.append(" offset ");
        _stringBuilder.append("?");
        final StringBuilder stringBuilder = _stringBuilder;
        final String sql = stringBuilder.toString();
        // The count is three for order, limit and offset plus one per filter value. Example: 2
        // user ids, no product ids, 1 event id and 1 type give 3+2+0+1+1 = 7 arguments.
        final int _argCount = 3 + _inputSize + _inputSize_1 + _inputSize_2 + _inputSize_3;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, _argCount);
        // Bind positions start at 1, and each list fills its own consecutive block. In the
        // example, the user ids take positions 1 and 2.
        int _argIndex = 1;
        for (Integer _item : userIds) {
            // A null element is bound as SQL NULL. `userId in (NULL)` is never true, so a null in
            // the list matches no row by itself.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // Each block's start is recomputed from the sizes of the earlier lists rather than carried
        // over from the loop.
        _argIndex = 1 + _inputSize;
        for (Integer _item_1 : productIds) {
            if (_item_1 == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item_1);
            }
            _argIndex++;
        }
        // In the example, this gives 1+2+0 = 3 for the single event id, because the empty
        // productIds list bound nothing.
        _argIndex = 1 + _inputSize + _inputSize_1;
        for (Integer _item_2 : productEventIds) {
            if (_item_2 == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item_2);
            }
            _argIndex++;
        }
        // In the example, the type lands at 1+2+0+1 = 4.
        _argIndex = 1 + _inputSize + _inputSize_1 + _inputSize_2;
        for (String _item_3 : types) {
            if (_item_3 == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item_3);
            }
            _argIndex++;
        }
        // In the example, sortCol, limit and offset land at positions 5, 6 and 7.
        _argIndex = 1 + _inputSize + _inputSize_1 + _inputSize_2 + _inputSize_3;
        _statement.bindString(_argIndex, sortCol);
        _argIndex = _argIndex + 1;
        _statement.bindLong(_argIndex, limit);
        _argIndex = _argIndex + 1;
        _statement.bindLong(_argIndex, offset);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<List<SessionWithActions>>() {
            @Override
            public List<SessionWithActions> call() throws
                    Exception {
                // A single transaction spans the sessions query and the query inside loadActions,
                // so the action lists are read from the same database state as the sessions.
                database.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        // Column positions are looked up once by name. A missing column throws
                        // IllegalArgumentException before any row is read.
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
                        final int _cursorIndexOfProductEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "productEventId");
                        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                        final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
                        final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTime");
                        final int _cursorIndexOfTotalInteractionTime = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                  "totalInteractionTime");
                        final int _cursorIndexOfLastPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPosition");
                        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                        final int _cursorIndexOfIsSynchronized = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                             "isSynchronized");
                        final int _cursorIndexOfSspLastPosition = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                              "sspLastPosition");
                        final int _cursorIndexOfDataTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                            "dataTotalTime");
                        final int _cursorIndexOfHardware = CursorUtil.getColumnIndexOrThrow(_cursor, "hardware");
                        final int _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
                        final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
                        final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
                        final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
                        // Holds one action list per distinct session id. The 10 is only the
                        // initial capacity.
                        final LongSparseArray<ArrayList<PlaybackActionEntity2>> _collectionActions = new LongSparseArray<ArrayList<PlaybackActionEntity2>>(
                                10);
                        // First pass: register an empty list for each non-null id. Rows that share
                        // an id share one list object.
                        while (_cursor.moveToNext()) {
                            if (_cursor.isNull(_cursorIndexOfId)) {
                                continue;
                            }
                            final long _key = _cursor.getLong(_cursorIndexOfId);
                            ArrayList<PlaybackActionEntity2> _tmpActionsCollection = _collectionActions.get(
                                    _key);
                            if (_tmpActionsCollection == null) {
                                _tmpActionsCollection = new ArrayList<PlaybackActionEntity2>();
                                _collectionActions.put(_key, _tmpActionsCollection);
                            }
                        }
                        // Rewinds to before the first row so the second pass starts at row one.
                        // Without this, moveToNext would return false at once and the result would
                        // be empty.
                        _cursor.moveToPosition(-1);
                        // Fills the registered lists in place. The second pass then finds them by
                        // the same ids.
                        loadActions(_collectionActions);
                        // Sized to the row count, since each row yields exactly one result item.
                        final List<SessionWithActions> _result = new ArrayList<SessionWithActions>(
                                _cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final SessionEntity _tmpSession;
                            // A row whose seventeen columns are all NULL gives a null session. Its
                            // wrapper is still added, with an empty action list.
                            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(
                                    _cursorIndexOfProductId) && _cursor.isNull(
                                    _cursorIndexOfProductEventId) && _cursor.isNull(
                                    _cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfStartedAt)
                                && _cursor.isNull(_cursorIndexOfTotalTime) && _cursor.isNull(
                                    _cursorIndexOfTotalInteractionTime) && _cursor.isNull(
                                    _cursorIndexOfLastPosition) && _cursor.isNull(_cursorIndexOfType)
                                && _cursor.isNull(_cursorIndexOfIsSynchronized)
                                && _cursor.isNull(_cursorIndexOfSspLastPosition) && _cursor.isNull(
                                    _cursorIndexOfDataTotalTime) && _cursor.isNull(
                                    _cursorIndexOfHardware) && _cursor.isNull(_cursorIndexOfDifficulty)
                                && _cursor.isNull(_cursorIndexOfPlatform) && _cursor.isNull(
                                    _cursorIndexOfAppVersion) && _cursor.isNull(_cursorIndexOfVolume)) {
                                _tmpSession = null;
                            } else {
                                final Integer _tmpId;
                                if (_cursor.isNull(_cursorIndexOfId)) {
                                    _tmpId = null;
                                } else {
                                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                                }
                                final int _tmpProductId;
                                _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
                                final int _tmpProductEventId;
                                _tmpProductEventId = _cursor.getInt(_cursorIndexOfProductEventId);
                                final int _tmpUserId;
                                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                                final Date _tmpStartedAt;
                                // startedAt is rebuilt with new Date(long). The requireNonNull
                                // call only checks the converter field and converts nothing.
                                final long _tmp = _cursor.getLong(_cursorIndexOfStartedAt);
                                Objects.requireNonNull(dateConverter);
                                _tmpStartedAt = new Date(_tmp);
                                final int _tmpTotalTime;
                                _tmpTotalTime = _cursor.getInt(_cursorIndexOfTotalTime);
                                final int _tmpTotalInteractionTime;
                                _tmpTotalInteractionTime = _cursor.getInt(
                                        _cursorIndexOfTotalInteractionTime);
                                final int _tmpLastPosition;
                                _tmpLastPosition = _cursor.getInt(_cursorIndexOfLastPosition);
                                final String _tmpType;
                                if (_cursor.isNull(_cursorIndexOfType)) {
                                    _tmpType = null;
                                } else {
                                    _tmpType = _cursor.getString(_cursorIndexOfType);
                                }
                                final boolean _tmpIsSynchronized;
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynchronized);
                                _tmpIsSynchronized = _tmp_1 != 0;
                                final SessionEntity.Data _tmpData;
                                // Data is null only when both of its columns are NULL. With one
                                // NULL, for example sspLastPosition 30 and dataTotalTime NULL, it
                                // becomes Data(30, null).
                                if (_cursor.isNull(_cursorIndexOfSspLastPosition) && _cursor.isNull(
                                        _cursorIndexOfDataTotalTime)) {
                                    _tmpData = null;
                                } else {
                                    final Integer _tmpSspLastPosition;
                                    if (_cursor.isNull(_cursorIndexOfSspLastPosition)) {
                                        _tmpSspLastPosition = null;
                                    } else {
                                        _tmpSspLastPosition = _cursor.getInt(
                                                _cursorIndexOfSspLastPosition);
                                    }
                                    final Integer _tmpTotalTime_1;
                                    if (_cursor.isNull(_cursorIndexOfDataTotalTime)) {
                                        _tmpTotalTime_1 = null;
                                    } else {
                                        _tmpTotalTime_1 = _cursor.getInt(_cursorIndexOfDataTotalTime);
                                    }
                                    _tmpData = new SessionEntity.Data(_tmpSspLastPosition, _tmpTotalTime_1);
                                }
                                final SessionEntity.Metadata _tmpMetadata;
                                // Metadata is built as soon as any one of its five columns holds a
                                // value, and the remaining fields stay null.
                                if (_cursor.isNull(_cursorIndexOfHardware) && _cursor.isNull(
                                        _cursorIndexOfDifficulty) && _cursor.isNull(
                                        _cursorIndexOfPlatform) && _cursor.isNull(
                                        _cursorIndexOfAppVersion) && _cursor.isNull(
                                        _cursorIndexOfVolume)) {
                                    _tmpMetadata = null;
                                } else {
                                    final String _tmpHardware;
                                    if (_cursor.isNull(_cursorIndexOfHardware)) {
                                        _tmpHardware = null;
                                    } else {
                                        _tmpHardware = _cursor.getString(_cursorIndexOfHardware);
                                    }
                                    final String _tmpDifficulty;
                                    if (_cursor.isNull(_cursorIndexOfDifficulty)) {
                                        _tmpDifficulty = null;
                                    } else {
                                        _tmpDifficulty = _cursor.getString(_cursorIndexOfDifficulty);
                                    }
                                    final String _tmpPlatform;
                                    if (_cursor.isNull(_cursorIndexOfPlatform)) {
                                        _tmpPlatform = null;
                                    } else {
                                        _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform);
                                    }
                                    final String _tmpAppVersion;
                                    if (_cursor.isNull(_cursorIndexOfAppVersion)) {
                                        _tmpAppVersion = null;
                                    } else {
                                        _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
                                    }
                                    final Float _tmpVolume;
                                    if (_cursor.isNull(_cursorIndexOfVolume)) {
                                        _tmpVolume = null;
                                    } else {
                                        _tmpVolume = _cursor.getFloat(_cursorIndexOfVolume);
                                    }
                                    _tmpMetadata = new SessionEntity.Metadata(_tmpHardware, _tmpDifficulty, _tmpPlatform, _tmpAppVersion, _tmpVolume);
                                }
                                // The constructor takes data and metadata before lastPosition,
                                // type and isSynchronized, which differs from the column order
                                // used in the SQL.
                                _tmpSession = new SessionEntity(_tmpId, _tmpProductId, _tmpProductEventId, _tmpUserId, _tmpStartedAt, _tmpTotalTime, _tmpTotalInteractionTime, _tmpData, _tmpMetadata, _tmpLastPosition, _tmpType, _tmpIsSynchronized);
                            }
                            // The action list is looked up again by id. A null id gets a fresh
                            // empty list, so a wrapper never holds a null list.
                            ArrayList<PlaybackActionEntity2> _tmpActionsCollection_1;
                            if (!_cursor.isNull(_cursorIndexOfId)) {
                                final long _key_1;
                                _key_1 = _cursor.getLong(_cursorIndexOfId);
                                _tmpActionsCollection_1 = _collectionActions.get(_key_1);
                            } else {
                                _tmpActionsCollection_1 = null;
                            }
                            if (_tmpActionsCollection_1 == null) {
                                _tmpActionsCollection_1 = new ArrayList<PlaybackActionEntity2>();
                            }
                            // Rows with a duplicated id receive the same list object, so they
                            // share their actions.
                            final SessionWithActions _item_4 = new SessionWithActions(
                                    _tmpSession, _tmpActionsCollection_1);
                            _result.add(_item_4);
                        }
                        // The transaction is marked successful only after every row is built. If
                        // anything throws first, endTransaction rolls back, although this work
                        // only reads.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // The cursor is closed and the statement released before endTransaction,
                        // because this finally block sits inside the transaction's own finally.
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Deletes the session row with this id in its own transaction. An id that matches no row
     * deletes nothing and raises no error.
     */
    @Override
    public Object deleteAction(final int sessionId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired and bound before the transaction begins, and the
                // finally block releases it whether or not the delete succeeds.
                final SupportSQLiteStatement _stmt = deleteStatement.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, sessionId);
                database.beginTransaction();
                try {
                    // Runs the bound delete. The count of affected rows it returns is not used.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // Frees the shared statement so it can be acquired again
                    deleteStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Same two-pass shape as queryActions, but it uses a fixed query with no arguments. It selects
     * rows whose isSynchronized is 0, which are the sessions written with isSynchronized false.
     */
    @Override
    public Object getAllActions(Continuation<? super List<SessionWithActions>> continuation) {
        final String sql = "select * from sessions where isSynchronized = 0";
        // Zero arguments, because the query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<List<SessionWithActions>>() {
            @Override
            public List<SessionWithActions> call() throws
                    Exception {
                // As in queryActions, the transaction covers both the sessions query and the
                // action lookup in loadActions.
                database.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
                        final int _cursorIndexOfProductEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "productEventId");
                        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                        final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
                        final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTime");
                        final int _cursorIndexOfTotalInteractionTime = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                  "totalInteractionTime");
                        final int _cursorIndexOfLastPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPosition");
                        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                        final int _cursorIndexOfIsSynchronized = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                             "isSynchronized");
                        final int _cursorIndexOfSspLastPosition = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                              "sspLastPosition");
                        final int _cursorIndexOfDataTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                            "dataTotalTime");
                        final int _cursorIndexOfHardware = CursorUtil.getColumnIndexOrThrow(_cursor, "hardware");
                        final int _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
                        final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
                        final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
                        final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
                        final LongSparseArray<ArrayList<PlaybackActionEntity2>> _collectionActions = new LongSparseArray<ArrayList<PlaybackActionEntity2>>(
                                10);
                        // First pass: one empty list per distinct non-null id, shared by rows that
                        // repeat that id.
                        while (_cursor.moveToNext()) {
                            if (_cursor.isNull(_cursorIndexOfId)) {
                                continue;
                            }
                            final long _key = _cursor.getLong(_cursorIndexOfId);
                            ArrayList<PlaybackActionEntity2> _tmpActionsCollection = _collectionActions.get(
                                    _key);
                            if (_tmpActionsCollection == null) {
                                _tmpActionsCollection = new ArrayList<PlaybackActionEntity2>();
                                _collectionActions.put(_key, _tmpActionsCollection);
                            }
                        }
                        // The rewind is required for the second pass to see any rows at all.
                        _cursor.moveToPosition(-1);
                        // Must run after the first pass registers every id and before the second
                        // pass reads the lists.
                        loadActions(_collectionActions);
                        final List<SessionWithActions> _result = new ArrayList<SessionWithActions>(
                                _cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final SessionEntity _tmpSession;
                            // A row with all seventeen columns NULL yields a null session but
                            // still gets a wrapper.
                            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(
                                    _cursorIndexOfProductId) && _cursor.isNull(
                                    _cursorIndexOfProductEventId) && _cursor.isNull(
                                    _cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfStartedAt)
                                && _cursor.isNull(_cursorIndexOfTotalTime) && _cursor.isNull(
                                    _cursorIndexOfTotalInteractionTime) && _cursor.isNull(
                                    _cursorIndexOfLastPosition) && _cursor.isNull(_cursorIndexOfType)
                                && _cursor.isNull(_cursorIndexOfIsSynchronized)
                                && _cursor.isNull(_cursorIndexOfSspLastPosition) && _cursor.isNull(
                                    _cursorIndexOfDataTotalTime) && _cursor.isNull(
                                    _cursorIndexOfHardware) && _cursor.isNull(_cursorIndexOfDifficulty)
                                && _cursor.isNull(_cursorIndexOfPlatform) && _cursor.isNull(
                                    _cursorIndexOfAppVersion) && _cursor.isNull(_cursorIndexOfVolume)) {
                                _tmpSession = null;
                            } else {
                                final Integer _tmpId;
                                if (_cursor.isNull(_cursorIndexOfId)) {
                                    _tmpId = null;
                                } else {
                                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                                }
                                final int _tmpProductId;
                                _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
                                final int _tmpProductEventId;
                                _tmpProductEventId = _cursor.getInt(_cursorIndexOfProductEventId);
                                final int _tmpUserId;
                                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                                final Date _tmpStartedAt;
                                final long _tmp = _cursor.getLong(_cursorIndexOfStartedAt);
                                // The Date is built from the raw long. This call only null-checks
                                // the converter.
                                Objects.requireNonNull(dateConverter);
                                _tmpStartedAt = new Date(_tmp);
                                final int _tmpTotalTime;
                                _tmpTotalTime = _cursor.getInt(_cursorIndexOfTotalTime);
                                final int _tmpTotalInteractionTime;
                                _tmpTotalInteractionTime = _cursor.getInt(
                                        _cursorIndexOfTotalInteractionTime);
                                final int _tmpLastPosition;
                                _tmpLastPosition = _cursor.getInt(_cursorIndexOfLastPosition);
                                final String _tmpType;
                                if (_cursor.isNull(_cursorIndexOfType)) {
                                    _tmpType = null;
                                } else {
                                    _tmpType = _cursor.getString(_cursorIndexOfType);
                                }
                                final boolean _tmpIsSynchronized;
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynchronized);
                                _tmpIsSynchronized = _tmp_1 != 0;
                                final SessionEntity.Data _tmpData;
                                // Data is absent only when both of its columns are NULL.
                                if (_cursor.isNull(_cursorIndexOfSspLastPosition) && _cursor.isNull(
                                        _cursorIndexOfDataTotalTime)) {
                                    _tmpData = null;
                                } else {
                                    final Integer _tmpSspLastPosition;
                                    if (_cursor.isNull(_cursorIndexOfSspLastPosition)) {
                                        _tmpSspLastPosition = null;
                                    } else {
                                        _tmpSspLastPosition = _cursor.getInt(
                                                _cursorIndexOfSspLastPosition);
                                    }
                                    final Integer _tmpTotalTime_1;
                                    if (_cursor.isNull(_cursorIndexOfDataTotalTime)) {
                                        _tmpTotalTime_1 = null;
                                    } else {
                                        _tmpTotalTime_1 = _cursor.getInt(_cursorIndexOfDataTotalTime);
                                    }
                                    _tmpData = new SessionEntity.Data(_tmpSspLastPosition, _tmpTotalTime_1);
                                }
                                final SessionEntity.Metadata _tmpMetadata;
                                // Metadata is absent only when all five of its columns are NULL.
                                if (_cursor.isNull(_cursorIndexOfHardware) && _cursor.isNull(
                                        _cursorIndexOfDifficulty) && _cursor.isNull(
                                        _cursorIndexOfPlatform) && _cursor.isNull(
                                        _cursorIndexOfAppVersion) && _cursor.isNull(
                                        _cursorIndexOfVolume)) {
                                    _tmpMetadata = null;
                                } else {
                                    final String _tmpHardware;
                                    if (_cursor.isNull(_cursorIndexOfHardware)) {
                                        _tmpHardware = null;
                                    } else {
                                        _tmpHardware = _cursor.getString(_cursorIndexOfHardware);
                                    }
                                    final String _tmpDifficulty;
                                    if (_cursor.isNull(_cursorIndexOfDifficulty)) {
                                        _tmpDifficulty = null;
                                    } else {
                                        _tmpDifficulty = _cursor.getString(_cursorIndexOfDifficulty);
                                    }
                                    final String _tmpPlatform;
                                    if (_cursor.isNull(_cursorIndexOfPlatform)) {
                                        _tmpPlatform = null;
                                    } else {
                                        _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform);
                                    }
                                    final String _tmpAppVersion;
                                    if (_cursor.isNull(_cursorIndexOfAppVersion)) {
                                        _tmpAppVersion = null;
                                    } else {
                                        _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
                                    }
                                    final Float _tmpVolume;
                                    if (_cursor.isNull(_cursorIndexOfVolume)) {
                                        _tmpVolume = null;
                                    } else {
                                        _tmpVolume = _cursor.getFloat(_cursorIndexOfVolume);
                                    }
                                    _tmpMetadata = new SessionEntity.Metadata(_tmpHardware, _tmpDifficulty, _tmpPlatform, _tmpAppVersion, _tmpVolume);
                                }
                                _tmpSession = new SessionEntity(_tmpId, _tmpProductId, _tmpProductEventId, _tmpUserId, _tmpStartedAt, _tmpTotalTime, _tmpTotalInteractionTime, _tmpData, _tmpMetadata, _tmpLastPosition, _tmpType, _tmpIsSynchronized);
                            }
                            // A non-null id always finds the list registered in the first pass. A
                            // null id falls back to a new empty list.
                            ArrayList<PlaybackActionEntity2> _tmpActionsCollection_1;
                            if (!_cursor.isNull(_cursorIndexOfId)) {
                                final long _key_1;
                                _key_1 = _cursor.getLong(_cursorIndexOfId);
                                _tmpActionsCollection_1 = _collectionActions.get(_key_1);
                            } else {
                                _tmpActionsCollection_1 = null;
                            }
                            if (_tmpActionsCollection_1 == null) {
                                _tmpActionsCollection_1 = new ArrayList<PlaybackActionEntity2>();
                            }
                            final SessionWithActions _item = new SessionWithActions(_tmpSession,
                                                                                    _tmpActionsCollection_1);
                            _result.add(_item);
                        }
                        // Reached only when every row has been built. Any exception skips this
                        // line, and endTransaction then rolls back.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // Closing and releasing happen before endTransaction, in the nested
                        // finally block.
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Appends to each list in _map the session_actions rows whose sessionId equals its key. It
     * returns nothing and works only through those lists, so callers must register every key first
     * and run it inside their own transaction.
     */
    public final void loadActions(final LongSparseArray<ArrayList<PlaybackActionEntity2>> _map) {
        // With no keys there is no query, which also avoids building an empty `IN ()`.
        if (_map.size() == 0) {
            return;
        }
        // Large key sets are loaded in chunks of 999 keys
        if (_map.size() > 999) {
            // Example: 2500 keys are sent as recursive calls of 999, 999 and 502. Each chunk map
            // holds the caller's own list objects, so the results land in _map's lists.
            LongSparseArray<ArrayList<PlaybackActionEntity2>> _tmpInnerMap = new LongSparseArray<ArrayList<PlaybackActionEntity2>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                // A full chunk is sent at once, and a fresh map starts the next one.
                if (_tmpIndex == 999) {
                    loadActions(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<PlaybackActionEntity2>>(999);
                    _tmpIndex = 0;
                }
            }
            // Sends the remainder. When the size is an exact multiple of 999 the counter is 0
            // here, so no empty call is made.
            if (_tmpIndex > 0) {
                loadActions(_tmpInnerMap);
            }
            // The chunks have done all the work, so the single-query path below must not also run
            // for the full map.
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Binds only this map's keys, so each query carries at most 999 parameters, a
        // bound-parameter limit that SQLite commonly enforces.
        _stringBuilder.append("SELECT `id`,`sessionId`,`status`,`position`,`createdAt` FROM `session_actions` WHERE `sessionId` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final int _argCount = 0 + _inputSize;
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in the sparse array's key order, starting at position 1.
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // No transaction is opened here; the caller's transaction covers this read.
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // If the result has no sessionId column, the lists are left unchanged. getColumnIndex
            // returns -1 here instead of throwing.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "sessionId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            while (_cursor.moveToNext()) {
                // Rows with a NULL sessionId, or with a sessionId that is not in the map, are
                // skipped.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    final ArrayList<PlaybackActionEntity2> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final PlaybackActionEntity2 _item_1;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpSessionId;
                        _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
                        final String _tmpStatus;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null;
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        }
                        final int _tmpPosition;
                        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                        final Date _tmpCreatedAt;
                        // createdAt is read as epoch milliseconds through new Date(long), in the
                        // same way as startedAt.
                        final long _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
                        Objects.requireNonNull(dateConverter);
                        _tmpCreatedAt = new Date(_tmp);
                        _item_1 = new PlaybackActionEntity2(_tmpId, _tmpSessionId, _tmpStatus, _tmpPosition, _tmpCreatedAt);
                        // Actions are appended in the order the cursor returns them. The query has
                        // no ORDER BY, so SQLite chooses that order.
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * The placeholders of one IN filter. An absent filter (no values) matches every row, through
     * the column's own values, instead of giving the IN () that matches none.
     */
    private static void appendPlaceholdersOrAll(StringBuilder builder, int count, String column) {
        if (count == 0) {
            // Example: with no user ids, the clause reads `userId in (select userId from
            // sessions)`. That is true for every row whose userId is not NULL.
            builder.append("select `").append(column).append("` from sessions");
        } else {
            // Appends count comma-separated question marks; for example, 3 gives `?,?,?`.
            StringUtil.appendPlaceholders(builder, count);
        }
    }

    /** Deletes these sessions (by id): the array write of the sessions DAO. */
    @Override
    public Object insertArray(final Object[] entities, Continuation continuation) {
        // Each entity is deleted in its own transaction. If one delete fails, the earlier deletes
        // stay committed and the later ones are never attempted.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                for (Object entity : entities) {
                    // The shared statement is acquired and released once per entity, and the
                    // release lets the next iteration acquire it again.
                    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
                    // Every element must be a SessionEntity. Anything else throws
                    // ClassCastException before its id is bound.
                    final Integer id = ((SessionEntity) entity).id;
                    // A null id binds NULL, and `id = NULL` matches no row, so such an entity
                    // deletes nothing.
                    if (id == null) {
                        _stmt.bindNull(1);
                    } else {
                        _stmt.bindLong(1, id);
                    }
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                        deleteStatement.release(_stmt);
                    }
                }
                // Reached only after every entity has been processed without an exception.
                return Unit.INSTANCE;
            }
        }, continuation);
    }
}
