/*
 * Hands each delivered TrackInfo to the volume test presenter's player through prepare, with false
 * as the second argument. The player is looked up when the step runs, so a null player silently
 * drops that track. Processing is synchronous, on a fresh instance for each delivery. The session
 * player has an equivalent step that passes true instead.
 */
package app.session.player.flow;

import app.player.state.PlaybackController;
import app.media.track.TrackInfo;
import com.miretec.ils.presentation.session.player.implementation.VolumeTestPresenter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.miretec.ils.presentation.session.player.implementation.VolumeTestPresenter$prepareTrack$4", f = "VolumeTestPresenter.kt", l = {}, m = "invokeSuspend")
public final class VolumeTestTrackLoaded extends SuspendLambda implements Function2<TrackInfo, Continuation<? super Unit>, Object> {
    // Holds the delivered TrackInfo until invokeSuspend casts it back.
    public Object L$0;
    public final VolumeTestPresenter this$0;

    public VolumeTestTrackLoaded(VolumeTestPresenter volumeTestPresenter, Continuation completion) {
        super(2, completion);
        this.this$0 = volumeTestPresenter;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        VolumeTestTrackLoaded volumeTestTrackLoaded = new VolumeTestTrackLoaded(this.this$0, completion);
        volumeTestTrackLoaded.L$0 = value;
        return (Continuation<Unit>) (Continuation) volumeTestTrackLoaded;
    }

    @Override // Function2
    public final Object invoke(TrackInfo trackInfo, Continuation<? super Unit> completion) {
        VolumeTestTrackLoaded volumeTestTrackLoaded = new VolumeTestTrackLoaded(this.this$0, completion);
        volumeTestTrackLoaded.L$0 = trackInfo;
        Unit unit = Unit.INSTANCE;
        volumeTestTrackLoaded.invokeSuspend(unit);
        // invokeSuspend's result is ignored and Unit is returned directly. The body never
        // suspends, so the work is already finished at this point.
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        TrackInfo trackInfo = (TrackInfo) this.L$0;
        PlaybackController playbackController = this.this$0.player;
        if (playbackController != null) {
            // Only the player present at this moment is prepared; a player set later never
            // receives this track.
            playbackController.prepare(trackInfo, false);
        }
        return Unit.INSTANCE;
    }
}
