/*
 * Wraps a SimpleExoPlayer behind PlaybackController and exposes its state as flows. prepare loads
 * a track's soundUri as a progressive source, stores the track id in the PlaybackStateTracker,
 * gives the track to the description adapter and hands the notification manager the player or
 * null. play, pause, resume and stop then drive the same player. The tracker, a player listener,
 * supplies states that subscribeToMediaState stamps with the current second;
 * subscribeToActiveProgress joins these with a 100 ms position poll to emit progress only while
 * resumed.
 */
package app.player.controller

import android.content.Context
import app.media.notification.MediaNotificationManager
import app.media.progress.MediaProgress
import app.media.track.MediaDescriptionAdapter
import app.media.track.TrackInfo
import app.player.state.PlaybackController
import app.player.state.PlaybackState
import app.player.state.ResumedState
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Clock
import com.google.android.exoplayer2.util.EventLogger
import com.miretec.ils.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlin.math.floor

class ExoMediaController(
    private val context: Context,
    private val metadataAdapter: MediaDescriptionAdapter,
    private val notificationManager: MediaNotificationManager
) : PlaybackController {
    /**
     * Passing true to setAudioAttributes lets ExoPlayer handle audio focus itself, and EventLogger
     * logs player events using the same track selector.
     */
    val player = DefaultTrackSelector(context)
        .let { trackSelector ->
            SimpleExoPlayer.Builder(context)
                .setClock(Clock.DEFAULT)
                .setTrackSelector(trackSelector)
                .build()
                .also {
                    it.addAnalyticsListener(EventLogger(trackSelector))
                    it.setAudioAttributes(
                        AudioAttributes.Builder()
                            .setContentType(C.CONTENT_TYPE_MUSIC)
                            .setUsage(C.USAGE_MEDIA)
                            .build(),
                        true
                    )
                }
        }

    /**
     * Added as a player listener at construction, before any prepare call; prepare writes the
     * current track id into its audioId.
     */
    private val playbackStateTracker = PlaybackStateTracker().also {
        player.addListener(it)
    }

    /**
     * Only prepares the player; playback starts only if playWhenReady is already true, for example
     * after resume.
     */
    override fun play() {
        player.prepare()
    }

    override fun pause() {
        player.playWhenReady = false
    }

    override fun stop(playWhen: Boolean) {
        player.stop(playWhen)
        player.playWhenReady = false
    }

    override fun resume(position: Long) {
        with(player) {
            playWhenReady = true
            // -1 means keep the current position and just continue playing.
            if (position != -1L) {
                seekTo(currentWindowIndex, position)
            }
        }
    }

    override fun prepare(track: TrackInfo, playWhenReady: Boolean) {
        playbackStateTracker.audioId.set(track.trackId)
        with(track) {
            val mediaSource = ProgressiveMediaSource.Factory(
                DefaultDataSourceFactory(context, context.getString(R.string.app_name)),
                DefaultExtractorsFactory()
            ).createMediaSource(MediaItem.fromUri(soundUri))
            player.setMediaSource(mediaSource)
        }
        player.prepare()

        metadataAdapter.currentTrack = track
        notificationManager.setPlayer(if (playWhenReady) player else null)
    }

    override fun setVolume(repeatMode: Int) {
        // The value is read as a percentage: 50 gives a volume of 0.5, and 100 gives full volume.
        player.volume = repeatMode.toFloat() / 100
    }

    override fun setPosition(position: Long) {
        player.seekTo(player.currentWindowIndex, position)
    }

    override fun getPosition(): Long {
        return player.currentPosition
    }

    fun subscribeToMediaState(): Flow<PlaybackState> {
        return playbackStateTracker.state.filterNotNull().onEach {
            // Overwrites position with whole seconds rounded down: 2,750 ms gives 2.
            it.position = floor(player.currentPosition / 1000.0).toInt()
        }
    }

    fun subscribeToActiveProgress(): Flow<MediaProgress> {
        // Current playback position in seconds, polled every 100 ms
        val mediaCurrentPosition = flow {
            // Loops until the collecting coroutine is cancelled.
            while (true) {
                emit((player.currentPosition / 1000L).toInt())
                delay(100L)
            }
        }
        // combine emits again on each new state or position, and conflate keeps only the latest
        // second for a slow collector. Non-resumed states map to null and are dropped, so a
        // ResumedState for track 7 at 12,400 ms gives MediaProgress(7, 12).
        return subscribeToMediaState()
            .combine(mediaCurrentPosition.conflate()) { state, currentPosition ->
                when (state) {
                    is ResumedState -> MediaProgress(state.audioId, currentPosition)
                    else -> null
                }
            }
            .filterNotNull()
    }

}
