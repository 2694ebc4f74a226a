/*
 * Models one product event with an id, a title, a sort order, optional metadata, a list of
 * sessions and a mutable expanded flag. writeToParcel writes the scalars, then a presence-flagged
 * metadata block, then the session count followed by every session, and finally the flag as an
 * int. ProductEventCreator reads them back in that order and rebuilds the sessions as an
 * ArrayList. Because the expanded flag is part of equals and hashCode, toggling it changes both.
 */
package app.playback.session;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ProductEventVM implements Parcelable {
  public static final Parcelable.Creator<ProductEventVM> CREATOR;
  public final int id;
  public final String title;
  public final int order;
  public final ProductEventMetaData metadata;
  public final List<ProductEventSessionVM> sessions;
  /**
   * Unlike the other fields this one can change; it is parcelled as 1 or 0, and any nonzero int
   * restores it as true.
   */
  public boolean expanded;

  public ProductEventVM(int id, String title, int order, ProductEventMetaData metadata, List<ProductEventSessionVM> sessions, boolean expanded) {
    this.id = id;
    this.title = title;
    this.order = order;
    this.metadata = metadata;
    this.sessions = sessions;
    this.expanded = expanded;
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
    if (!(other instanceof ProductEventVM)) {
      return false;
    }
    ProductEventVM that = (ProductEventVM) other;
    return this.id == that.id
        && Objects.equals(this.title, that.title)
        && this.order == that.order
        && Objects.equals(this.metadata, that.metadata)
        && Objects.equals(this.sessions, that.sessions)
        && this.expanded == that.expanded;
  }

  @Override
  public int hashCode() {
    // The int id seeds the hash directly, and expanded adds 1 or 0 last, so two events that differ
    // only in expanded get hashes that differ by exactly 1.
    int result = this.id;
    result = 31 * result + Objects.hashCode(this.title);
    result = 31 * result + this.order;
    result = 31 * result + Objects.hashCode(this.metadata);
    result = 31 * result + Objects.hashCode(this.sessions);
    result = 31 * result + (this.expanded ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ProductEventVM(id=" + this.id + ", title=" + this.title + ", order=" + this.order
        + ", metadata=" + this.metadata + ", sessions=" + this.sessions + ", expanded=" + this.expanded + ")";
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeInt(this.id);
    parcel.writeString(this.title);
    parcel.writeInt(this.order);
    // the metadata is preceded by 1 when present and written as 0 when null
    ProductEventMetaData metadata;
    if ((metadata = this.metadata) != null) {
      parcel.writeInt(1);
      metadata.writeToParcel(parcel, 0);
    } else {
      parcel.writeInt(0);
    }

    Collection sessionList;
    // sessions must be non-null, since its size is written with no presence flag; an empty list
    // writes 0 and no session data.
    parcel.writeInt((sessionList = (Collection)this.sessions).size());
    Iterator iterator = sessionList.iterator();

    while(iterator.hasNext()) {
      ProductEventSessionVM session = (ProductEventSessionVM)iterator.next();
      session.writeToParcel(parcel, 0);
    }

    parcel.writeInt(this.expanded ? 1 : 0);
  }


  public static final class ProductEventCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
      int id = in.readInt();
      String title = in.readString();
      int order = in.readInt();
      ProductEventMetaData metadata;
      // A 0 here means no metadata was written, so the next int read is the session count.
      if (in.readInt() != 0) {
        metadata = ProductEventMetaData.CREATOR.createFromParcel(in);
      } else {
        metadata = null;
      }

      int sessionCount = in.readInt();
      ArrayList sessions = new ArrayList(sessionCount);

      // Sessions come back in the order they were written, and each one takes its full nested
      // block before the next begins.
      for(int index = 0; index != sessionCount; ++index) {
        sessions.add(ProductEventSessionVM.CREATOR.createFromParcel(in));
      }

      boolean expanded = in.readInt() != 0;
      return new ProductEventVM(id, title, order, metadata, sessions, expanded);
    }

    @Override
    public Object[] newArray(int size) {
      return new ProductEventVM[size];
    }
  }

  static {
    CREATOR = new ProductEventCreator();
  }
}
