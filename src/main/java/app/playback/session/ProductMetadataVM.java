/*
 * Holds product-level metadata: six strings (md5, several URLs and a local volume-test file name)
 * and an optional SystemRequirements. The strings go to the Parcel in declaration order. They are
 * followed by a presence flag and, when present, the block written by SystemRequirements' own
 * writeToParcel. ProductMetadataCreator reads the strings in the same order and asks
 * SystemRequirements.CREATOR for an object only when the flag is nonzero. Equality and hashing
 * cover all seven fields.
 */
package app.playback.session;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class ProductMetadataVM implements Parcelable {
  public static final Parcelable.Creator<ProductMetadataVM> CREATOR;
  /**
   * Kept as an opaque string; this class only stores, compares and parcels it.
   */
  public final String md5;
  public final String pictureUrl;
  public final String demoEmbedUrl;
  public final String sessionIconUrl;
  public final String volumeTestFileUrl;
  public final String localVolumeTestFileName;
  public final SystemRequirements systemRequirements;

  public ProductMetadataVM(String md5, String pictureUrl, String demoEmbedUrl, String sessionIconUrl, String volumeTestFileUrl, String localVolumeTestFileName, SystemRequirements systemRequirements) {
    this.md5 = md5;
    this.pictureUrl = pictureUrl;
    this.demoEmbedUrl = demoEmbedUrl;
    this.sessionIconUrl = sessionIconUrl;
    this.volumeTestFileUrl = volumeTestFileUrl;
    this.localVolumeTestFileName = localVolumeTestFileName;
    this.systemRequirements = systemRequirements;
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
    if (!(other instanceof ProductMetadataVM)) {
      return false;
    }
    ProductMetadataVM that = (ProductMetadataVM) other;
    // systemRequirements is compared through its own equals, so equality of two metadata objects
    // also depends on how SystemRequirements defines equality.
    return Objects.equals(this.md5, that.md5)
        && Objects.equals(this.pictureUrl, that.pictureUrl)
        && Objects.equals(this.demoEmbedUrl, that.demoEmbedUrl)
        && Objects.equals(this.sessionIconUrl, that.sessionIconUrl)
        && Objects.equals(this.volumeTestFileUrl, that.volumeTestFileUrl)
        && Objects.equals(this.localVolumeTestFileName, that.localVolumeTestFileName)
        && Objects.equals(this.systemRequirements, that.systemRequirements);
  }

  @Override
  public int hashCode() {
    // The six string hashes and the requirements hash fold in as 31 * running result + next, with
    // null adding 0.
    int result = Objects.hashCode(this.md5);
    result = 31 * result + Objects.hashCode(this.pictureUrl);
    result = 31 * result + Objects.hashCode(this.demoEmbedUrl);
    result = 31 * result + Objects.hashCode(this.sessionIconUrl);
    result = 31 * result + Objects.hashCode(this.volumeTestFileUrl);
    result = 31 * result + Objects.hashCode(this.localVolumeTestFileName);
    result = 31 * result + Objects.hashCode(this.systemRequirements);
    return result;
  }

  @Override
  public String toString() {
    return "ProductMetadataVM(md5=" + this.md5 + ", pictureUrl=" + this.pictureUrl
        + ", demoEmbedUrl=" + this.demoEmbedUrl + ", sessionIconUrl=" + this.sessionIconUrl
        + ", volumeTestFileUrl=" + this.volumeTestFileUrl + ", localVolumeTestFileName=" + this.localVolumeTestFileName
        + ", systemRequirements=" + this.systemRequirements + ")";
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(this.md5);
    parcel.writeString(this.pictureUrl);
    parcel.writeString(this.demoEmbedUrl);
    parcel.writeString(this.sessionIconUrl);
    parcel.writeString(this.volumeTestFileUrl);
    parcel.writeString(this.localVolumeTestFileName);
    // the requirements are preceded by 1 when present and written as 0 when null
    SystemRequirements systemRequirements;
    // Present requirements write 1 and then their own fields, while null writes only 0, so the
    // creator never tries to read a block that was not written.
    if ((systemRequirements = this.systemRequirements) != null) {
      parcel.writeInt(1);
      systemRequirements.writeToParcel(parcel, 0);
    } else {
      parcel.writeInt(0);
    }

  }


  public static final class ProductMetadataCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
      // Arguments are evaluated left to right, so all six strings are read before the flag. The
      // flag then decides whether SystemRequirements.CREATOR reads the rest or null is passed.
      return new ProductMetadataVM(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readInt() != 0 ? SystemRequirements.CREATOR.createFromParcel(in) : null);
    }

    @Override
    public Object[] newArray(int size) {
      return new ProductMetadataVM[size];
    }
  }

  static {
    CREATOR = new ProductMetadataCreator();
  }
}
