package app.session;

import android.content.Context;
import j.p.c.j_2;

/**
 * Holds the context and device volume manager passed in. Both are final and set once.
 */
public final class VolumeController {
    public final Context context;
    public final AudioVolumeController deviceVolumeManager;

    public VolumeController(Context context2, AudioVolumeController audioVolumeController) {
        j_2.e(context2, "context");
        j_2.e(audioVolumeController, "deviceVolumeManager");
        this.context = context2;
        this.deviceVolumeManager = audioVolumeController;
    }
}
