/*
 * Carries a product event's settings: a file URL and local file name, a version, two interaction
 * times, a slider increment, session length bounds and two product names. Strings are written to
 * the Parcel directly, while each of the five Long values is preceded by a presence flag so that
 * null survives the trip. ProductEventMetaDataCreator rebuilds the object by reading the fields in
 * exactly the order writeToParcel writes them, relying on left-to-right argument evaluation.
 * ProductEventVM writes and reads this object as its optional metadata.
 */
package app.playback.session;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class ProductEventMetaData implements Parcelable {
  public static final Parcelable.Creator<ProductEventMetaData> CREATOR;
  public final String fileUrl;
  public final String version;
  public final Long defaultInteractionTime;
  public final Long requiredInteractionTime;
  public final String localFileName;
  public final Long sliderIncrement;
  public final Long maxSessionLength;
  public final Long minSessionLength;
  public final String productInternalName;
  public final String productExternalName;

  /**
   * Stores every argument as given; equals and hashCode go through Objects helpers, so any of the
   * ten values may be null without an exception there.
   */
  public ProductEventMetaData(String fileUrl, String version, Long defaultInteractionTime, Long requiredInteractionTime, String localFileName, Long sliderIncrement, Long maxSessionLength, Long minSessionLength, String productInternalName, String productExternalName) {

    this.fileUrl = fileUrl;
    this.version = version;
    this.defaultInteractionTime = defaultInteractionTime;
    this.requiredInteractionTime = requiredInteractionTime;
    this.localFileName = localFileName;
    this.sliderIncrement = sliderIncrement;
    this.maxSessionLength = maxSessionLength;
    this.minSessionLength = minSessionLength;
    this.productInternalName = productInternalName;
    this.productExternalName = productExternalName;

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
    if (!(other instanceof ProductEventMetaData)) {
      return false;
    }
    ProductEventMetaData that = (ProductEventMetaData) other;
    // Two instances are equal only when all ten fields match, and Objects.equals counts two nulls
    // as equal.
    return Objects.equals(this.fileUrl, that.fileUrl)
        && Objects.equals(this.version, that.version)
        && Objects.equals(this.defaultInteractionTime, that.defaultInteractionTime)
        && Objects.equals(this.requiredInteractionTime, that.requiredInteractionTime)
        && Objects.equals(this.localFileName, that.localFileName)
        && Objects.equals(this.sliderIncrement, that.sliderIncrement)
        && Objects.equals(this.maxSessionLength, that.maxSessionLength)
        && Objects.equals(this.minSessionLength, that.minSessionLength)
        && Objects.equals(this.productInternalName, that.productInternalName)
        && Objects.equals(this.productExternalName, that.productExternalName);
  }

  @Override
  public int hashCode() {
    // Each field folds in as 31 * running result + its hash, with null hashing to 0 and int
    // overflow wrapping silently.
    int result = Objects.hashCode(this.fileUrl);
    result = 31 * result + Objects.hashCode(this.version);
    result = 31 * result + Objects.hashCode(this.defaultInteractionTime);
    result = 31 * result + Objects.hashCode(this.requiredInteractionTime);
    result = 31 * result + Objects.hashCode(this.localFileName);
    result = 31 * result + Objects.hashCode(this.sliderIncrement);
    result = 31 * result + Objects.hashCode(this.maxSessionLength);
    result = 31 * result + Objects.hashCode(this.minSessionLength);
    result = 31 * result + Objects.hashCode(this.productInternalName);
    result = 31 * result + Objects.hashCode(this.productExternalName);
    return result;
  }

  @Override
  public String toString() {
    return "ProductEventMetaDataVM(fileUrl=" + this.fileUrl + ", version=" + this.version
        + ", defaultInteractionTime=" + this.defaultInteractionTime + ", requiredInteractionTime=" + this.requiredInteractionTime
        + ", localFileName=" + this.localFileName + ", sliderIncrement=" + this.sliderIncrement
        + ", maxSessionLength=" + this.maxSessionLength + ", minSessionLength=" + this.minSessionLength
        + ", productInternalName=" + this.productInternalName + ", productExternalName=" + this.productExternalName + ")";
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // The sequence of writes here is the wire format, so the creator must read strings, flags and
    // longs in this same order.
    parcel.writeString(this.fileUrl);
    parcel.writeString(this.version);
    // each nullable Long is preceded by 1 when present and written as 0 when null
    Long defaultInteractionTime = this.defaultInteractionTime;
    // A default interaction time of 30 writes the int 1 followed by the long 30, while null writes
    // only the int 0 and no long.
    if (defaultInteractionTime != null) {
      parcel.writeInt(1);
      parcel.writeLong(defaultInteractionTime);
    } else {
      parcel.writeInt(0);
    }

    Long requiredInteractionTime = this.requiredInteractionTime;
    if (requiredInteractionTime != null) {
      parcel.writeInt(1);
      parcel.writeLong(requiredInteractionTime);
    } else {
      parcel.writeInt(0);
    }

    // localFileName sits between the two interaction times and the slider increment in the stream,
    // so it is written as a plain string at this exact point.
    parcel.writeString(this.localFileName);
    Long sliderIncrement = this.sliderIncrement;
    if (sliderIncrement != null) {
      parcel.writeInt(1);
      parcel.writeLong(sliderIncrement);
    } else {
      parcel.writeInt(0);
    }

    Long maxSessionLength = this.maxSessionLength;
    if (maxSessionLength != null) {
      parcel.writeInt(1);
      parcel.writeLong(maxSessionLength);
    } else {
      parcel.writeInt(0);
    }

    Long minSessionLength = this.minSessionLength;
    if (minSessionLength != null) {
      parcel.writeInt(1);
      parcel.writeLong(minSessionLength);
    } else {
      parcel.writeInt(0);
    }

    parcel.writeString(this.productInternalName);
    parcel.writeString(this.productExternalName);
  }


  public static final class ProductEventMetaDataCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
      // Arguments are evaluated left to right, so each readInt flag is taken just before its long,
      // and a flag of 0 skips the long and yields null. Reordering these arguments would shift
      // every later read.
      return new ProductEventMetaData(in.readString(), in.readString(), in.readInt() != 0 ? in.readLong() : null, in.readInt() != 0 ? in.readLong() : null, in.readString(), in.readInt() != 0 ? in.readLong() : null, in.readInt() != 0 ? in.readLong() : null, in.readInt() != 0 ? in.readLong() : null, in.readString(), in.readString());
    }

    @Override
    public Object[] newArray(int size) {
      return new ProductEventMetaData[size];
    }
  }

  static {
    CREATOR = new ProductEventMetaDataCreator();
  }
}
