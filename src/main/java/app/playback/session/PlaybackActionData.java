/*
 * Holds a list of playback actions and an optional last position, and moves both across an Android
 * Parcel. writeToParcel writes the action count, then each action in list order through its own
 * writeToParcel, then a presence-flagged position. PlaybackActionDataCreator reads the same values
 * back in the same order, so a change to either side must be matched on the other. Equality and
 * hashing cover both fields, including the mutable position.
 */
package app.playback.session;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class PlaybackActionData implements Parcelable {
  public static final Parcelable.Creator<PlaybackActionData> CREATOR;
  public final List<PlaybackActionVM> actions;
  public Integer sspLastPosition;

  public PlaybackActionData(List<PlaybackActionVM> actions, Integer sspLastPosition) {
    this.actions = actions;
    this.sspLastPosition = sspLastPosition;

  }

  /**
   * Starts with an empty, growable list and no position, so any two instances built this way are
   * equal.
   */
  public PlaybackActionData() {
    this(new ArrayList(), null);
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
    if (!(other instanceof PlaybackActionData)) {
      return false;
    }
    PlaybackActionData that = (PlaybackActionData) other;
    return Objects.equals(this.actions, that.actions) && Objects.equals(this.sspLastPosition, that.sspLastPosition);
  }

  @Override
  public int hashCode() {
    int result = Objects.hashCode(this.actions);
    result = 31 * result + Objects.hashCode(this.sspLastPosition);
    return result;
  }

  @Override
  public String toString() {
    return "PlaybackActionDataVM(actions=" + this.actions + ", sspLastPosition=" + this.sspLastPosition + ")";
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Collection actionList = this.actions;
    parcel.writeInt(actionList.size());

    PlaybackActionVM action;
    // The element is fetched in the loop body and written in the update step, so each action is
    // written right after it is taken from the iterator.
    for(Iterator iterator = actionList.iterator(); iterator.hasNext(); action.writeToParcel(parcel, 0)) {
      action = (PlaybackActionVM)iterator.next();
    }

    // a nullable value is preceded by 1 when present and written as 0 when null
    Integer lastPosition = this.sspLastPosition;
    // A position of 42 puts the ints 1 and 42 in the parcel, while null puts only 0, which the
    // creator reads as absent.
    if (lastPosition != null) {
      parcel.writeInt(1);
      parcel.writeInt(lastPosition);
    } else {
      parcel.writeInt(0);
    }

  }


  public static final class PlaybackActionDataCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
      // An empty list was written as count 0, so the loop is skipped and an empty ArrayList is
      // restored.
      int count = in.readInt();
      ArrayList actions = new ArrayList(count);

      for(int index = 0; index != count; ++index) {
        actions.add(PlaybackActionVM.CREATOR.createFromParcel(in));
      }

      Integer sspLastPosition;
      if (in.readInt() != 0) {
        sspLastPosition = in.readInt();
      } else {
        sspLastPosition = null;
      }

      return new PlaybackActionData(actions, sspLastPosition);
    }

    @Override
    public Object[] newArray(int size) {
      return new PlaybackActionData[size];
    }
  }

  static {
    CREATOR = new PlaybackActionDataCreator();
  }
}
