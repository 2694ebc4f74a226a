/*
 * Reacts to any failure in the session player's track-preparation flow by showing the
 * no_track_found string resource on the presenter's view state. The collector and throwable it
 * receives are ignored. Every failure therefore gives the same message, whatever its cause, and
 * nothing is logged here.
 */
package app.session.player.flow;

import com.miretec.ils.R;
import com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.FlowCollector;

@DebugMetadata(c = "com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter$prepareTrack$6", f = "SessionPlayerPresenter.kt", l = {}, m = "invokeSuspend")
public final class SessionNoTrackError extends SuspendLambda implements Function3<FlowCollector<?>, Throwable, Continuation<? super Unit>, Object> {
    // The presenter whose view state shows the error. It is fixed at construction and passed on to
    // each instance that invoke creates.
    public final SessionPlayerPresenter this$0;

    public SessionNoTrackError(SessionPlayerPresenter sessionPlayerPresenter, Continuation completion) {
        super(3, completion);
        this.this$0 = sessionPlayerPresenter;
    }

    @Override // Function3
    public final Object invoke(FlowCollector<?> collector, Throwable throwable, Continuation<? super Unit> continuation) {
        // Returns invokeSuspend's own result, which is always Unit because the body has no
        // suspension point.
        return new SessionNoTrackError(this.this$0, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        this.this$0.getViewState().showErrorRes(R.string.no_track_found);
        return Unit.INSTANCE;
    }
}
