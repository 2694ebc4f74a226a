/*
 * Bridges each Java DAO method to a suspend function. The continuation goes in as the last
 * argument, and whatever the method returns, the result itself or the suspension marker, is
 * returned unchanged. upsert casts the receiver to ArrayUpsertDao, so a query object that does not
 * implement that interface throws ClassCastException. The two array wrappers pass their vararg
 * array as the Java method's array parameter.
 */
package app.db

import app.session.model.SessionEntity
import app.session.relation.SessionWithActions
import app.session.sync.dao.ArrayUpsertDao
import app.session.sync.dao.ArrayWriteDao
import app.session.sync.dao.EntityDao
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/*
 * The suspend form of the DAO calls. The Java DAO interfaces take the continuation themselves (as
 * Room's generated code implements them); Kotlin callers call these.
 */

/** Sessions matching the filters (each a list of the allowed values), sorted and paged. */
@Suppress("UNCHECKED_CAST")
suspend fun SessionActionQuery.queryActions(
    userIds: List<*>,
    productIds: List<*>,
    productEventIds: List<*>,
    types: List<String>,
    offset: Int,
    limit: Int,
    sort: String
): List<SessionWithActions> = suspendCoroutineUninterceptedOrReturn {
    // The element casts are unchecked because of type erasure: nothing is checked here, and a list
    // holding something other than Int fails only when the DAO reads one of its elements.
    queryActions(userIds as List<Int>, productIds as List<Int>, productEventIds as List<Int>, types, offset, limit, sort, it)
}

/** Every session not yet uploaded, with its playback actions. */
suspend fun SessionActionQuery.getAllActions(): List<SessionWithActions> =
    suspendCoroutineUninterceptedOrReturn { getAllActions(it) }

/** Deletes the session with this id. */
suspend fun SessionActionQuery.deleteAction(actionId: Int): Unit =
    suspendCoroutineUninterceptedOrReturn { deleteAction(actionId, it) }

/** Updates these sessions in place. */
@Suppress("UNCHECKED_CAST")
suspend fun SessionActionQuery.upsert(vararg sessions: SessionEntity): Unit =
    suspendCoroutineUninterceptedOrReturn { (this as ArrayUpsertDao<SessionEntity>).upsertArray(sessions as Array<SessionEntity>, it) }

/** Inserts (or replaces) one row; returns its row id. */
suspend fun <T> EntityDao<T>.insert(entity: T): Long =
    suspendCoroutineUninterceptedOrReturn { insert(entity, it) }

/** Inserts (or replaces) these rows. */
suspend fun <T> EntityDao<T>.insertAll(actions: List<T>): Unit =
    suspendCoroutineUninterceptedOrReturn { insertAll(actions, it) }

/** The array write of the DAO (for the actions DAO: deletes these rows). */
suspend fun <T> ArrayWriteDao<T>.insertArray(vararg entities: T): Unit =
    suspendCoroutineUninterceptedOrReturn { insertArray(entities as Array<T>, it) }
