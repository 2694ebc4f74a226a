/*
 * Declares suspend-style queries that read sessions together with their actions and delete
 * actions. They sit on top of the generic entity, upsert and array-write DAO contracts, which are
 * taken as raw types.
 */
package app.db;

import app.session.relation.SessionWithActions;
import app.session.sync.dao.ArrayUpsertDao;
import app.session.sync.dao.ArrayWriteDao;
import app.session.sync.dao.EntityDao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

public interface SessionActionQuery extends EntityDao, ArrayUpsertDao, ArrayWriteDao {

    /**
     * limit and offset page the results, and sortOrder is passed as a string.
     */
    Object queryActions(List<Integer> firstFilter, List<Integer> secondFilter, List<Integer> thirdFilter, List<String> textFilter, int limit, int offset, String sortOrder, Continuation<? super List<SessionWithActions>> continuation);

    Object getAllActions(Continuation<? super List<SessionWithActions>> continuation);

    Object deleteAction(int id, Continuation<? super Unit> continuation);
}
