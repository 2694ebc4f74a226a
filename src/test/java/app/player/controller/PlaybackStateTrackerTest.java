/*
 * Drives PlaybackStateTracker by hand, with no player behind it: the test sets the track id, calls
 * the player-listener callbacks directly and reads the tracker's state holder after each call,
 * then checks that a state's position field is independent of its track id.
 */
package app.player.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.player.state.EndedState;
import app.player.state.ErrorState;
import app.player.state.PausedState;
import app.player.state.PlaybackState;
import app.player.state.ResumedState;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Audio playback: the player's callbacks become the app's playback states, each carrying the
 * current track id, and a state's position is its own field.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackStateTrackerTest {

    @Test
    public void playerCallbacksBecomeStatesOfTheCurrentTrack() {
        PlaybackStateTracker tracker = new PlaybackStateTracker();
        // The id must be set before any callback, since each state built afterwards carries it;
        // assertEquals against freshly built states passes only because state equality compares
        // contents, here the track id 42.
        tracker.audioId.set(42);

        tracker.onPlayerStateChanged(true, Player.STATE_READY);
        assertEquals(new ResumedState(42), tracker.state.getValue());

        // Same READY state but playWhenReady false: the flag alone switches resumed to paused.
        tracker.onPlayerStateChanged(false, Player.STATE_READY);
        assertEquals(new PausedState(42), tracker.state.getValue());

        tracker.onPlayerStateChanged(false, Player.STATE_ENDED);
        assertEquals(new EndedState(42), tracker.state.getValue());

        // Only the state's type is checked here, not its track id or the exception it holds.
        tracker.onPlayerError(ExoPlaybackException.createForSource(new java.io.IOException("gone")));
        assertTrue(tracker.state.getValue() instanceof ErrorState);
    }

    @Test
    public void positionIsKeptApartFromTheTrackId() {
        PlaybackState state = new PausedState(42);
        state.position = 17;
        assertEquals(42, state.getAudioId());
        assertEquals(17, state.position);
    }
}
