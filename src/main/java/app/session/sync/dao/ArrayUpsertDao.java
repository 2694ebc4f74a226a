package app.session.sync.dao;

import j.Unit;
import j.m.Continuation;

/**
 * Same shape as ArrayWriteDao but for upserts; the continuation resumes with Unit.
 */
public interface ArrayUpsertDao<T> {
   Object upsertArray(T[] entities, Continuation<? super Unit> continuation);
}
