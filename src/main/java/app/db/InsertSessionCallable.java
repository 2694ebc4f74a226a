/*
 * Inserts one SessionEntity through the DAO's insertAdapter inside a database transaction and
 * returns the new row id, boxed as a Long.
 */
package app.db;

import app.session.model.SessionEntity;

import androidx.room.EntityInsertionAdapter;

import java.util.concurrent.Callable;

public class InsertSessionCallable implements Callable {
   public final SessionDaoImpl database;
   public final SessionEntity session;

   public Object call() throws Exception {
      this.database.database.beginTransaction();

      long rowId;
      try {
         rowId = this.database.insertAdapter.insertAndReturnId(this.session);

         this.database.database.setTransactionSuccessful();
      } finally {
         // Runs even if the insert throws; without setTransactionSuccessful the transaction rolls
         // back and the exception propagates out of call.
         this.database.database.endTransaction();
      }

      return rowId;
   }

   public InsertSessionCallable(SessionDaoImpl database, SessionEntity session) {
      this.database = database;
      this.session = session;
   }
}
