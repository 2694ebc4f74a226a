/*
 * Turns player events into PlaybackState values published on the state flow, which holds null
 * until the first mapped event arrives. Each published state is tagged with the current value of
 * audioId, which code outside this class sets and which starts at -404. Three callbacks publish
 * states: onPlayerStateChanged, onPlayerError and onTracksChanged. All other callbacks only
 * forward to the interface defaults.
 */
package app.player.controller;

import app.player.state.BufferedState;
import app.player.state.EndedState;
import app.player.state.ErrorState;
import app.player.state.IdleState;
import app.player.state.InitialState;
import app.player.state.PausedState;
import app.player.state.PlaybackState;
import app.player.state.ResumedState;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * A state tracker, which turns player events into playback states.
 */
public final class PlaybackStateTracker implements Player.EventListener {

    // Fields
    public final AtomicInteger audioId = new AtomicInteger(-404);

    // Exposed flows
    public final MutableStateFlow<PlaybackState> state = StateFlowKt.MutableStateFlow(null);

    // Methods
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        // The codes are the Player.STATE_* constants. MutableStateFlow skips a value equal to the
        // current one, so two idle events for id 7 emit only once.
        switch (state) {
            case 1: // idle
                // audioId is read when each event fires, so changing it later never alters states
                // already published.
                this.state.setValue(new IdleState(audioId.get()));
                break;
            case 4: // ended
                this.state.setValue(new EndedState(audioId.get()));
                break;
            case 2: // buffering
                this.state.setValue(new BufferedState(audioId.get()));
                break;
            case 3: // ready
                // Ready splits on playWhenReady: (true, 3) gives ResumedState(id) and (false, 3)
                // gives PausedState(id).
                this.state.setValue(playWhenReady ? new ResumedState(audioId.get()) : new PausedState(audioId.get()));
                break;
            default:
                // An unexpected code is reported as an ErrorState with a fresh exception that has
                // no message. Because ErrorState equality compares causes and exceptions compare
                // by identity, each such event emits anew.
                this.state.setValue(new ErrorState(audioId.get(), new IllegalArgumentException()));
                break;
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // The player's exception is kept as the cause, so it is written into the parcel when the
        // state is parcelled.
        state.setValue(new ErrorState(audioId.get(), error));
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // An empty track group array publishes nothing and leaves the previous state in place.
        if (!trackGroups.isEmpty()) {
            state.setValue(new InitialState(audioId.get()));
        }
    }

    /**
     * This and the following overrides publish nothing. Changing them will not affect the flow
     * unless they set a state.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters error) {
        Player.EventListener.super.onPlaybackParametersChanged(error);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.EventListener.super.onIsLoadingChanged(isLoading);
    }

    /**
     * This callback also receives state codes but is not mapped. Only onPlayerStateChanged feeds
     * the switch.
     */
    @Override
    public void onPlaybackStateChanged(int state) {
        Player.EventListener.super.onPlaybackStateChanged(state);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.EventListener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
    }

    @Override
    public void onStaticMetadataChanged(List list) {
        Player.EventListener.super.onStaticMetadataChanged(list);
    }

    @Override
    public void onLoadingChanged(boolean isEmpty) {
        Player.EventListener.super.onLoadingChanged(isEmpty);
    }

    @Override
    public void onSeekProcessed() {
        Player.EventListener.super.onSeekProcessed();
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.EventListener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        Player.EventListener.super.onEvents(player, events);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.EventListener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.EventListener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffle) {
        Player.EventListener.super.onShuffleModeEnabledChanged(shuffle);
    }

    /**
     * A play or pause request reaches the flow only through the ready case of
     * onPlayerStateChanged, not through this callback.
     */
    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.EventListener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }
}
