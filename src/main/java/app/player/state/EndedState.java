package app.player.state;

import android.os.Parcel;

/**
 * An ended state represents playback end event.
 * It's triggered, when player finishes playback.
 *
 * @property audioId An id of a track, that finished playback.
 */
public final class EndedState extends PlaybackState {

    // Fields
    public final int audioId;

    //Open constructor
    public EndedState(int audioId) {
        this.audioId = audioId;
    }

    /**
     * Return id of the ended audio.
     *
     * @return Ended audio id.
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
        // Only another EndedState with the same id is equal. Other state classes with the same id
        // never are.
        if (!(other instanceof EndedState)) {
            return false;
        }
        final EndedState that = (EndedState) other;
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
        return "PlaybackEndedState(audioId=" + audioId + ')';
    }

    // Reading audio ID from parcel
    public static final Creator<EndedState> CREATOR = new EndedStateCreator();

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

    public static final class EndedStateCreator implements Creator<EndedState> {
        @Override
        public EndedState createFromParcel(Parcel in) {
            return new EndedState(in.readInt());
        }

        @Override
        public EndedState[] newArray(int size) {
            return new EndedState[size];
        }
    }
}
