/*
 * Parcelable track record holding an id, a title, a duration, a sound URI and an optional artist.
 * writeToParcel flattens the fields into a Parcel, and the nested creator rebuilds a TrackInfo by
 * reading them back in the same order. The public CREATOR field is what Android looks up to
 * unparcel the type.
 */
package app.media.track;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class TrackInfo implements Parcelable {
  public final int trackId;
  public final String title;
  public final long duration;
  public final Uri soundUri;
  public final String artist;

  public TrackInfo(int trackId, String title, long duration, Uri soundUri, String artist) {
    // Title and URI must be non-null, so a parcel that holds a null title makes createFromParcel
    // throw. The artist may be null.
    Intrinsics.checkNotNullParameter(title, "name");
    Intrinsics.checkNotNullParameter(soundUri, "soundURI");
    this.trackId = trackId;
    this.title = title;
    this.duration = duration;
    this.soundUri = soundUri;
    this.artist = artist;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    parcel.writeInt(this.trackId);
    parcel.writeString(this.title);
    parcel.writeLong(this.duration);
    // Fields are written as int, string, long, parcelable, string. createFromParcel reads them in
    // exactly that order, so reordering one side alone corrupts every field after the change.
    parcel.writeParcelable(this.soundUri, flags);
    parcel.writeString(this.artist);
  }

  public static final class TrackInfoCreator implements Parcelable.Creator<TrackInfo> {

    @Override
    public TrackInfo createFromParcel(Parcel in) {
      Intrinsics.checkNotNullParameter(in, "in");
      return new TrackInfo(in.readInt(), in.readString(), in.readLong(),
          in.readParcelable(TrackInfo.class.getClassLoader()), in.readString());
    }

    @Override
    public TrackInfo[] newArray(int size) {
      return new TrackInfo[size];
    }
  }

  public static final Parcelable.Creator<TrackInfo> CREATOR = new TrackInfo.TrackInfoCreator();
}
