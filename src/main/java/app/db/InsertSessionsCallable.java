/*
 * Hands the whole SessionEntity array to the DAO's updateAdapter in a single database transaction
 * and returns Unit, so the writes for all of them commit together.
 */
package app.db;

import app.session.model.SessionEntity;

import kotlin.Unit;

import java.util.concurrent.Callable;

public class InsertSessionsCallable implements Callable {
   public final SessionDaoImpl database;
   public final SessionEntity[] sessions;

   public Object call() throws Exception {
      this.database.database.beginTransaction();

      Unit result;
      try {
         this.database.updateAdapter.handleMultiple(this.sessions);
         this.database.database.setTransactionSuccessful();
         result = Unit.INSTANCE;
      } finally {
         // Reached on failure too; because setTransactionSuccessful was skipped, this rolls back
         // every row written so far.
         this.database.database.endTransaction();
      }

      return result;
   }

   public InsertSessionsCallable(SessionDaoImpl database, SessionEntity[] sessions) {
      this.database = database;
      this.sessions = sessions;
   }
}
