/*
 * Holds an Android context and an audio volume controller, both required to be non-null at
 * construction; the code here only stores them.
 */
package app.session;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

public final class VolumeController {
    public final Context context;
    public final AudioVolumeController deviceVolumeManager;

    public VolumeController(Context context2, AudioVolumeController audioVolumeController) {
        Intrinsics.checkNotNullParameter(context2, "context");
        Intrinsics.checkNotNullParameter(audioVolumeController, "deviceVolumeManager");
        this.context = context2;
        this.deviceVolumeManager = audioVolumeController;
    }
}
