/*
 * Represents one recorded session of a product event: identifiers, a start Date, total and
 * interaction times, nested playback actions, optional setting metadata, a last position and a
 * type string. writeToParcel flattens the object into one stream and hands off to
 * PlaybackActionData and ProductEventSessionMetadata for the nested parts.
 * ProductEventSessionCreator reads that stream back in the identical order. The id and the
 * metadata carry a leading presence int, but playbackActionData does not, so it has to be non-null
 * when written. ProductEventVM parcels a list of these.
 */
package app.playback.session;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Objects;

public final class ProductEventSessionVM implements Parcelable {
  public static final Parcelable.Creator<ProductEventSessionVM> CREATOR;
  /**
   * Boxed so that a session can lack an id; the int fields beside it always hold a value.
   */
  public final Integer id;
  public final int productId;
  public final int productEventId;
  public final int userId;
  public final Date startedAt;
  public final int totalTime;
  public final int totalInteractionTime;
  public final PlaybackActionData playbackActionData;
  public final ProductEventSessionMetadata metadata;
  public final int lastPosition;
  public final String type;

  public ProductEventSessionVM(Integer id, int productId, int productEventId, int userId, Date startedAt, int totalTime, int totalInteractionTime, PlaybackActionData playbackActionData, ProductEventSessionMetadata metadata, int lastPosition, String type) {

    this.id = id;
    this.productId = productId;
    this.productEventId = productEventId;
    this.userId = userId;
    this.startedAt = startedAt;
    this.totalTime = totalTime;
    this.totalInteractionTime = totalInteractionTime;
    this.playbackActionData = playbackActionData;
    this.metadata = metadata;
    this.lastPosition = lastPosition;
    this.type = type;

  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof ProductEventSessionVM)) {
      return false;
    }
    ProductEventSessionVM that = (ProductEventSessionVM) other;
    // The nested playbackActionData and metadata compare through their own equals, so two sessions
    // match only if their action lists match element by element.
    return Objects.equals(this.id, that.id)
        && this.productId == that.productId
        && this.productEventId == that.productEventId
        && this.userId == that.userId
        && Objects.equals(this.startedAt, that.startedAt)
        && this.totalTime == that.totalTime
        && this.totalInteractionTime == that.totalInteractionTime
        && Objects.equals(this.playbackActionData, that.playbackActionData)
        && Objects.equals(this.metadata, that.metadata)
        && this.lastPosition == that.lastPosition
        && Objects.equals(this.type, that.type);
  }

  @Override
  public int hashCode() {
    // A null id seeds the hash with 0, and the nested objects add their own hashCode values in
    // field order.
    int result = Objects.hashCode(this.id);
    result = 31 * result + this.productId;
    result = 31 * result + this.productEventId;
    result = 31 * result + this.userId;
    result = 31 * result + Objects.hashCode(this.startedAt);
    result = 31 * result + this.totalTime;
    result = 31 * result + this.totalInteractionTime;
    result = 31 * result + Objects.hashCode(this.playbackActionData);
    result = 31 * result + Objects.hashCode(this.metadata);
    result = 31 * result + this.lastPosition;
    result = 31 * result + Objects.hashCode(this.type);
    return result;
  }

  @Override
  public String toString() {
    return "ProductEventSessionVM(id=" + this.id + ", productId=" + this.productId
        + ", productEventId=" + this.productEventId + ", userId=" + this.userId + ", startedAt=" + this.startedAt
        + ", totalTime=" + this.totalTime + ", totalInteractionTime=" + this.totalInteractionTime
        + ", playbackActionData=" + this.playbackActionData + ", metadata=" + this.metadata
        + ", lastPosition=" + this.lastPosition + ", type=" + this.type + ")";
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // nullable values are preceded by 1 when present and written as 0 when null
    Integer id = this.id;
    // An id of 7 writes 1 and then 7; a null id writes only 0.
    if (id != null) {
      parcel.writeInt(1);
      parcel.writeInt(id);
    } else {
      parcel.writeInt(0);
    }

    parcel.writeInt(this.productId);
    parcel.writeInt(this.productEventId);
    parcel.writeInt(this.userId);
    parcel.writeSerializable(this.startedAt);
    parcel.writeInt(this.totalTime);
    parcel.writeInt(this.totalInteractionTime);
    // Must be non-null: it is written without a presence flag, and the creator always reads one
    // back.
    this.playbackActionData.writeToParcel(parcel, 0);

    ProductEventSessionMetadata metadata = this.metadata;
    // The metadata block follows only after a 1; after a 0 the next value in the stream is
    // lastPosition.
    if (metadata != null) {
      parcel.writeInt(1);
      metadata.writeToParcel(parcel, 0);
    } else {
      parcel.writeInt(0);
    }

    parcel.writeInt(this.lastPosition);
    parcel.writeString(this.type);
  }


  public static final class ProductEventSessionCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
      // Arguments are evaluated left to right, so the id flag and value, the fixed ints, the date,
      // the nested action data, the flagged metadata, lastPosition and type are taken in the order
      // they were written.
      return new ProductEventSessionVM(in.readInt() != 0 ? in.readInt() : null, in.readInt(), in.readInt(), in.readInt(), (Date)in.readSerializable(), in.readInt(), in.readInt(), PlaybackActionData.CREATOR.createFromParcel(in), in.readInt() != 0 ? ProductEventSessionMetadata.CREATOR.createFromParcel(in) : null, in.readInt(), in.readString());
    }

    @Override
    public Object[] newArray(int size) {
      return new ProductEventSessionVM[size];
    }
  }

  static {
    CREATOR = new ProductEventSessionCreator();
  }
}
