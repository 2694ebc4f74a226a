/*
 * Prepares the session player with each delivered TrackInfo, passing true as prepare's second
 * argument. The presenter's player is read when the step runs, so a track that arrives while
 * player is null is dropped, with no error and no retry. Each delivery runs synchronously on a
 * fresh instance. invoke discards that result and returns Unit.
 */
package app.session.player.flow;

import app.player.state.PlaybackController;
import app.media.track.TrackInfo;
import com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter$prepareTrack$4", f = "SessionPlayerPresenter.kt", l = {}, m = "invokeSuspend")
public final class SessionTrackLoaded extends SuspendLambda implements Function2<TrackInfo, Continuation<? super Unit>, Object> {
    // Carries the delivered TrackInfo from invoke or create into invokeSuspend.
    public Object L$0;
    public final SessionPlayerPresenter this$0;

    public SessionTrackLoaded(SessionPlayerPresenter sessionPlayerPresenter, Continuation completion) {
        super(2, completion);
        this.this$0 = sessionPlayerPresenter;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        SessionTrackLoaded sessionTrackLoaded = new SessionTrackLoaded(this.this$0, completion);
        sessionTrackLoaded.L$0 = value;
        return (Continuation<Unit>) (Continuation) sessionTrackLoaded;
    }

    @Override // Function2
    public final Object invoke(TrackInfo trackInfo, Continuation<? super Unit> completion) {
        SessionTrackLoaded sessionTrackLoaded = new SessionTrackLoaded(this.this$0, completion);
        sessionTrackLoaded.L$0 = trackInfo;
        Unit unit = Unit.INSTANCE;
        sessionTrackLoaded.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        TrackInfo trackInfo = (TrackInfo) this.L$0;
        PlaybackController playbackController = this.this$0.player;
        // This null check is the only guard. prepare is skipped, not deferred, and nothing reports
        // the skipped track.
        if (playbackController != null) {
            // The volume test's matching step passes false here; that is the only difference
            // between the two bodies.
            playbackController.prepare(trackInfo, true);
        }
        return Unit.INSTANCE;
    }
}
