/*
 * Creates AudioPlayerService, takes ExoMediaController from its LocalBinder, and plays a silent
 * MP3 written into the service's files directory. The main looper is idled in steps until the
 * position passes 1.5 s. The foreground notification and the volume mapping are then checked
 * before the service is destroyed.
 */
package com.miretec.ils.services;

import com.miretec.ils.RobolectricHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import app.media.track.TrackInfo;
import app.player.controller.ExoMediaController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Audio playback: the bound service's controller plays a clip from disk (its position moves),
 * sets the player volume, and the media notification puts the service in the foreground.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerServiceTest {

    @Test
    public void controllerPlaysAClipAndTheNotificationIsPosted() throws Exception {
        ServiceController<AudioPlayerService> controller = Robolectric.buildService(AudioPlayerService.class).create();
        AudioPlayerService service = controller.get();
        ExoMediaController player = ((AudioPlayerService.LocalBinder) service.onBind(null)).getMediaController();
        // A 5.0 s clip, matching the 5000 ms given to TrackInfo.
        File clip = RobolectricHost.silentMp3(new File(service.getFilesDir(), "session.mp3"), 5.0);

        player.prepare(new TrackInfo(7, "Session", 5000L, Uri.fromFile(clip), null), true);
        player.resume(-1L);
        // Up to 60 steps of 100 ms looper time plus a 20 ms real sleep, at most 6 s of looper
        // time; the loop stops as soon as the position reaches 1500 ms.
        for (int i = 0; i < 60 && player.getPosition() < 1500L; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("position " + player.getPosition(), player.getPosition() >= 1500L);
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        player.setVolume(40);
        // Volume 40 becomes 0.4 on the player, within 0.001.
        assertEquals(0.4f, player.getPlayer().getVolume(), 0.001f);
        controller.destroy();
    }
}
