/*
 * Moves the session player to the presenter's seekOffset each time it is invoked. The value it
 * receives is ignored, so only the moment of the call matters. When the presenter has no player,
 * nothing happens. Each call runs to completion on a fresh instance without suspending.
 */
package app.session.player.flow;

import app.player.state.PlaybackController;
import com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter$prepareTrack$5", f = "SessionPlayerPresenter.kt", l = {}, m = "invokeSuspend")
public final class SessionSeekToStart extends SuspendLambda implements Function2<Object, Continuation<? super Unit>, Object> {
    // The presenter whose player and seekOffset are read when the step runs, not captured at
    // construction.
    public final SessionPlayerPresenter this$0;

    public SessionSeekToStart(SessionPlayerPresenter sessionPlayerPresenter, Continuation completion) {
        super(2, completion);
        this.this$0 = sessionPlayerPresenter;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new SessionSeekToStart(this.this$0, completion);
    }

    @Override // Function2
    public final Object invoke(Object value, Continuation<? super Unit> completion) {
        SessionSeekToStart sessionSeekToStart = new SessionSeekToStart(this.this$0, completion);
        Unit unit = Unit.INSTANCE;
        sessionSeekToStart.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        SessionPlayerPresenter sessionPlayerPresenter = this.this$0;
        PlaybackController playbackController = sessionPlayerPresenter.player;
        if (playbackController != null) {
            // Scales the offset by 1000. The long literal keeps the multiply in long arithmetic,
            // so an offset of 3,000,000 gives 3,000,000,000 instead of wrapping as int math would.
            playbackController.setPosition(sessionPlayerPresenter.seekOffset * 1000L);
        }
        return Unit.INSTANCE;
    }
}
