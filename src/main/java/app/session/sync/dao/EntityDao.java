package app.session.sync.dao;

import j.Unit;
import j.m.Continuation;

import java.util.List;

/**
 * Writes finish through the continuation: insert resumes with a Long row id, insertAll with Unit.
 */
public interface EntityDao<T> {
   Object insert(T entity, Continuation<? super Long> continuation);

   Object insertAll(List<? extends T> entities, Continuation<? super Unit> continuation);
}
