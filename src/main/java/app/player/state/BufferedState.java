package app.player.state;

import android.os.Parcel;

/**
 * A buffered state represents playback buffer event.
 * It's triggered, when player is under buffering.
 *
 * @property audioId An id of a track, that caused buffering.
 */
public final class BufferedState extends PlaybackState {

    // Fields
    public final int audioId;

    //Open constructor
    public BufferedState(int audioId) {
        this.audioId = audioId;
    }

    /**
     * Return id of the buffered audio.
     *
     * @return Buffered audio id.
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
        // Only another BufferedState with the same id is equal. Other state classes with the same
        // id never are.
        if (!(other instanceof BufferedState)) {
            return false;
        }
        final BufferedState that = (BufferedState) other;
        return this.audioId == that.audioId;
    }

    // Hashcode
    @Override
    public int hashCode() {
        // The id is the hash, which matches equals because equals compares nothing else.
        return audioId;
    }

    // ToString
    @Override
    public String toString() {
        return "PlaybackBufferedState(audioId=" + audioId + ')';
    }

    // Reading audio ID from parcel
    public static final Creator<BufferedState> CREATOR = new BufferedStateCreator();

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

    public static final class BufferedStateCreator implements Creator<BufferedState> {
        @Override
        public BufferedState createFromParcel(Parcel in) {
            return new BufferedState(in.readInt());
        }

        @Override
        public BufferedState[] newArray(int size) {
            return new BufferedState[size];
        }
    }
}
