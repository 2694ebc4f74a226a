package app.player.state;

import android.os.Parcelable;

/**
 * A base state of the state tracker, which shows player state with an audio id bound.
 * It's published into the tracker's state flow.
 */
public abstract class PlaybackState implements Parcelable {

    // Fields
    /**
     * The player position in whole seconds when the state was published (set by the controller).
     */
    public int position = -404;

    /**
     * Returns an audio id of a player state, which emits on a current event.
     *
     * @return Associated audio id.
     */
    public abstract int getAudioId();
}
