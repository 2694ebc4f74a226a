/*
 * Plays a silent MP3 through a real SimpleExoPlayer with PlaybackStateTracker attached as a
 * listener, and records the distinct states the tracker publishes for audio id 7. A second
 * listener reads tracker.state after each track or player-state callback. It keeps that state only
 * when it differs from the last one kept, so seen is the sequence of changes. The main looper is
 * pumped until the tracker reports EndedState; the test then checks that Initial and Resumed
 * appeared and that Ended came last.
 */
package app.player.controller;

import com.miretec.ils.RobolectricHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import app.player.state.EndedState;
import app.player.state.InitialState;
import app.player.state.PlaybackState;
import app.player.state.ResumedState;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Audio playback under Robolectric: a player with the state tracker attached plays a silent MP3
 * file from disk (no decoder is registered, so the player runs on its own clock) and publishes
 * Initial, Resumed and finally Ended for the current track.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackStateTrackerPlayerTest {

    @Test
    public void aClipFromDiskPlaysToItsEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // RobolectricHost writes the silent clip into filesDir and returns that file.
        File clip = RobolectricHost.silentMp3(new File(app.getFilesDir(), "clip.mp3"), 2.0);
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(app).build();
        PlaybackStateTracker tracker = new PlaybackStateTracker();
        player.addListener(tracker);
        // The tracker's states carry this id, so every expected state is built with 7.
        tracker.audioId.set(7);
        List<PlaybackState> seen = new ArrayList<>();
        // Added after the tracker, so on each player callback it reads the state just published.
        player.addListener(new Player.EventListener() {
            private void record() {
                PlaybackState state = tracker.state.getValue();
                // A null state is skipped, and a state equal to the last recorded one is not added
                // again.
                if (state != null && (seen.isEmpty() || !seen.get(seen.size() - 1).equals(state))) {
                    seen.add(state);
                }
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                record();
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                record();
            }
        });

        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(clip)));
        player.prepare();
        player.setPlayWhenReady(true);
        // At most 100 rounds of 100 ms of main-looper time with 20 ms sleeps, ending early once
        // Ended is published.
        for (int i = 0; i < 100 && !(tracker.state.getValue() instanceof EndedState); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // The player is released before the assertions, so a failed assertion does not leave it
        // running.
        player.release();

        // The recorded sequence is the failure message, so a failure shows the order in which
        // states arrived.
        assertTrue(seen.toString(), seen.contains(new InitialState(7)));
        assertTrue(seen.toString(), seen.contains(new ResumedState(7)));
        assertEquals(seen.toString(), new EndedState(7), seen.get(seen.size() - 1));
    }
}
