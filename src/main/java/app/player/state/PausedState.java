package app.player.state;

import android.os.Parcel;

/**
 * A paused state represents player state, which occurs when the player is ready but not set to play.
 *
 * @property audioId An id of a paused track.
 */
public final class PausedState extends PlaybackState {

    // Fields
    public final int audioId;

    //Open constructor
    public PausedState(int audioId) {
        this.audioId = audioId;
    }

    /**
     * Return id of the paused audio.
     *
     * @return Paused audio id.
     */
    @Override
    public int getAudioId() {
        // Returns this class's own field, the track id.
        return audioId;
    }

    // Equals method
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Only another PausedState with the same id is equal. Other state classes with the same id
        // never are.
        if (!(other instanceof PausedState)) {
            return false;
        }
        final PausedState that = (PausedState) other;
        return this.audioId == that.audioId;
    }

    // Hashcode
    @Override
    public int hashCode() {
        // The id is the hash, which matches equals because equals compares only the id.
        return audioId;
    }

    // ToString
    @Override
    public String toString() {
        return "PlaybackPausedState(audioId=" + audioId + ')';
    }

    // Reading audio ID from parcel
    public static final Creator<PausedState> CREATOR = new PausedStateCreator();

    // Parcelable methods implementation
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes one int, which createFromParcel reads back as the id.
        parcel.writeInt(audioId);
    }

    public static final class PausedStateCreator implements Creator<PausedState> {
        @Override
        public PausedState createFromParcel(Parcel in) {
            return new PausedState(in.readInt());
        }

        @Override
        public PausedState[] newArray(int size) {
            return new PausedState[size];
        }
    }
}
