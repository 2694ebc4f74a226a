/*
 * A suspending insert that takes an array of entities and resumes with Unit when done.
 */
package app.session.sync.dao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ArrayWriteDao<T> {
   Object insertArray(T[] entities, Continuation<? super Unit> continuation);
}
