/*
 * Starts a real SessionPlayerActivity for a client whose product folder exists but holds no audio,
 * reaches either the volume test fragment or the session player fragment, and injects into that
 * screen's player the exception a device raises for a missing file. confirmNoTrackDialog finds the
 * latest MaterialDialog, checks its text and clicks OK; the test then checks that the folder is
 * gone and that the products list was started with CLEAR_TOP.
 */
package app.session.player.flow;

import com.miretec.ils.RobolectricHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.player.controller.ExoMediaController;
import app.player.controller.PlaybackStateTracker;
import app.player.state.PlaybackController;
import app.playback.session.ProductEventMetaData;
import app.playback.session.ProductEventVM;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.miretec.ils.MiretecApp;
import com.miretec.ils.R;
import com.miretec.ils.data.network.graphql.models.UserType;
import com.miretec.ils.data.repository.user.UserEntity;
import com.miretec.ils.data.repository.user.remote.UserPreferencesDataSource;
import com.miretec.ils.presentation.main.implementation.ClientMainActivity;
import com.miretec.ils.presentation.session.player.base.implementation.SessionPlayerActivity;
import com.miretec.ils.services.AudioPlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import user.profile.User;

/**
 * A missing track (the volume test's clip, or the session player's track): the player's error with
 * the device's cause shows the no-track dialog, and its OK deletes the product's folder under
 * filesDir and opens the products list.
 *
 * The host's part: on a device ExoPlayer's FileDataSource fails on a missing file with
 * FileDataSourceException <- FileNotFoundException <- ErrnoException(ENOENT) (libcore); the JVM's
 * FileNotFoundException has no ErrnoException cause. The test delivers that device error to the
 * app's own PlaybackStateTracker (the player's listener) while the real player is still loading
 * the missing file; everything after it is the app's own path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MiretecApp.class)
public class MissingTrackTest {

    private static void settle(long millis) throws InterruptedException {
        // Advances the main looper in 100 ms steps and sleeps 20 ms of real time after each, so
        // the player's own threads get to run; settle(500) is five steps, 500 ms of looper time
        // and about 100 ms of real waiting, and a count not divisible by 100 rounds up by one
        // step.
        for (long waited = 0; waited < millis; waited += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** Binds the real AudioPlayerService, stores a client as the current user and starts the session host. */
    private static SessionPlayerActivity startHost(Application app, File productFolder) {
        RobolectricHost.bindAudioPlayerService(app);
        // The stored current user carries the client type, while the intent's user below has an
        // empty role list.
        new UserPreferencesDataSource(app).setCurrentUser(new UserEntity(5, "Client One", "client1@example.com",
                null, null, null, Collections.singletonList(UserType.TYPE_CLIENT), null));
        // The product is on disk, but neither calm_vlt.mp3 nor calm_event_1.mp3 is in its folder.
        assertTrue(new File(productFolder, "cover.png").getParentFile().mkdirs());
        ProductEventMetaData metadata = new ProductEventMetaData(null, "1.0", 20L, 20L, "calm_event_1", 5L, 40L, 10L, "calm", "Calm");
        Intent intent = new Intent(app, SessionPlayerActivity.class)
                .putExtra("user", new User(5, "Client One", "client1@example.com", "", null, null, null, null, new ArrayList<>()))
                .putExtra("product.id", 1)
                .putExtra("product.event", new ProductEventVM(101, "Warm-up", 1, metadata, new ArrayList<>(), false));
        // setup() takes the activity through create, start and resume, so the first fragment is in
        // place when this returns.
        return Robolectric.buildActivity(SessionPlayerActivity.class, intent).setup().get();
    }

    /** The device's error for a missing file, delivered to the player's own listener as ExoPlayer does. */
    private static void missingFileOnDevice(PlaybackController player, File track) throws Exception {
        // The message follows the device's form; initCause works here because this constructor
        // sets no cause, and it may be called only once.
        FileNotFoundException notFound = new FileNotFoundException(track.getPath() + ": open failed: ENOENT (No such file or directory)");
        notFound.initCause(new ErrnoException("open", OsConstants.ENOENT));
        // ExoMediaController keeps the tracker in a private field, read by reflection; the player
        // passed in must be an ExoMediaController or get() throws IllegalArgumentException.
        Field trackerField = ExoMediaController.class.getDeclaredField("playbackStateTracker");
        trackerField.setAccessible(true);
        ((PlaybackStateTracker) trackerField.get(player)).onPlayerError(
                ExoPlaybackException.createForSource(new FileDataSource.FileDataSourceException(notFound)));
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Button is a TextView subclass, so button labels are collected along with the message.
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        // Walks the whole view tree depth-first, appending each text followed by a newline.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Checks the shown dialog is the no-track dialog with the given text, then confirms it. */
    private static void confirmNoTrackDialog(Application app, int messageRes) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog itself is the failure message, so a missing or wrong dialog shows in the
        // report.
        assertTrue(String.valueOf(dialog), dialog instanceof MaterialDialog && dialog.isShowing());
        StringBuilder texts = new StringBuilder();
        collectTexts(dialog.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.toString().contains(app.getString(messageRes)));
        // Clicks the positive button, then settles for a second so the deletion and the started
        // activity can complete.
        DialogActionExtKt.getActionButton((MaterialDialog) dialog, WhichButton.POSITIVE).performClick();
        settle(1000);
    }

    private static void assertProductsListOpened(SessionPlayerActivity activity) {
        // Reads the next intent the shadow activity recorded; null means no activity was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(ClientMainActivity.class.getName(), next.getComponent().getClassName());
        // The flag is tested as a bit, so other flags may be set alongside CLEAR_TOP.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void missingVolumeTestClipShowsNoTrackDialogDeletesTheProductAndOpensTheProducts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File productFolder = new File(app.getFilesDir(), "calm");
        SessionPlayerActivity activity = startHost(app, productFolder);
        // The host shows the volume test fragment first in the fragment holder, which is why it is
        // cast as one here.
        settle(500);
        VolumeTestFragment fragment = (VolumeTestFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_holder);

        // The file only shapes the error's message; the real player is still loading while the
        // error is delivered.
        missingFileOnDevice(fragment.getPresenter().player, new File(productFolder, "calm_vlt.mp3"));
        confirmNoTrackDialog(app, R.string.error_message_test_track_not_found);

        assertFalse("product folder still there", productFolder.exists());
        assertProductsListOpened(activity);
    }

    @Test
    public void missingSessionTrackShowsNoTrackDialogDeletesTheProductAndOpensTheProducts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File productFolder = new File(app.getFilesDir(), "calm");
        SessionPlayerActivity activity = startHost(app, productFolder);
        settle(300);
        // Moves past the volume test to the session player before the fragment is looked up; the
        // waits around it give each fragment change time to commit.
        activity.showPlayerFragment();
        settle(500);
        SessionPlayerFragment fragment = (SessionPlayerFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_holder);

        missingFileOnDevice(fragment.getSessionPresenter().player, new File(productFolder, "calm_event_1.mp3"));
        // Each screen shows its own message string, so the two tests check different resources.
        confirmNoTrackDialog(app, R.string.error_message_session_track_not_found);

        assertFalse("product folder still there", productFolder.exists());
        assertProductsListOpened(activity);
    }
}
