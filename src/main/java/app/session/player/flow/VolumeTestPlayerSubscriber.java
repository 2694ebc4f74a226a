/*
 * Copies each PlaybackState it receives into the VolumeTestPresenter's volumeLevelState field.
 * After every call, that field holds the most recently delivered state. There is no branching and
 * no call on the view; any reaction to the state happens wherever volumeLevelState is read. Each
 * delivery is handled synchronously on a new instance.
 */
package app.session.player.flow;

import app.player.state.PlaybackState;
import com.miretec.ils.presentation.session.player.implementation.VolumeTestPresenter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.miretec.ils.presentation.session.player.implementation.VolumeTestPresenter$subscribeToPlayer$2", f = "VolumeTestPresenter.kt", l = {}, m = "invokeSuspend")
public final class VolumeTestPlayerSubscriber extends SuspendLambda implements Function2<PlaybackState, Continuation<? super Unit>, Object> {
    // The PlaybackState passed to invoke or create, read back by invokeSuspend.
    public Object L$0;
    public final VolumeTestPresenter this$0;

    public VolumeTestPlayerSubscriber(VolumeTestPresenter volumeTestPresenter, Continuation completion) {
        super(2, completion);
        this.this$0 = volumeTestPresenter;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        VolumeTestPlayerSubscriber volumeTestPlayerSubscriber = new VolumeTestPlayerSubscriber(this.this$0, completion);
        volumeTestPlayerSubscriber.L$0 = value;
        return (Continuation<Unit>) (Continuation) volumeTestPlayerSubscriber;
    }

    @Override // Function2
    public final Object invoke(PlaybackState playbackState, Continuation<? super Unit> completion) {
        VolumeTestPlayerSubscriber volumeTestPlayerSubscriber = new VolumeTestPlayerSubscriber(this.this$0, completion);
        volumeTestPlayerSubscriber.L$0 = playbackState;
        Unit unit = Unit.INSTANCE;
        volumeTestPlayerSubscriber.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // A plain overwrite: a repeated state is stored again, and a null passes the cast and is
        // stored as null.
        this.this$0.volumeLevelState = (PlaybackState) this.L$0;
        return Unit.INSTANCE;
    }
}
