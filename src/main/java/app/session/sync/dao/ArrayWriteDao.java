package app.session.sync.dao;

import j.Unit;
import j.m.Continuation;

/**
 * Array form of a bulk insert; the continuation resumes with Unit once the write finishes.
 */
public interface ArrayWriteDao<T> {
   Object insertArray(T[] entities, Continuation<? super Unit> continuation);
}
