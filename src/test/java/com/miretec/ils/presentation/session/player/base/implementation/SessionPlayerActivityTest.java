/*
 * Starts SessionPlayerActivity for product 1 with AudioPlayerService bound in place. It checks
 * which stream the volume keys control and which fragment is shown, then presses Back and searches
 * the service starts for the stop code.
 */
package com.miretec.ils.presentation.session.player.base.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioManager;

import androidx.fragment.app.Fragment;

import app.session.player.flow.VolumeTestFragment;

import com.miretec.ils.MiretecApp;
import com.miretec.ils.R;
import com.miretec.ils.services.AudioPlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Session host: it opens on the volume test, keeps the volume keys on the music stream, and Back
 * while no player fragment is shown stops the audio service (action code 101) and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MiretecApp.class)
public class SessionPlayerActivityTest {

    @Test
    public void hostOpensOnTheVolumeTestAndBackStopsTheAudioService() {
        Application app = RuntimeEnvironment.getApplication();
        // The host's part: Robolectric connects bindService only to a service registered with it.
        AudioPlayerService service = Robolectric.buildService(AudioPlayerService.class).create().get();
        // Registering the binder for the service's component connects the activity's bindService
        // to this instance, which was already created; onBind(null) supplies that binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AudioPlayerService.class), service.onBind(null));

        Intent intent = new Intent(app, SessionPlayerActivity.class).putExtra("product.id", 1);
        SessionPlayerActivity activity = Robolectric.buildActivity(SessionPlayerActivity.class, intent).setup().get();
        // Runs the tasks posted during setup, such as fragment commits, before the holder is read.
        ShadowLooper.idleMainLooper();

        assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_holder);
        assertTrue(String.valueOf(shown), shown instanceof VolumeTestFragment);

        // Back is pressed while the volume test is still shown, so no player fragment is present.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        int code = -1;
        // Drains started services until one carries action.code 101; a missing extra reads as -1,
        // and if none matches, code keeps the last value seen and the assertion fails.
        for (Intent started = shadowOf(app).getNextStartedService(); started != null && code != 101;
             started = shadowOf(app).getNextStartedService()) {
            code = started.getIntExtra("action.code", -1);
        }
        assertEquals(101, code);
    }
}
