package app.db;

import app.session.model.SessionEntity;

import j.Unit;

import java.util.concurrent.Callable;

public class InsertSessionsCallable implements Callable {
   public final SessionDaoImpl database;
   public final SessionEntity[] sessions;

   /**
    * Writes the whole array and returns Unit. p() is reached only if updateAdapter.f did not
    * throw; the finally call always runs.
    */
   public Object call() throws Exception {
      this.database.database.c();

      Unit result;
      try {
         this.database.updateAdapter.f(this.sessions);
         this.database.database.p();
         result = Unit.INSTANCE;
      } finally {
         this.database.database.f();
      }

      return result;
   }

   public InsertSessionsCallable(SessionDaoImpl database, SessionEntity[] sessions) {
      this.database = database;
      this.sessions = sessions;
   }
}
