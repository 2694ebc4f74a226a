/*
 * Immutable value record of one playback action: its id, the id of its session, a status string, a
 * position and a creation date. equals and hashCode both cover all five fields, so equal objects
 * hash alike and can be used as keys in sets and maps.
 */
package app.session.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class PlaybackActionEntity2 {
   public final Date createdAt;
   public final int id;
   public final int position;
   public final int sessionId;
   public final String status;

   /**
    * status and createdAt are rejected when null; the int fields accept any value, including zero
    * or negatives.
    */
   public PlaybackActionEntity2(int id, int sessionId, String status, int position, Date createdAt) {
      Intrinsics.checkNotNullParameter(status, "status");
      Intrinsics.checkNotNullParameter(createdAt, "createdAt");
      this.id = id;
      this.sessionId = sessionId;
      this.status = status;
      this.position = position;
      this.createdAt = createdAt;
   }

   public boolean equals(Object object) {
      if (this != object) {
         if (object instanceof PlaybackActionEntity2) {
            PlaybackActionEntity2 other = (PlaybackActionEntity2)object;
            // Date equality compares the millisecond instant, so two distinct Date objects for the
            // same moment match.
            if (this.id != other.id || this.sessionId != other.sessionId || !Intrinsics.areEqual(this.status, other.status) || this.position != other.position || !Intrinsics.areEqual(this.createdAt, other.createdAt)) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   public int hashCode() {
      String status = this.status;
      int createdAtHash = 0;
      int statusHash;
      if (status != null) {
         statusHash = status.hashCode();
      } else {
         statusHash = 0;
      }

      Date createdAt = this.createdAt;
      if (createdAt != null) {
         createdAtHash = createdAt.hashCode();
      }

      // Adds each field in turn and multiplies the running total by 31; e.g. id=1, sessionId=2,
      // position=3, with the status and date hashes taken as 0, gives (((1*31+2)*31+0)*31+3)*31+0
      // = 983196. Overflow wraps silently.
      return (((this.id * 31 + this.sessionId) * 31 + statusHash) * 31 + this.position) * 31 + createdAtHash;
   }

   public String toString() {
      // The output is labelled PlaybackActionEntityDB rather than with the class name.
      StringBuilder builder = new StringBuilder("PlaybackActionEntityDB(id=");
      builder.append(this.id);
      builder.append(", sessionId=");
      builder.append(this.sessionId);
      builder.append(", status=");
      builder.append(this.status);
      builder.append(", position=");
      builder.append(this.position);
      builder.append(", createdAt=");
      builder.append(this.createdAt);
      builder.append(")");
      return builder.toString();
   }
}
