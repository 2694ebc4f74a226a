/*
 * Callable run by SessionActionDaoImpl.insertArray. It deletes the given actions by id through the
 * DAO's delete adapter within one transaction, reaching into the DAO's database and adapter fields
 * directly.
 */
package app.db;

import app.session.model.PlaybackActionEntity2;

import kotlin.Unit;

import java.util.concurrent.Callable;

public class SessionActionDeleteTask implements Callable {
    public final SessionActionDaoImpl dao;
    public final PlaybackActionEntity2[] actions;

    @Override
    public Object call() throws Exception {
        this.dao.__db.beginTransaction();
        try {
            // handleMultiple deletes each element in turn. If it throws, setTransactionSuccessful
            // is skipped, so endTransaction rolls back every delete.
            this.dao.__deletionAdapterOfPlaybackActionEntity.handleMultiple(this.actions);
            this.dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.__db.endTransaction();
        }
    }

    public SessionActionDeleteTask(SessionActionDaoImpl dao, PlaybackActionEntity2[] actions) {
        this.dao = dao;
        this.actions = actions;
    }
}
