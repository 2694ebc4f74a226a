/*
 * A suspending write that takes an array of entities and resumes with Unit when done.
 */
package app.session.sync.dao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ArrayUpsertDao<T> {
   Object upsertArray(T[] entities, Continuation<? super Unit> continuation);
}
