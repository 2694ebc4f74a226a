/*
 * Drives the volume test before a session: it sets a starting volume, reports the volume maximum
 * to the view and controls playback of a test clip. When the device volume is fixed, volume goes
 * to the app's player and is saved in preferences; otherwise it goes to the music stream. On first
 * attach it also logs the user and the device's volume handling to analytics. Play, stop and mute
 * act on the inherited player and do nothing while that player is null.
 */
package com.miretec.ils.presentation.session.player.implementation;

import android.os.Build;

import app.context.ApplicationProvider;
import app.download.DownloadFeatureHelper;
import app.player.state.EndedState;
import app.player.state.IdleState;
import app.player.state.InitialState;
import app.player.state.PlaybackController;
import app.player.state.PlaybackState;
import app.player.state.ResumedState;
import app.playback.session.ProductEventVM;
import app.session.AudioVolumeController;
import app.session.view.SpeedTestView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.miretec.ils.data.repository.user.UserEntity;
import com.miretec.ils.data.repository.user.remote.UserPreferencesDataSource;
import com.miretec.ils.presentation.base.media.BaseMediaPlayerPresenter;

import kotlinx.coroutines.Job;

import moxy.InjectViewState;

import org.json.JSONException;
import org.json.JSONObject;

@InjectViewState
public final class VolumeTestPresenter extends BaseMediaPlayerPresenter<SpeedTestView> {
    public Job trackJob;
    public Job volumeJob;
    public ProductEventVM volumeTestState;
    public boolean muted;
    public final ApplicationProvider trackLocalSource;
    public final UserPreferencesDataSource userPreferencesDataSource;
    public final AudioVolumeController deviceVolumeManager;
    public final DownloadFeatureHelper assetFeatureManager;
    public final FirebaseCrashlytics firebaseCrashlytics;
    public boolean initialized;
    public int lastVolume;
    /**
     * This is the state onPlaybackClicked branches on; it starts as an InitialState.
     */
    public PlaybackState volumeLevelState;

    /**
     * With fixed device volume the value is an app level (maximum 100, per onFirstViewAttach) that
     * is saved and applied to the player; otherwise it is an index on stream 3 (music) with flags
     * 0, so no system volume panel appears. Either way the view is told the new value.
     */
    public final void setDeviceVolume(int volume) {
        if (this.deviceVolumeManager.isVolumeFixed()) {
            this.userPreferencesDataSource.setAudioVolume(volume);
            PlaybackController playbackController = this.player;
            if (playbackController != null) {
                playbackController.setVolume(volume);
            }
        } else {
            this.deviceVolumeManager.audioManager.setStreamVolume(3, volume, 0);
        }
        getViewState().notifyCurrentVolumeChanged(volume);
    }

    /**
     * The play/pause button: pauses while playing, restarts the clip from its start after a stop
     * or its end, and otherwise starts or continues playback.
     */
    public final void onPlaybackClicked() {
        PlaybackController playbackController = this.player;
        if (playbackController == null) {
            return;
        }
        PlaybackState state = this.volumeLevelState;
        if (state instanceof ResumedState) {
            playbackController.pause();
        } else if (state instanceof IdleState || state instanceof EndedState) {
            // After idle or end, play is followed by resume(0L) so the clip starts from position
            // 0.
            playbackController.play();
            playbackController.resume(0L);
        } else {
            // Any other state, including the initial one, resumes with -1 instead of a set
            // position.
            playbackController.resume(-1L);
        }
    }

    /**
     * The stop button: stops the clip and keeps it loaded; the view then offers a restart.
     */
    public final void stopSession() {
        PlaybackController playbackController = this.player;
        if (playbackController != null) {
            playbackController.stop(false);
        }
    }

    /**
     * Stores the flag and passes it to stop; stopSession makes the same call with false.
     */
    public final void setMuted(boolean muted) {
        this.muted = muted;
        PlaybackController playbackController = this.player;
        if (playbackController != null) {
            playbackController.stop(muted);
        }
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // When the volume is fixed, playback starts at the saved app volume with 100 as the
        // maximum. Otherwise it starts at a quarter of the stream maximum, truncated: a maximum of
        // 15 gives (int) 3.75 = 3, and 15 is sent as the maximum.
        kotlin.Pair volumes = this.deviceVolumeManager.isVolumeFixed() ? new kotlin.Pair<>(this.userPreferencesDataSource.getAudioVolume(), 100) : new kotlin.Pair<>(Integer.valueOf((int) (this.deviceVolumeManager.getMaxVolume() * 0.25d)), Integer.valueOf(this.deviceVolumeManager.getMaxVolume()));
        int intValue = ((Number) volumes.getFirst()).intValue();
        int intValue2 = ((Number) volumes.getSecond()).intValue();
        // The start volume is applied and shown before the maximum reaches the view.
        setDeviceVolume(intValue);
        getViewState().notifyMaxVolumeChanged(intValue2);
        AudioVolumeController deviceVolumeManager = this.deviceVolumeManager;
        UserEntity currentUser = deviceVolumeManager.getUserPreferencesDataSource().getCurrentUser();
        // Without a current user no analytics event is sent.
        if (currentUser != null) {
            // Reports the device and its volume handling to analytics
            try {
                JSONObject user = new JSONObject();
                user.put("userId", currentUser.getId());
                user.put("userEmail", currentUser.getEmail());
                JSONObject deviceInfo = new JSONObject();
                deviceInfo.put("user", user);
                // Manufacturer and model are joined by two spaces.
                deviceInfo.put("device", Build.MANUFACTURER + "  " + Build.MODEL);
                // This reads the fixed-volume flag straight from the AudioManager, not through the
                // controller method used above.
                deviceInfo.put("isVolumeFixed", deviceVolumeManager.audioManager.isVolumeFixed());
                kotlin.Pair[] params = new kotlin.Pair[1];
                params[0] = new kotlin.Pair<>("device.info", deviceInfo.toString());
                // The whole JSON goes as one string under the key device.info in the event bundle.
                deviceVolumeManager.getAnalyticsManager().logEvent("device_volume_info", androidx.core.os.BundleKt.bundleOf(params));
            } catch (JSONException exception) {
                // JSONException is checked, so it is rethrown unchecked and the overriding method
                // needs no throws clause.
                throw sneakyThrow(exception);
            }
        }
    }

    public VolumeTestPresenter(ApplicationProvider trackLocalSource, UserPreferencesDataSource userPreferencesDataSource, AudioVolumeController deviceVolumeManager, DownloadFeatureHelper assetFeatureManager, FirebaseCrashlytics firebaseCrashlytics) {
        this.trackLocalSource = trackLocalSource;
        this.userPreferencesDataSource = userPreferencesDataSource;
        this.deviceVolumeManager = deviceVolumeManager;
        this.assetFeatureManager = assetFeatureManager;
        this.firebaseCrashlytics = firebaseCrashlytics;
        this.initialized = true;
        this.lastVolume = -404;
        // Because the state starts as an InitialState, the first play click takes the resume(-1L)
        // branch.
        this.volumeLevelState = new InitialState(-404);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
