package app.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.converter.TimestampConverter;
import app.session.model.PlaybackActionEntity2;
import app.session.model.SessionEntity;
import app.session.relation.SessionWithActions;
import g.u.i_2;
import g.u.j_2;
import g.u.n_2;
import g.u.p_2;
import g.u.r;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Data access for the `sessions` table. Each session read back is paired with its rows from
 * `session_actions`, matched by `sessionId`.
 */
public final class SessionDaoImpl implements SessionActionQuery {
    public final n_2 database;

    public final j_2<SessionEntity> insertAdapter;

    public final TimestampConverter dateConverter = new TimestampConverter();

    public final r deleteStatement;

    public SessionDaoImpl(n_2 database) {
        this.database = database;
        this.insertAdapter = new j_2<SessionEntity>(database) {
            @Override
            public String c() {
                // OR REPLACE: when a row conflicts on a unique key, the existing row is removed
                // and this one is inserted. Inserting a session with an existing id overwrites it
                // rather than failing.
                return "INSERT OR REPLACE INTO `sessions` (`id`,`productId`,`productEventId`,`userId`,`startedAt`,`totalTime`,`totalInteractionTime`,`lastPosition`,`type`,`isSynchronized`,`sspLastPosition`,`dataTotalTime`,`hardware`,`difficulty`,`platform`,`appVersion`,`volume`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void e(g.w.a.f_2 stmt, SessionEntity entity) {
                if (entity.id == null) {
                    stmt.y(1);
                } else {
                    stmt.W(1, entity.id);
                }
                stmt.W(2, entity.productId);
                stmt.W(3, entity.productEventId);
                stmt.W(4, entity.userId);

                // startedAt is stored as the long the converter returns. The read paths build the
                // Date directly from that stored long.
                final long _tmp = dateConverter.a(entity.startedAt);
                stmt.W(5, _tmp);
                stmt.W(6, entity.totalTime);
                stmt.W(7, entity.totalInteractionTime);
                stmt.W(8, entity.lastPosition);
                if (entity.type == null) {
                    stmt.y(9);
                } else {
                    stmt.r(9, entity.type);
                }
                final int _tmp_1 = entity.isSynchronized ? 1 : 0;
                stmt.W(10, _tmp_1);
                final SessionEntity.SessionData _tmpData = entity.data;
                // A null data object and a data object whose two fields are both null write the
                // same thing to columns 11 and 12. On read, both columns null gives data = null,
                // so the second form never round-trips as a non-null object.
                if (_tmpData != null) {
                    if (_tmpData.sspLastPosition == null) {
                        stmt.y(11);
                    } else {
                        stmt.W(11, _tmpData.sspLastPosition);
                    }
                    if (_tmpData.totalTime == null) {
                        stmt.y(12);
                    } else {
                        stmt.W(12, _tmpData.totalTime);
                    }
                } else {
                    stmt.y(11);
                    stmt.y(12);
                }
                final SessionEntity.SessionMetadata _tmpMetadata = entity.metadata;
                // As with data, metadata whose five fields are all null is written like a null
                // metadata object and reads back as null.
                if (_tmpMetadata != null) {
                    if (_tmpMetadata.hardware == null) {
                        stmt.y(13);
                    } else {
                        stmt.r(13, _tmpMetadata.hardware);
                    }
                    if (_tmpMetadata.difficulty == null) {
                        stmt.y(14);
                    } else {
                        stmt.r(14, _tmpMetadata.difficulty);
                    }
                    if (_tmpMetadata.platform == null) {
                        stmt.y(15);
                    } else {
                        stmt.r(15, _tmpMetadata.platform);
                    }
                    if (_tmpMetadata.appVersion == null) {
                        stmt.y(16);
                    } else {
                        stmt.r(16, _tmpMetadata.appVersion);
                    }
                    if (_tmpMetadata.volume == null) {
                        stmt.y(17);
                    } else {
                        stmt.B(17, _tmpMetadata.volume);
                    }
                } else {
                    stmt.y(13);
                    stmt.y(14);
                    stmt.y(15);
                    stmt.y(16);
                    stmt.y(17);
                }
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new i_2<SessionEntity>(database) {
            @Override
            public String c() {
                // OR ABORT: a constraint violation stops this statement and undoes its changes,
                // and the error goes to the caller.
                return "UPDATE OR ABORT `sessions` SET `id` = ?,`productId` = ?,`productEventId` = ?,`userId` = ?,`startedAt` = ?,`totalTime` = ?,`totalInteractionTime` = ?,`lastPosition` = ?,`type` = ?,`isSynchronized` = ?,`sspLastPosition` = ?,`dataTotalTime` = ?,`hardware` = ?,`difficulty` = ?,`platform` = ?,`appVersion` = ?,`volume` = ? WHERE `id` = ?";
            }

            @Override
            public void e(g.w.a.f_2 stmt, SessionEntity entity) {
                if (entity.id == null) {
                    stmt.y(1);
                } else {
                    stmt.W(1, entity.id);
                }
                stmt.W(2, entity.productId);
                stmt.W(3, entity.productEventId);
                stmt.W(4, entity.userId);

                final long _tmp = dateConverter.a(entity.startedAt);
                stmt.W(5, _tmp);
                stmt.W(6, entity.totalTime);
                stmt.W(7, entity.totalInteractionTime);
                stmt.W(8, entity.lastPosition);
                if (entity.type == null) {
                    stmt.y(9);
                } else {
                    stmt.r(9, entity.type);
                }
                final int _tmp_1 = entity.isSynchronized ? 1 : 0;
                stmt.W(10, _tmp_1);
                final SessionEntity.SessionData _tmpData = entity.data;
                if (_tmpData != null) {
                    if (_tmpData.sspLastPosition == null) {
                        stmt.y(11);
                    } else {
                        stmt.W(11, _tmpData.sspLastPosition);
                    }
                    if (_tmpData.totalTime == null) {
                        stmt.y(12);
                    } else {
                        stmt.W(12, _tmpData.totalTime);
                    }
                } else {
                    stmt.y(11);
                    stmt.y(12);
                }
                final SessionEntity.SessionMetadata _tmpMetadata = entity.metadata;
                if (_tmpMetadata != null) {
                    if (_tmpMetadata.hardware == null) {
                        stmt.y(13);
                    } else {
                        stmt.r(13, _tmpMetadata.hardware);
                    }
                    if (_tmpMetadata.difficulty == null) {
                        stmt.y(14);
                    } else {
                        stmt.r(14, _tmpMetadata.difficulty);
                    }
                    if (_tmpMetadata.platform == null) {
                        stmt.y(15);
                    } else {
                        stmt.r(15, _tmpMetadata.platform);
                    }
                    if (_tmpMetadata.appVersion == null) {
                        stmt.y(16);
                    } else {
                        stmt.r(16, _tmpMetadata.appVersion);
                    }
                    if (_tmpMetadata.volume == null) {
                        stmt.y(17);
                    } else {
                        stmt.B(17, _tmpMetadata.volume);
                    }
                } else {
                    stmt.y(13);
                    stmt.y(14);
                    stmt.y(15);
                    stmt.y(16);
                    stmt.y(17);
                }
                // Slot 18 is the WHERE `id` = ? value, so id is bound twice: once as the new value
                // in slot 1 and once to pick the row. A session with a null id goes down the null
                // path for slot 18 as well.
                if (entity.id == null) {
                    stmt.y(18);
                } else {
                    stmt.W(18, entity.id);
                }
            }
        };
        this.deleteStatement = new r(database) {
            @Override
            public String c() {
                return "delete from sessions where id = ?";
            }
        };
    }

    public final i_2<SessionEntity> updateAdapter;

    @Override
    public Object insertSessions(final List<? extends SessionEntity> sessions,
            j.m.d<? super j.j_2> continuation) {
        // The argument true is passed here and on every write and read in this class.
        return g.u.f_2.b(database, true, new Callable<j.j_2>() {
            @Override
            public j.j_2 call() throws Exception {
                database.c();
                // Everything in sessions is written between the same c() and f() calls, after
                // which database.p() runs only if no insert threw.
                try {
                    insertAdapter.f(sessions);
                    database.p();
                    return j.j_2.a;
                } finally {
                    // Runs in finally so it also happens when the insert throws, pairing every
                    // database.c() with one database.f().
                    database.f();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateSessions(final Object[] actions, j.m.d continuation) {
        // The array's runtime type must be SessionEntity[]. An Object[] that merely holds sessions
        // fails this cast with ClassCastException.
        final SessionEntity[] sessions = (SessionEntity[]) actions;
        return g.u.f_2.b(database, true, new InsertSessionsCallable(this, sessions),
                     continuation);
    }

    @Override
    public Object updateSession(final Object actions, j.m.d continuation) {
        // actions must be a SessionEntity, or this cast throws ClassCastException before any work
        // is queued.
        final SessionEntity session = (SessionEntity) actions;
        return g.u.f_2.b(database, true, new InsertSessionCallable(this, session),
                     continuation);
    }

    @Override
    public Object queryActions(final List<Integer> userIds,
            final List<Integer> productIds, final List<Integer> productEventIds,
            final List<String> types, final int offset, final int limit,
            final String sortCol, j.m.d<? super List<SessionWithActions>> continuation) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("select * from sessions where userId in (");
        final int _inputSize = userIds.size();
        g.u.v.c.a(_stringBuilder, _inputSize);
        _stringBuilder.append(") and productId in (");
        final int _inputSize_1 = productIds.size();
        g.u.v.c.a(_stringBuilder, _inputSize_1);
        _stringBuilder.append(") and productEventId in (");
        final int _inputSize_2 = productEventIds.size();
        g.u.v.c.a(_stringBuilder, _inputSize_2);
        _stringBuilder.append(") and type in (");
        final int _inputSize_3 = types.size();
        g.u.v.c.a(_stringBuilder, _inputSize_3);
        _stringBuilder.append(") order by ");
        _stringBuilder.append("?");
        _stringBuilder.append(" limit ");
        _stringBuilder.append("?");
        _stringBuilder.append(" offset ");
        _stringBuilder.append("?");
        final StringBuilder stringBuilder = _stringBuilder;
        final String sql = stringBuilder.toString();
        // One placeholder per list element, plus three for sortCol, limit and offset. Example: 2
        // userIds, 1 productId, 1 productEventId and 3 types give 10 arguments. sortCol is then at
        // index 8, limit at 9 and offset at 10.
        final int _argCount = 3 + _inputSize + _inputSize_1 + _inputSize_2 + _inputSize_3;
        final p_2 _statement = p_2.f(sql, _argCount);
        int _argIndex = 1;
        for (Integer _item : userIds) {
            if (_item == null) {
                _statement.y(_argIndex);
            } else {
                _statement.W(_argIndex, _item);
            }
            _argIndex++;
        }
        // Each block's start is recomputed from the list sizes, so every list is bound at the
        // position its placeholders hold in the SQL, whatever the previous loop did.
        _argIndex = 1 + _inputSize;
        for (Integer _item_1 : productIds) {
            if (_item_1 == null) {
                _statement.y(_argIndex);
            } else {
                _statement.W(_argIndex, _item_1);
            }
            _argIndex++;
        }
        _argIndex = 1 + _inputSize + _inputSize_1;
        for (Integer _item_2 : productEventIds) {
            if (_item_2 == null) {
                _statement.y(_argIndex);
            } else {
                _statement.W(_argIndex, _item_2);
            }
            _argIndex++;
        }
        _argIndex = 1 + _inputSize + _inputSize_1 + _inputSize_2;
        for (String _item_3 : types) {
            if (_item_3 == null) {
                _statement.y(_argIndex);
            } else {
                _statement.r(_argIndex, _item_3);
            }
            _argIndex++;
        }
        _argIndex = 1 + _inputSize + _inputSize_1 + _inputSize_2 + _inputSize_3;
        // limit is bound before offset to match the order "limit ? offset ?" in the SQL, even
        // though the parameters list offset first.
        _statement.r(_argIndex, sortCol);
        _argIndex = _argIndex + 1;
        _statement.W(_argIndex, limit);
        _argIndex = _argIndex + 1;
        _statement.W(_argIndex, offset);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return g.u.f_2.a(database, true, _cancellationSignal, new Callable<List<SessionWithActions>>() {
            @Override
            public List<SessionWithActions> call() throws
                    Exception {
                database.c();
                try {
                    final Cursor _cursor = g.u.v.b_2.b(database, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = g.r.a.g(_cursor, "id");
                        final int _cursorIndexOfProductId = g.r.a.g(_cursor, "productId");
                        final int _cursorIndexOfProductEventId = g.r.a.g(_cursor, "productEventId");
                        final int _cursorIndexOfUserId = g.r.a.g(_cursor, "userId");
                        final int _cursorIndexOfStartedAt = g.r.a.g(_cursor, "startedAt");
                        final int _cursorIndexOfTotalTime = g.r.a.g(_cursor, "totalTime");
                        final int _cursorIndexOfTotalInteractionTime = g.r.a.g(_cursor,
                                                                                  "totalInteractionTime");
                        final int _cursorIndexOfLastPosition = g.r.a.g(_cursor, "lastPosition");
                        final int _cursorIndexOfType = g.r.a.g(_cursor, "type");
                        final int _cursorIndexOfIsSynchronized = g.r.a.g(_cursor,
                                                                             "isSynchronized");
                        final int _cursorIndexOfSspLastPosition = g.r.a.g(_cursor,
                                                                              "sspLastPosition");
                        final int _cursorIndexOfDataTotalTime = g.r.a.g(_cursor,
                                                                            "dataTotalTime");
                        final int _cursorIndexOfHardware = g.r.a.g(_cursor, "hardware");
                        final int _cursorIndexOfDifficulty = g.r.a.g(_cursor, "difficulty");
                        final int _cursorIndexOfPlatform = g.r.a.g(_cursor, "platform");
                        final int _cursorIndexOfAppVersion = g.r.a.g(_cursor, "appVersion");
                        final int _cursorIndexOfVolume = g.r.a.g(_cursor, "volume");
                        final g.e.e<ArrayList<PlaybackActionEntity2>> _collectionActions = new g.e.e<ArrayList<PlaybackActionEntity2>>(
                                10);
                        while (_cursor.moveToNext()) {
                            if (_cursor.isNull(_cursorIndexOfId)) {
                                continue;
                            }
                            final long _key = _cursor.getLong(_cursorIndexOfId);
                            ArrayList<PlaybackActionEntity2> _tmpActionsCollection = _collectionActions.e(
                                    _key);
                            if (_tmpActionsCollection == null) {
                                _tmpActionsCollection = new ArrayList<PlaybackActionEntity2>();
                                _collectionActions.i(_key, _tmpActionsCollection);
                            }
                        }
                        // Rewinds so the second pass starts again at the first row. The first pass
                        // only fills _collectionActions with one empty list per distinct id.
                        // loadActions then adds actions into those same list objects, and the
                        // second pass reads them back by id. Without the rewind, moveToNext would
                        // already be past the end and the result would stay empty.
                        _cursor.moveToPosition(-1);
                        loadActions(_collectionActions);
                        // The capacity is the row count, since every row, including all-null and
                        // null-id rows, adds exactly one item.
                        final List<SessionWithActions> _result = new ArrayList<SessionWithActions>(
                                _cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final SessionEntity _tmpSession;
                            // A row whose every column is null yields a null session. It is still
                            // added to the result, paired with an empty action list.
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
                                // Only id is read as a nullable Integer. The other numeric columns
                                // go straight through getInt and getLong.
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
                                // The stored long is used as the Date's millisecond value. The
                                // requireNonNull call only checks the field and converts nothing.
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
                                // isSynchronized is stored as 1 or 0. Any non-zero value reads
                                // back as true.
                                _tmpIsSynchronized = _tmp_1 != 0;
                                final SessionEntity.SessionData _tmpData;
                                // data is null only when both of its columns are null. If just one
                                // is null, that field alone becomes null.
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
                                    _tmpData = new SessionEntity.SessionData(_tmpSspLastPosition, _tmpTotalTime_1);
                                }
                                final SessionEntity.SessionMetadata _tmpMetadata;
                                // metadata is null only when all five of its columns are null.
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
                                    _tmpMetadata = new SessionEntity.SessionMetadata(_tmpHardware, _tmpDifficulty, _tmpPlatform, _tmpAppVersion, _tmpVolume);
                                }
                                _tmpSession = new SessionEntity(_tmpId, _tmpProductId, _tmpProductEventId, _tmpUserId, _tmpStartedAt, _tmpTotalTime, _tmpTotalInteractionTime, _tmpData, _tmpMetadata, _tmpLastPosition, _tmpType, _tmpIsSynchronized);
                            }
                            ArrayList<PlaybackActionEntity2> _tmpActionsCollection_1;
                            // A null id has no entry in _collectionActions, so the row gets a
                            // fresh empty list. Rows sharing an id share one list object.
                            if (!_cursor.isNull(_cursorIndexOfId)) {
                                final long _key_1;
                                _key_1 = _cursor.getLong(_cursorIndexOfId);
                                _tmpActionsCollection_1 = _collectionActions.e(_key_1);
                            } else {
                                _tmpActionsCollection_1 = null;
                            }
                            if (_tmpActionsCollection_1 == null) {
                                _tmpActionsCollection_1 = new ArrayList<PlaybackActionEntity2>();
                            }
                            final SessionWithActions _item_4 = new SessionWithActions(
                                    _tmpSession, _tmpActionsCollection_1);
                            _result.add(_item_4);
                        }
                        database.p();
                        return _result;
                    } finally {
                        // The cursor and _statement are released even when building a session
                        // throws.
                        _cursor.close();
                        _statement.p();
                    }
                } finally {
                    // Pairs with database.c() above. It is reached even when reading or mapping
                    // throws, after the cursor and statement are released.
                    database.f();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAction(final int sessionId, j.m.d<? super j.j_2> continuation) {
        return g.u.f_2.b(database, true, new Callable<j.j_2>() {
            @Override
            public j.j_2 call() throws Exception {
                // The statement comes from deleteStatement.a() and is bound before database.c(),
                // so it is always released in the finally below, even if the delete fails.
                final g.w.a.f_2 _stmt = deleteStatement.a();
                int _argIndex = 1;
                _stmt.W(_argIndex, sessionId);
                database.c();
                try {
                    _stmt.t();
                    database.p();
                    return j.j_2.a;
                } finally {
                    database.f();
                    // Frees the shared statement so it can be acquired again
                    if (_stmt == deleteStatement.c) {
                        deleteStatement.a_4.set(false);
                    }
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllActions(j.m.d<? super List<SessionWithActions>> continuation) {
        // Only rows stored with isSynchronized = 0 are returned. Any other stored value is left
        // out, even though it would read back as true.
        final String sql = "select * from sessions where isSynchronized = 0";
        final p_2 _statement = p_2.f(sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return g.u.f_2.a(database, true, _cancellationSignal, new Callable<List<SessionWithActions>>() {
            @Override
            public List<SessionWithActions> call() throws
                    Exception {
                database.c();
                try {
                    final Cursor _cursor = g.u.v.b_2.b(database, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = g.r.a.g(_cursor, "id");
                        final int _cursorIndexOfProductId = g.r.a.g(_cursor, "productId");
                        final int _cursorIndexOfProductEventId = g.r.a.g(_cursor, "productEventId");
                        final int _cursorIndexOfUserId = g.r.a.g(_cursor, "userId");
                        final int _cursorIndexOfStartedAt = g.r.a.g(_cursor, "startedAt");
                        final int _cursorIndexOfTotalTime = g.r.a.g(_cursor, "totalTime");
                        final int _cursorIndexOfTotalInteractionTime = g.r.a.g(_cursor,
                                                                                  "totalInteractionTime");
                        final int _cursorIndexOfLastPosition = g.r.a.g(_cursor, "lastPosition");
                        final int _cursorIndexOfType = g.r.a.g(_cursor, "type");
                        final int _cursorIndexOfIsSynchronized = g.r.a.g(_cursor,
                                                                             "isSynchronized");
                        final int _cursorIndexOfSspLastPosition = g.r.a.g(_cursor,
                                                                              "sspLastPosition");
                        final int _cursorIndexOfDataTotalTime = g.r.a.g(_cursor,
                                                                            "dataTotalTime");
                        final int _cursorIndexOfHardware = g.r.a.g(_cursor, "hardware");
                        final int _cursorIndexOfDifficulty = g.r.a.g(_cursor, "difficulty");
                        final int _cursorIndexOfPlatform = g.r.a.g(_cursor, "platform");
                        final int _cursorIndexOfAppVersion = g.r.a.g(_cursor, "appVersion");
                        final int _cursorIndexOfVolume = g.r.a.g(_cursor, "volume");
                        final g.e.e<ArrayList<PlaybackActionEntity2>> _collectionActions = new g.e.e<ArrayList<PlaybackActionEntity2>>(
                                10);
                        while (_cursor.moveToNext()) {
                            if (_cursor.isNull(_cursorIndexOfId)) {
                                continue;
                            }
                            final long _key = _cursor.getLong(_cursorIndexOfId);
                            ArrayList<PlaybackActionEntity2> _tmpActionsCollection = _collectionActions.e(
                                    _key);
                            if (_tmpActionsCollection == null) {
                                _tmpActionsCollection = new ArrayList<PlaybackActionEntity2>();
                                _collectionActions.i(_key, _tmpActionsCollection);
                            }
                        }
                        _cursor.moveToPosition(-1);
                        loadActions(_collectionActions);
                        final List<SessionWithActions> _result = new ArrayList<SessionWithActions>(
                                _cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final SessionEntity _tmpSession;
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
                                final SessionEntity.SessionData _tmpData;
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
                                    _tmpData = new SessionEntity.SessionData(_tmpSspLastPosition, _tmpTotalTime_1);
                                }
                                final SessionEntity.SessionMetadata _tmpMetadata;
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
                                    _tmpMetadata = new SessionEntity.SessionMetadata(_tmpHardware, _tmpDifficulty, _tmpPlatform, _tmpAppVersion, _tmpVolume);
                                }
                                _tmpSession = new SessionEntity(_tmpId, _tmpProductId, _tmpProductEventId, _tmpUserId, _tmpStartedAt, _tmpTotalTime, _tmpTotalInteractionTime, _tmpData, _tmpMetadata, _tmpLastPosition, _tmpType, _tmpIsSynchronized);
                            }
                            ArrayList<PlaybackActionEntity2> _tmpActionsCollection_1;
                            if (!_cursor.isNull(_cursorIndexOfId)) {
                                final long _key_1;
                                _key_1 = _cursor.getLong(_cursorIndexOfId);
                                _tmpActionsCollection_1 = _collectionActions.e(_key_1);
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
                        database.p();
                        return _result;
                    } finally {
                        _cursor.close();
                        _statement.p();
                    }
                } finally {
                    database.f();
                }
            }
        }, continuation);
    }

    public final void loadActions(final g.e.e<ArrayList<PlaybackActionEntity2>> _map) {
        // An empty key set returns without running any query, so the lists keep their current
        // content.
        if (_map.j() == 0) {
            return;
        }
        // Large key sets are loaded in chunks of 999 keys
        if (_map.j() > 999) {
            // Each chunk holds at most 999 keys, so one IN list never needs more than 999 bound
            // arguments, which is SQLite's classic default host-parameter limit. For example, 2500
            // keys run as chunks of 999, 999 and 502. Each chunk holds the list objects taken from
            // _map, so actions added through a chunk land in the caller's lists.
            g.e.e<ArrayList<PlaybackActionEntity2>> _tmpInnerMap = new g.e.e<ArrayList<PlaybackActionEntity2>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.j();
            while (_mapIndex < _limit) {
                _tmpInnerMap.i(_map.h(_mapIndex), _map.k(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadActions(_tmpInnerMap);
                    _tmpInnerMap = new g.e.e<ArrayList<PlaybackActionEntity2>>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                loadActions(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `id`,`sessionId`,`status`,`position`,`createdAt` FROM `session_actions` WHERE `sessionId` IN (");
        final int _inputSize = _map.j();
        g.u.v.c.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // There are no fixed arguments in this query; every placeholder belongs to the IN list.
        final int _argCount = 0 + _inputSize;
        final String _sql = _stringBuilder.toString();
        final p_2 _stmt = p_2.f(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in map index order, one per placeholder appended above, so the argument
        // count equals _map.j().
        for (int i = 0; i < _map.j(); i++) {
            final long _item = _map.h(i);
            _stmt.W(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = g.u.v.b_2.b(database, _stmt, false, null);
        try {
            final int _itemKeyIndex = g.r.a.f(_cursor, "sessionId");
            // If the result has no sessionId column, the method returns and every list stays
            // empty.
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = g.r.a.g(_cursor, "id");
            final int _cursorIndexOfSessionId = g.r.a.g(_cursor, "sessionId");
            final int _cursorIndexOfStatus = g.r.a.g(_cursor, "status");
            final int _cursorIndexOfPosition = g.r.a.g(_cursor, "position");
            final int _cursorIndexOfCreatedAt = g.r.a.g(_cursor, "createdAt");
            while (_cursor.moveToNext()) {
                // Actions with a null sessionId cannot be matched to a session and are skipped.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    final ArrayList<PlaybackActionEntity2> _tmpRelation = _map.e(_tmpKey);
                    // Rows whose sessionId is not a key of _map add nothing.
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
                        // createdAt is read the same way as startedAt: the stored long becomes the
                        // Date's millisecond value.
                        final long _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
                        Objects.requireNonNull(dateConverter);
                        _tmpCreatedAt = new Date(_tmp);
                        _item_1 = new PlaybackActionEntity2(_tmpId, _tmpSessionId, _tmpStatus, _tmpPosition, _tmpCreatedAt);
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }
}
