/*
 * Describes one playback action as a status string, an int position and a creation Date, and
 * writes these three values to a Parcel in that fixed order. PlaybackActionCreator rebuilds an
 * action by reading them back in the same order. PlaybackActionData reuses both halves for each
 * element of its list.
 */
package app.playback.session;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Objects;

public final class PlaybackActionVM implements Parcelable {
  public static final Parcelable.Creator<PlaybackActionVM> CREATOR;
  public final String status;
  public final int position;
  public final Date createdAt;

  public PlaybackActionVM(String status, int position, Date createdAt) {
    this.status = status;
    this.position = position;
    this.createdAt = createdAt;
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
    if (!(other instanceof PlaybackActionVM)) {
      return false;
    }
    PlaybackActionVM that = (PlaybackActionVM) other;
    return Objects.equals(this.status, that.status) && this.position == that.position
        && Objects.equals(this.createdAt, that.createdAt);
  }

  @Override
  public int hashCode() {
    int result = Objects.hashCode(this.status);
    // Fields fold in as 31 * previous + next, so status null, position 5 and createdAt null give
    // 0, then 5, then 155.
    result = 31 * result + this.position;
    result = 31 * result + Objects.hashCode(this.createdAt);
    return result;
  }

  @Override
  public String toString() {
    return "PlaybackActionVM(status=" + this.status + ", position=" + this.position + ", createdAt=" + this.createdAt + ")";
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(this.status);
    parcel.writeInt(this.position);
    // The Date goes through Java serialization rather than as a long timestamp, and the creator
    // casts readSerializable back to Date.
    parcel.writeSerializable(this.createdAt);
  }


  public static final class PlaybackActionCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
      // Java evaluates arguments left to right, so status, position and date are read in the order
      // writeToParcel wrote them.
      return new PlaybackActionVM(in.readString(), in.readInt(), (Date)in.readSerializable());
    }

    @Override
    public Object[] newArray(int size) {
      return new PlaybackActionVM[size];
    }
  }

  static {
    CREATOR = new PlaybackActionCreator();
  }
}
