/*
 * Plays a generated silent track through the real AudioPlayerService inside SessionPlayerActivity
 * and drives the session player fragment by its toggle button. openPlayer writes the track file,
 * starts the host, switches to the player fragment and waits for it to load; the tests then
 * advance time with settle, which lets the player's threads run between looper steps. The first
 * test checks the recorded actions and the queued CreateSessionWorker; the second signs a provider
 * in on the server from StandInServer.start() and checks the preview-limit line after the session
 * ends.
 */
package app.session.player.flow;

import com.miretec.ils.RobolectricHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.playback.session.ProductEventMetaData;
import app.playback.session.ProductEventVM;

import com.miretec.ils.MiretecApp;
import com.miretec.ils.R;
import com.miretec.ils.data.repository.session.data.PlaybackActionEntity;
import com.miretec.ils.presentation.session.player.base.implementation.SessionPlayerActivity;
import com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter;
import com.miretec.ils.workers.CreateSessionWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import user.profile.User;

/**
 * Session player (with a client): the event's track loads, Play counts down and plays (the position advances),
 * pause and resume are recorded and the pause counted, and ending the session queues
 * CreateSessionWorker. A provider's preview (no client) ends with the preview-limit line.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MiretecApp.class)
public class SessionPlayerFragmentTest {

    private static void settle(long millis) throws InterruptedException {
        // Each step moves the main looper 100 ms and sleeps 20 ms of real time; settle(5000) is 50
        // steps and about one real second, which is what lets the track position pass 1000.
        for (long waited = 0; waited < millis; waited += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** The player screen for the event "Warm-up" of product 1 (a 40 s silent track), for a client or, with null, a preview. */
    private static SessionPlayerFragment openPlayer(Application app, User client) throws Exception {
        RobolectricHost.bindAudioPlayerService(app);
        // Written under filesDir before the activity starts, so the track exists when the player
        // loads it.
        RobolectricHost.silentMp3(new File(app.getFilesDir(), "calm/calm_event_1.mp3"), 40.0);
        ProductEventMetaData metadata = new ProductEventMetaData(null, "1.0", 20L, 20L, "calm_event_1", 5L, 40L, 10L, "calm", "Calm");
        Intent intent = new Intent(app, SessionPlayerActivity.class)
                .putExtra("product.id", 1)
                .putExtra("product.event", new ProductEventVM(101, "Warm-up", 1, metadata, new ArrayList<>(), false));
        // With null no user extra is added, which is how the preview case reaches the host.
        if (client != null) {
            intent.putExtra("user", client);
        }
        SessionPlayerActivity activity = Robolectric.buildActivity(SessionPlayerActivity.class, intent).setup().get();
        settle(500);
        activity.showPlayerFragment();
        settle(1500);
        return (SessionPlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_holder);
    }

    @Test
    public void playPauseResumeAndEndQueueTheSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SessionPlayerFragment fragment = openPlayer(app,
                new User(5, "Client One", "client1@example.com", "", null, null, null, null, new ArrayList<>()));
        SessionPlayerPresenter presenter = fragment.getSessionPresenter();
        assertEquals(20, fragment.sessionRangeBar.getEnd());

        // The first click is followed by 5 s of looper time, enough for the countdown and for the
        // position to reach at least 1000.
        fragment.sessionPlaybackStateToggleButton.performClick();
        settle(5000);
        assertTrue("position " + presenter.player.getPosition(), presenter.player.getPosition() >= 1000L);

        // The second and third clicks pause and resume; the unsynced count of 1 is that one pause.
        fragment.sessionPlaybackStateToggleButton.performClick();
        settle(500);
        fragment.sessionPlaybackStateToggleButton.performClick();
        settle(4500);
        assertEquals(1, presenter.getUnsyncedCount());

        // endSession appends stopped and closed after the three recorded actions and queues the
        // worker.
        presenter.endSession();
        settle(1000);
        List<String> statuses = new ArrayList<>();
        for (PlaybackActionEntity action : presenter.playbackActions) {
            statuses.add(action.getStatus());
        }
        assertEquals("[started, paused, resumed, stopped, closed]", statuses.toString());
        // Work is looked up by a tag equal to the worker's class name; get() blocks on the
        // returned future.
        List<WorkInfo> queued = WorkManager.getInstance(app).getWorkInfosByTag(CreateSessionWorker.class.getName()).get();
        assertFalse(queued.isEmpty());
    }

    /** A provider's preview (no client) that ends: the session is saved and the preview-limit line shows, in words. */
    @Test
    public void aProvidersEndedPreviewShowsTheLimitLine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server is closed in finally so it stops even when an assertion fails.
        stubs.server.ApiServer server = com.miretec.ils.StandInServer.start();
        try {
            // The access token from signIn and a current user with the provider role are committed
            // to the preference files before the activity starts, so the preview runs as that
            // provider.
            app.getSharedPreferences("demoapp.app.auth.credentials", 0).edit().putString("app.access.token",
                    com.miretec.ils.StandInServer.signIn(server.apiUrl(), "provider@example.com", "Provider123!").getString("accessToken")).commit();
            app.getSharedPreferences("miretec.app.user", 0).edit().putString("miretec.user.current",
                    "{\"id\":1,\"fullName\":\"Paula Provost\",\"email\":\"provider@example.com\",\"roles\":[\"provider\"]}").commit();
            SessionPlayerFragment fragment = openPlayer(app, null);
            // The limit line stays hidden while the preview has not ended.
            assertEquals(android.view.View.GONE, fragment.limitedPreviewTextView.getVisibility());
            fragment.sessionPlaybackStateToggleButton.performClick();
            settle(5000);
            fragment.getSessionPresenter().endSession();
            settle(2000);
            // After endSession and 2 s of settling, the line is visible and holds exactly the
            // limitation string.
            assertEquals(android.view.View.VISIBLE, fragment.limitedPreviewTextView.getVisibility());
            assertEquals(app.getString(R.string.content_preview_limitation), fragment.limitedPreviewTextView.getText().toString());
        } finally {
            server.close();
        }
    }
}
