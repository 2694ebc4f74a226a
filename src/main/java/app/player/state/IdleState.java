package app.player.state;

import android.os.Parcel;

/**
 * An idle state represents that player is not playing now.
 * It's triggered, when player reports the idle playback state.
 *
 * @property audioId An id of a requested track.
 */
public final class IdleState extends PlaybackState {

    // Fields
    public final int audioId;

    //Open constructor
    public IdleState(int audioId) {
        this.audioId = audioId;
    }

    /**
     * Return id of the idle audio.
     *
     * @return Idle audio id.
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
        // Only another IdleState with the same id is equal. Other state classes with the same id
        // never are.
        if (!(other instanceof IdleState)) {
            return false;
        }
        final IdleState that = (IdleState) other;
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
        return "PlaybackIdleState(audioId=" + audioId + ')';
    }

    // Reading audio ID from parcel
    public static final Creator<IdleState> CREATOR = new IdleStateCreator();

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

    public static final class IdleStateCreator implements Creator<IdleState> {
        @Override
        public IdleState createFromParcel(Parcel in) {
            return new IdleState(in.readInt());
        }

        @Override
        public IdleState[] newArray(int size) {
            return new IdleState[size];
        }
    }
}
