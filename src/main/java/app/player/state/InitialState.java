package app.player.state;

import android.os.Parcel;

/**
 * An initial state represents that new tracks were set on the player.
 * It's triggered, when the player's track groups change and are present.
 *
 * @property audioId An id of an initially set audio.
 */
public final class InitialState extends PlaybackState {

    // Fields
    public final int audioId;

    //Open constructor
    public InitialState(int audioId) {
        this.audioId = audioId;
    }

    /**
     * Return id of initial audio.
     *
     * @return Initial audio id.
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
        // Only another InitialState with the same id is equal. Other state classes with the same
        // id never are.
        if (!(other instanceof InitialState)) {
            return false;
        }
        final InitialState that = (InitialState) other;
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
        return "PlaybackInitialState(audioId=" + audioId + ')';
    }

    // Reading audio ID from parcel
    public static final Creator<InitialState> CREATOR = new InitialStateCreator();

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

    public static final class InitialStateCreator implements Creator<InitialState> {

        @Override
        public InitialState createFromParcel(Parcel in) {
            return new InitialState(in.readInt());
        }

        @Override
        public InitialState[] newArray(int size) {
            return new InitialState[size];
        }
    }
}
