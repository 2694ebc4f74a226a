/*
 * Immutable record of one session: a user id, a product and product event, a start date, two time
 * totals, a last position, a type string, a synchronized flag, and two optional nested value
 * objects, Data and Metadata. Gson maps the annotated fields by their explicit JSON names. equals,
 * hashCode and toString each cover all twelve fields. The nested types define their own versions
 * of these methods, so comparisons also reach into the nested objects.
 */
package app.session.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class SessionEntity {
   /**
    * The only boxed field of the outer class, so it may be null; equals treats two null ids as
    * equal and hashCode counts null as 0.
    */
   @SerializedName("id")
   public final Integer id;
   /**
    * lastPosition, isSynchronized, type, data and metadata carry no SerializedName, so Gson names
    * them according to its configured field naming policy.
    */
   public final int lastPosition;
   @SerializedName("productEventId")
   public final int productEventId;
   @SerializedName("productId")
   public final int productId;
   public final boolean isSynchronized;
   @SerializedName("startedAt")
   public final Date startedAt;
   @SerializedName("totalInteractionTime")
   public final int totalInteractionTime;
   @SerializedName("totalTime")
   public final int totalTime;
   public final String type;
   @SerializedName("userId")
   public final int userId;
   public final Data data;
   public final Metadata metadata;

   /**
    * Only startedAt and type are null-checked; id, data and metadata may be null, and no range is
    * enforced on the int ids, times or position.
    */
   public SessionEntity(Integer id, int productId, int productEventId, int userId, Date startedAt, int totalTime, int totalInteractionTime, Data data, Metadata metadata, int lastPosition, String type, boolean isSynchronized) {
      Intrinsics.checkNotNullParameter(startedAt, "startedAt");
      Intrinsics.checkNotNullParameter(type, "type");
      this.id = id;
      this.productId = productId;
      this.productEventId = productEventId;
      this.userId = userId;
      this.startedAt = startedAt;
      this.totalTime = totalTime;
      this.totalInteractionTime = totalInteractionTime;
      this.data = data;
      this.metadata = metadata;
      this.lastPosition = lastPosition;
      this.type = type;
      this.isSynchronized = isSynchronized;
   }

   public boolean equals(Object object) {
      if (this != object) {
         if (object instanceof SessionEntity) {
            SessionEntity other = (SessionEntity)object;
            // data and metadata are compared with their own equals, so two sessions holding
            // separately built but equal Data and Metadata objects still match.
            if (!Intrinsics.areEqual(this.id, other.id) || this.productId != other.productId || this.productEventId != other.productEventId || this.userId != other.userId || !Intrinsics.areEqual(this.startedAt, other.startedAt) || this.totalTime != other.totalTime || this.totalInteractionTime != other.totalInteractionTime || !Intrinsics.areEqual(this.data, other.data) || !Intrinsics.areEqual(this.metadata, other.metadata) || this.lastPosition != other.lastPosition || !Intrinsics.areEqual(this.type, other.type) || this.isSynchronized != other.isSynchronized) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   public int hashCode() {
      Integer id = this.id;
      int idHash;
      if (id != null) {
         idHash = id.hashCode();
      } else {
         idHash = 0;
      }

      Date startedAt = this.startedAt;
      int startedAtHash;
      if (startedAt != null) {
         startedAtHash = startedAt.hashCode();
      } else {
         startedAtHash = 0;
      }

      Data data = this.data;
      int dataHash;
      if (data != null) {
         dataHash = data.hashCode();
      } else {
         dataHash = 0;
      }

      Metadata metadata = this.metadata;
      int metadataHash;
      if (metadata != null) {
         metadataHash = metadata.hashCode();
      } else {
         metadataHash = 0;
      }

      String type = this.type;
      int typeHash = 0;
      if (type != null) {
         typeHash = type.hashCode();
      }

      int synchronizedHash = this.isSynchronized ? 1 : 0;

      // Each field is added and the running total multiplied by 31, in constructor order.
      // isSynchronized is added last with weight 1, and lastPosition has weight 31*31. So two
      // sessions that differ only in the flag hash exactly 1 apart, and two that differ only by 1
      // in lastPosition hash exactly 961 apart (modulo int overflow).
      return ((((((((((idHash * 31 + this.productId) * 31 + this.productEventId) * 31 + this.userId) * 31 + startedAtHash) * 31 + this.totalTime) * 31 + this.totalInteractionTime) * 31 + dataHash) * 31 + metadataHash) * 31 + this.lastPosition) * 31 + typeHash) * 31 + synchronizedHash;
   }

   public String toString() {
      // Labelled SessionDB; data and metadata print through their own toString, or as null.
      StringBuilder builder = new StringBuilder("SessionDB(id=");
      builder.append(this.id);
      builder.append(", productId=");
      builder.append(this.productId);
      builder.append(", productEventId=");
      builder.append(this.productEventId);
      builder.append(", userId=");
      builder.append(this.userId);
      builder.append(", startedAt=");
      builder.append(this.startedAt);
      builder.append(", totalTime=");
      builder.append(this.totalTime);
      builder.append(", totalInteractionTime=");
      builder.append(this.totalInteractionTime);
      builder.append(", data=");
      builder.append(this.data);
      builder.append(", metadata=");
      builder.append(this.metadata);
      builder.append(", lastPosition=");
      builder.append(this.lastPosition);
      builder.append(", type=");
      builder.append(this.type);
      builder.append(", isSynchronized=");
      builder.append(this.isSynchronized);
      builder.append(")");
      return builder.toString();
   }

   /**
    * Two optional integers; the no-argument constructor leaves both null.
    */
   public static final class Data {
      public final Integer sspLastPosition;
      public final Integer totalTime;

      public Data() {
         this((Integer)null, (Integer)null);
      }

      public Data(Integer sspLastPosition, Integer totalTime) {
         this.sspLastPosition = sspLastPosition;
         this.totalTime = totalTime;
      }

      public boolean equals(Object object) {
         if (this != object) {
            if (object instanceof Data) {
               Data other = (Data)object;
               if (!Intrinsics.areEqual(this.sspLastPosition, other.sspLastPosition) || !Intrinsics.areEqual(this.totalTime, other.totalTime)) {
                  return false;
               }
            } else {
               return false;
            }
         }

         return true;
      }

      public int hashCode() {
         Integer value = this.sspLastPosition;
         int totalTimeHash = 0;
         int sspLastPositionHash;
         if (value != null) {
            sspLastPositionHash = value.hashCode();
         } else {
            sspLastPositionHash = 0;
         }

         value = this.totalTime;
         if (value != null) {
            totalTimeHash = value.hashCode();
         }

         // Integer.hashCode is the value itself, so Data(2, 5) hashes to 2*31+5 = 67 and Data()
         // hashes to 0.
         return sspLastPositionHash * 31 + totalTimeHash;
      }

      public String toString() {
         StringBuilder builder = new StringBuilder("Data(sspLastPosition=");
         builder.append(this.sspLastPosition);
         builder.append(", totalTime=");
         builder.append(this.totalTime);
         builder.append(")");
         return builder.toString();
      }
   }

   /**
    * Five optional descriptive values, none of which is checked, so any may be null.
    */
   public static final class Metadata {
      public final String appVersion;
      public final String difficulty;
      public final String hardware;
      public final String platform;
      public final Float volume;

      public Metadata(String hardware, String difficulty, String platform, String appVersion, Float volume) {
         this.hardware = hardware;
         this.difficulty = difficulty;
         this.platform = platform;
         this.appVersion = appVersion;
         this.volume = volume;
      }

      public boolean equals(Object object) {
         if (this != object) {
            if (object instanceof Metadata) {
               Metadata other = (Metadata)object;
               if (!Intrinsics.areEqual(this.hardware, other.hardware) || !Intrinsics.areEqual(this.difficulty, other.difficulty) || !Intrinsics.areEqual(this.platform, other.platform) || !Intrinsics.areEqual(this.appVersion, other.appVersion) || !Intrinsics.areEqual(this.volume, other.volume)) {
                  return false;
               }
            } else {
               return false;
            }
         }

         return true;
      }

      public int hashCode() {
         String value = this.hardware;
         int volumeHash = 0;
         int hardwareHash;
         if (value != null) {
            hardwareHash = value.hashCode();
         } else {
            hardwareHash = 0;
         }

         value = this.difficulty;
         int difficultyHash;
         if (value != null) {
            difficultyHash = value.hashCode();
         } else {
            difficultyHash = 0;
         }

         value = this.platform;
         int platformHash;
         if (value != null) {
            platformHash = value.hashCode();
         } else {
            platformHash = 0;
         }

         value = this.appVersion;
         int appVersionHash;
         if (value != null) {
            appVersionHash = value.hashCode();
         } else {
            appVersionHash = 0;
         }

         Float volume = this.volume;
         if (volume != null) {
            volumeHash = volume.hashCode();
         }

         // An all-null Metadata hashes to 0; each non-null field adds its own hash at its
         // position, with volume's taken from its float bits.
         return (((hardwareHash * 31 + difficultyHash) * 31 + platformHash) * 31 + appVersionHash) * 31 + volumeHash;
      }

      public String toString() {
         StringBuilder builder = new StringBuilder("Metadata(hardware=");
         builder.append(this.hardware);
         builder.append(", difficulty=");
         builder.append(this.difficulty);
         builder.append(", platform=");
         builder.append(this.platform);
         builder.append(", appVersion=");
         builder.append(this.appVersion);
         builder.append(", volume=");
         builder.append(this.volume);
         builder.append(")");
         return builder.toString();
      }
   }
}
