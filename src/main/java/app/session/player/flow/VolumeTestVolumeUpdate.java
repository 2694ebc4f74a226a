/*
 * Sets the volume test player's volume each time it is invoked: 25 when the presenter's
 * deviceVolumeManager reports low-volume mode, 75 otherwise. The value it receives is ignored, so
 * the call acts only as a trigger. Without a player nothing happens, and the mode is not even
 * queried.
 */
package app.session.player.flow;

import app.player.state.PlaybackController;
import com.miretec.ils.presentation.session.player.implementation.VolumeTestPresenter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.miretec.ils.presentation.session.player.implementation.VolumeTestPresenter$prepareTrack$5", f = "VolumeTestPresenter.kt", l = {}, m = "invokeSuspend")
public final class VolumeTestVolumeUpdate extends SuspendLambda implements Function2<Object, Continuation<? super Unit>, Object> {
    // The presenter supplying player and deviceVolumeManager, both read when the step runs.
    public final VolumeTestPresenter this$0;

    public VolumeTestVolumeUpdate(VolumeTestPresenter volumeTestPresenter, Continuation completion) {
        super(2, completion);
        this.this$0 = volumeTestPresenter;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new VolumeTestVolumeUpdate(this.this$0, completion);
    }

    @Override // Function2
    public final Object invoke(Object value, Continuation<? super Unit> completion) {
        // Builds a new instance per call, as create does. Because the argument is discarded, both
        // paths behave the same.
        VolumeTestVolumeUpdate volumeTestVolumeUpdate = new VolumeTestVolumeUpdate(this.this$0, completion);
        Unit unit = Unit.INSTANCE;
        volumeTestVolumeUpdate.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        VolumeTestPresenter volumeTestPresenter = this.this$0;
        PlaybackController playbackController = volumeTestPresenter.player;
        if (playbackController != null) {
            // The mode is checked on every call, so a change of mode takes effect at the next
            // trigger. The expression (int) 75.0d is exactly 75.
            playbackController.setVolume(volumeTestPresenter.deviceVolumeManager.isLowVolumeMode() ? 25 : (int) 75.0d);
        }
        return Unit.INSTANCE;
    }
}
