/*
 * Builds VolumeTestPresenter by hand from real app objects on the Robolectric application, with no
 * view attached, and reads its effects back from AudioManager.
 */
package com.miretec.ils.presentation.session.player.implementation;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;

import app.analytics.AnalyticsTracker;
import app.context.ApplicationProvider;
import app.download.DownloadFeatureHelper;
import app.session.AudioVolumeController;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.miretec.ils.data.repository.user.remote.UserPreferencesDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Volume test: the first attach sets the music stream to a quarter of its maximum, and the seek
 * bar's value becomes the device music volume.
 */
@RunWith(RobolectricTestRunner.class)
public class VolumeTestPresenterTest {

    @Test
    public void seekBarValueBecomesTheDeviceMusicVolume() {
        Application app = RuntimeEnvironment.getApplication();
        // One preferences instance is shared by the volume controller and the presenter.
        UserPreferencesDataSource preferences = new UserPreferencesDataSource(app);
        AudioVolumeController volume = new AudioVolumeController(app, preferences, new AnalyticsTracker(app));
        VolumeTestPresenter presenter = new VolumeTestPresenter(new ApplicationProvider(app), preferences, volume,
                new DownloadFeatureHelper(app), FirebaseCrashlytics.getInstance());
        AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        presenter.onFirstViewAttach();
        // The cast truncates: with a maximum of 15, 15 × 0.25 = 3.75 gives 3.
        assertEquals((int) (max * 0.25d), audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        // max - 1 lies inside the stream's range, so the expected value does not depend on
        // clamping.
        presenter.setDeviceVolume(max - 1);
        assertEquals(max - 1, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
