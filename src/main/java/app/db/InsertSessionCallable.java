package app.db;

import app.session.model.SessionEntity;

import g.u.j_2;

import java.util.concurrent.Callable;

/**
 * Runs one insert and returns its row id as a boxed Long. On any failure the statement goes back
 * through d() and the error is rethrown.
 */
public class InsertSessionCallable implements Callable {
   public final SessionDaoImpl database;
   public final SessionEntity session;

   public Object call() throws Exception {
      this.database.database.c();

      long rowId;
      try {
         j_2 insertAdapter = this.database.insertAdapter;
         g.w.a.f_2 statement = insertAdapter.a();
         try {
            insertAdapter.e(statement, this.session);
            rowId = statement.m0();
         } catch (Throwable throwable) {
            insertAdapter.d(statement);
            throw throwable;
         }

         // give the shared statement back to the adapter
         if (statement == insertAdapter.c) {
            insertAdapter.a_4.set(false);
         }

         // Reached only when the insert did not throw; the finally call below runs in both cases.
         this.database.database.p();
      } finally {
         this.database.database.f();
      }

      return rowId;
   }

   public InsertSessionCallable(SessionDaoImpl database, SessionEntity session) {
      this.database = database;
      this.session = session;
   }
}
