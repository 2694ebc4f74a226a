/*
 * Turns any failure in the volume test's track-preparation flow into the no_track_found error
 * message on the VolumeTestPresenter's view state. The collector and throwable are discarded. It
 * neither logs nor rethrows; VolumeTestErrorLogger is the step that records failures.
 */
package app.session.player.flow;

import com.miretec.ils.R;
import com.miretec.ils.presentation.session.player.implementation.VolumeTestPresenter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.FlowCollector;

@DebugMetadata(c = "com.miretec.ils.presentation.session.player.implementation.VolumeTestPresenter$prepareTrack$6", f = "VolumeTestPresenter.kt", l = {}, m = "invokeSuspend")
public final class VolumeTestNoTrackError extends SuspendLambda implements Function3<FlowCollector<?>, Throwable, Continuation<? super Unit>, Object> {
    // The presenter captured at construction and handed on to each instance that invoke builds.
    public final VolumeTestPresenter this$0;

    public VolumeTestNoTrackError(VolumeTestPresenter volumeTestPresenter, Continuation completion) {
        super(3, completion);
        this.this$0 = volumeTestPresenter;
    }

    @Override // Function3
    public final Object invoke(FlowCollector<?> collector, Throwable throwable, Continuation<? super Unit> continuation) {
        // Unlike the Function2 steps here, this returns invokeSuspend's own result, which is Unit.
        return new VolumeTestNoTrackError(this.this$0, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        this.this$0.getViewState().showErrorRes(R.string.no_track_found);
        return Unit.INSTANCE;
    }
}
