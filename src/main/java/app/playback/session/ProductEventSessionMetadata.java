/*
 * Groups four strings that describe a session's setting: hardware, difficulty, platform and app
 * version. Each is written to the Parcel as a plain string, and the creator reads them back in the
 * same order. ProductEventSessionVM carries one of these as its optional metadata.
 */
package app.playback.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class ProductEventSessionMetadata implements Parcelable {
  public static final Parcelable.Creator<ProductEventSessionMetadata> CREATOR;
  public final String hardware;
  public final String difficulty;
  /**
   * Gson reads and writes this field under the JSON key "os/platform" instead of the field name,
   * so a key named platform does not fill it.
   */
  @SerializedName("os/platform")
  public final String platform;
  public final String appVersion;

  public ProductEventSessionMetadata(String hardware, String difficulty, String platform, String appVersion) {
    this.hardware = hardware;
    this.difficulty = difficulty;
    this.platform = platform;
    this.appVersion = appVersion;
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
    if (!(other instanceof ProductEventSessionMetadata)) {
      return false;
    }
    ProductEventSessionMetadata that = (ProductEventSessionMetadata) other;
    // All four strings must match, and Objects.equals lets nulls compare equal to each other.
    return Objects.equals(this.hardware, that.hardware)
        && Objects.equals(this.difficulty, that.difficulty)
        && Objects.equals(this.platform, that.platform)
        && Objects.equals(this.appVersion, that.appVersion);
  }

  @Override
  public int hashCode() {
    int result = Objects.hashCode(this.hardware);
    result = 31 * result + Objects.hashCode(this.difficulty);
    result = 31 * result + Objects.hashCode(this.platform);
    result = 31 * result + Objects.hashCode(this.appVersion);
    return result;
  }

  @Override
  public String toString() {
    return "ProductEventSessionMetadataVM(hardware=" + this.hardware + ", difficulty=" + this.difficulty
        + ", platform=" + this.platform + ", appVersion=" + this.appVersion + ")";
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // The order hardware, difficulty, platform, appVersion is the wire format shared with the
    // creator below.
    parcel.writeString(this.hardware);
    parcel.writeString(this.difficulty);
    parcel.writeString(this.platform);
    parcel.writeString(this.appVersion);
  }


  public static final class ProductEventSessionMetadataCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
      // Argument evaluation runs left to right, so the four reads land on the constructor
      // parameters in the order they were written.
      return new ProductEventSessionMetadata(in.readString(), in.readString(), in.readString(), in.readString());
    }

    @Override
    public Object[] newArray(int size) {
      return new ProductEventSessionMetadata[size];
    }
  }

  static {
    CREATOR = new ProductEventSessionMetadataCreator();
  }
}
