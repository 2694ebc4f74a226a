package app.player.state;

import android.os.Parcel;

/**
 * A resumed state represents player state, which occurs on player has started or resumed playback.
 * It's triggered, when playback is in a ready state and the player is set to play.
 *
 * @property audioId An id of a resumed track.
 */
public final class ResumedState extends PlaybackState {

    // Fields
    public final int audioId;

    //Open constructor
    public ResumedState(int audioId) {
        this.audioId = audioId;
    }

    /**
     * Return id of the resumed audio.
     *
     * @return Resumed audio id.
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
        // Only another ResumedState with the same id is equal. Other state classes with the same
        // id, such as PausedState, never are.
        if (!(other instanceof ResumedState)) {
            return false;
        }
        final ResumedState that = (ResumedState) other;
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
        return "PlaybackResumedState(audioId=" + audioId + ")";
    }

    // Reading audio ID from parcel
    public static final Creator<ResumedState> CREATOR = new ResumedStateCreator();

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

    public static final class ResumedStateCreator implements Creator<ResumedState> {
        @Override
        public ResumedState createFromParcel(Parcel in) {
            return new ResumedState(in.readInt());
        }

        @Override
        public ResumedState[] newArray(int size) {
            return new ResumedState[size];
        }
    }
}
