/*
 * Starts SessionPlayerActivity for an event with no user extra over a generated 15 s silent clip,
 * and drives the volume test fragment the host shows first. After Play, settle lets the real
 * player advance past 1000; the seek bar's listener is then called directly as user input, and the
 * music stream volume is read back through AudioManager. Selecting the Skip menu item replaces the
 * fragment in the holder with SessionPlayerFragment.
 */
package app.session.player.flow;

import com.miretec.ils.RobolectricHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import app.playback.session.ProductEventMetaData;
import app.playback.session.ProductEventVM;

import com.miretec.ils.MiretecApp;
import com.miretec.ils.R;
import com.miretec.ils.presentation.session.player.base.implementation.SessionPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Volume test: Play opens the host on the volume test, its clip plays (the progress moves), the
 * seek bar sets the device music volume, and Skip moves on to the session player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MiretecApp.class)
public class VolumeTestFragmentTest {

    private static void settle(long millis) throws InterruptedException {
        // 100 ms of looper time per step plus 20 ms of real sleep; settle(3000) is 30 steps and
        // about 0.6 s of real time for the player thread.
        for (long waited = 0; waited < millis; waited += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    @Test
    public void clipPlaysSeekBarSetsTheVolumeAndSkipOpensThePlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RobolectricHost.bindAudioPlayerService(app);
        // The clip must exist before the activity starts so the fragment can load it.
        RobolectricHost.silentMp3(new File(app.getFilesDir(), "calm/calm_vlt.mp3"), 15.0);
        ProductEventMetaData metadata = new ProductEventMetaData(null, "1.0", 20L, 20L, "calm_event_1", 5L, 40L, 10L, "calm", "Calm");
        Intent intent = new Intent(app, SessionPlayerActivity.class)
                .putExtra("product.id", 1)
                .putExtra("product.event", new ProductEventVM(101, "Warm-up", 1, metadata, new ArrayList<>(), false));

        SessionPlayerActivity activity = Robolectric.buildActivity(SessionPlayerActivity.class, intent).setup().get();
        settle(1000);
        VolumeTestFragment fragment = (VolumeTestFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_holder);

        // Play is found by id in the fragment's own view; clicking it starts the clip.
        fragment.getView().findViewById(R.id.button_session_state).performClick();
        settle(3000);
        assertTrue("progress " + fragment.getPresenter().player.getPosition(),
                fragment.getPresenter().player.getPosition() >= 1000L);

        SeekBar seekBar = fragment.getView().findViewById(R.id.seek_bar_volume);
        // Calling the listener directly skips moving the thumb; fromUser true marks the change as
        // the user's, and progress 5 must become stream volume 5 unchanged.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 5, true);
        AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(5, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Called directly with a RoboMenuItem carrying the skip id, without any options menu being
        // inflated.
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_skip));
        settle(1000);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_holder);
        // The holder is read again because Skip replaces the fragment there.
        assertTrue(String.valueOf(shown), shown instanceof SessionPlayerFragment);
    }
}
