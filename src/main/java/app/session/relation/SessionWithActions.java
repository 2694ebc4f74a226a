/*
 * Pairs one SessionEntity with a list of PlaybackActionEntity2 records, both required to be
 * non-null. Equality and hashing delegate to SessionEntity and to the List contract, which
 * compares element by element in order, so the same actions in another order make a different
 * value.
 */
package app.session.relation;

import app.session.model.PlaybackActionEntity2;
import app.session.model.SessionEntity;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SessionWithActions {
   public final List<PlaybackActionEntity2> actions;
   public final SessionEntity session;

   public SessionWithActions(SessionEntity session, List<PlaybackActionEntity2> actions) {
      Intrinsics.checkNotNullParameter(session, "session");
      Intrinsics.checkNotNullParameter(actions, "actions");
      this.session = session;
      this.actions = actions;
   }

   public boolean equals(Object object) {
      if (this != object) {
         if (object instanceof SessionWithActions) {
            SessionWithActions other = (SessionWithActions)object;
            if (!Intrinsics.areEqual(this.session, other.session) || !Intrinsics.areEqual(this.actions, other.actions)) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   public int hashCode() {
      int actionsHash = 0;
      int sessionHash;
      if (this.session != null) {
         sessionHash = this.session.hashCode();
      } else {
         sessionHash = 0;
      }

      List<PlaybackActionEntity2> actions = this.actions;
      if (actions != null) {
         actionsHash = actions.hashCode();
      }

      // Under the List contract, hashCode starts from 1 and folds in element hashes with 31, so an
      // empty actions list gives sessionHash*31 + 1.
      return sessionHash * 31 + actionsHash;
   }

   public String toString() {
      // Prints the session's own SessionDB(...) text, then the list's bracketed element texts.
      StringBuilder builder = new StringBuilder("SessionWithActions(session=");
      builder.append(this.session);
      builder.append(", actions=");
      builder.append(this.actions);
      builder.append(")");
      return builder.toString();
   }
}
