package app.player.state;

import android.os.Parcel;

import java.util.Objects;

/**
 * An error state represents playback failure event.
 * It's triggered, when player reports an error or an unknown playback state.
 *
 * @property audioId An id of a track, that caused error.
 * @property cause A detailed cause, which occurred with player.
 */
public final class ErrorState extends PlaybackState {

    // Fields
    public final int audioId;
    /**
     * May be null; equals, hashCode and toString all accept a null cause.
     */
    public final Throwable cause;

    //Constructor
    public ErrorState(int audioId, Throwable cause) {
        this.audioId = audioId;
        this.cause = cause;
    }

    /**
     * Return id of the failed audio.
     *
     * @return Failed audio id.
     */
    @Override
    public int getAudioId() {
        return audioId;
    }

    // Equals method
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ErrorState)) {
            return false;
        }
        final ErrorState that = (ErrorState) other;
        // Causes are compared with Objects.equals, and Throwable's own equals is identity. Two new
        // IllegalArgumentException errors for the same id are therefore unequal.
        return this.audioId == that.audioId && Objects.equals(this.cause, that.cause);
    }

    // Hashcode
    @Override
    public int hashCode() {
        int result = audioId;
        // For example, audioId 7 with a null cause gives 31 * 7 + 0 = 217.
        result = 31 * result + (cause != null ? cause.hashCode() : 0);
        return result;
    }

    // ToString
    @Override
    public String toString() {
        return "PlaybackErrorState(audioId=" + audioId + ", cause=" + cause + ')';
    }

    // Reading audio ID and cause from parcel
    public static final Creator<ErrorState> CREATOR = new ErrorStateCreator();

    // Parcelable methods implementation
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order must match createFromParcel: first the int, then the cause.
        parcel.writeInt(audioId);
        parcel.writeSerializable(cause);
    }

    public static final class ErrorStateCreator implements Creator<ErrorState> {
        @Override
        public ErrorState createFromParcel(Parcel in) {
            // The cause comes back as a new object, so unless its class overrides equals, the
            // result is not equal to the written state.
            return new ErrorState(in.readInt(), (Throwable) in.readSerializable());
        }

        @Override
        public ErrorState[] newArray(int size) {
            return new ErrorState[size];
        }
    }
}
