/*
 * Suspending inserts: a single entity resumes with a Long, and a list of entities resumes with
 * Unit.
 */
package app.session.sync.dao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

public interface EntityDao<T> {
   Object insert(T entity, Continuation<? super Long> continuation);

   Object insertAll(List<? extends T> entities, Continuation<? super Unit> continuation);
}
