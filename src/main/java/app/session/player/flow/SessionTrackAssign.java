/*
 * Stores the incoming track's trackId in the presenter's stopPosition field each time a TrackInfo
 * is delivered. Nothing else is read or changed, and the view is not updated here. After any
 * delivery, stopPosition holds the id from the most recent track. Each delivery runs on its own
 * fresh instance.
 */
package app.session.player.flow;

import app.media.track.TrackInfo;
import com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter$prepareTrack$2", f = "SessionPlayerPresenter.kt", l = {}, m = "invokeSuspend")
public final class SessionTrackAssign extends SuspendLambda implements Function2<TrackInfo, Continuation<? super Unit>, Object> {
    // The TrackInfo handed to create or invoke. invokeSuspend casts it back, so a non-TrackInfo
    // value passed through create would fail there with a ClassCastException.
    public Object L$0;
    public final SessionPlayerPresenter this$0;

    public SessionTrackAssign(SessionPlayerPresenter sessionPlayerPresenter, Continuation completion) {
        super(2, completion);
        this.this$0 = sessionPlayerPresenter;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        SessionTrackAssign sessionTrackAssign = new SessionTrackAssign(this.this$0, completion);
        sessionTrackAssign.L$0 = value;
        return (Continuation<Unit>) (Continuation) sessionTrackAssign;
    }

    @Override // Function2
    public final Object invoke(TrackInfo trackInfo, Continuation<? super Unit> completion) {
        SessionTrackAssign sessionTrackAssign = new SessionTrackAssign(this.this$0, completion);
        sessionTrackAssign.L$0 = trackInfo;
        Unit unit = Unit.INSTANCE;
        sessionTrackAssign.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // Overwrites any earlier value. A null L$0 would throw a NullPointerException here.
        this.this$0.stopPosition = ((TrackInfo) this.L$0).trackId;
        return Unit.INSTANCE;
    }
}
