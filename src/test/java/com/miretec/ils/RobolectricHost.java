/*
 * Static helpers that do for the app what a device would do and Robolectric does not: bind the
 * audio player service, announce an available network, and write a silent MP3 file. They keep no
 * state.
 */
package com.miretec.ils;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import com.miretec.ils.services.AudioPlayerService;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetwork;
import stubs.server.SilentMp3;

import static org.robolectric.Shadows.shadowOf;

/** The device's part that Robolectric, the app's host here, leaves to the tests and the start. */
public final class RobolectricHost {

    private RobolectricHost() {
    }

    /** Robolectric connects bindService only for a service registered with it: binds the app's own AudioPlayerService. */
    public static void bindAudioPlayerService(Application app) {
        // The service is built and created under Robolectric. The binder from its onBind is
        // registered for its component, so a later bindService for AudioPlayerService connects to
        // this instance.
        AudioPlayerService service = Robolectric.buildService(AudioPlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AudioPlayerService.class), service.onBind(null));
    }

    /** Fires ConnectivityManager's default-network callback, which the app's NetworkMonitor waits for and Robolectric never fires. */
    public static void networkAvailable(Context context) {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // Uses the active network if there is one; otherwise it uses a shadow network made with id
        // 1.
        Network network = connectivity.getActiveNetwork() != null
                ? connectivity.getActiveNetwork() : ShadowNetwork.newInstance(1);
        // Only callbacks already registered when this runs are called, so the app must have
        // registered them first.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(network);
        }
    }

    /** A track on disk: the stand-in server's silent MP3 of the given length, with its folder made. */
    public static File silentMp3(File file, double seconds) throws IOException {
        // mkdirs also succeeds in effect when the folder already exists. Files.write then creates
        // the file or replaces its contents.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), SilentMp3.ofSeconds(seconds));
        return file;
    }
}
