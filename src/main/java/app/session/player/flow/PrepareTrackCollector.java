/*
 * Records the id of each track emitted by the track flow on the presenter. The fragment adds it as
 * an onEach stage ahead of DurationCollector in its chain. Each invoke clones the lambda through
 * create with the emitted TrackInfo and runs invokeSuspend directly, which finishes without
 * suspending.
 */
package app.session.player.flow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miretec.ils.presentation.session.player.implementation.VolumeTestPresenter;

import app.media.track.TrackInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Playback data collector for kotlin coroutine, storing the prepared track's id in the presenter.
 */
@SuppressWarnings("JavaDoc")
@DebugMetadata(
        c = "com.miretec.ils.presentation.session.player.implementation.VolumeTestPresenter$prepareTrack$2",
        f = "VolumeTestPresenter.kt",
        l = {},
        m = "invokeSuspend"
)
public final class PrepareTrackCollector extends SuspendLambda implements Function2<TrackInfo, Continuation<? super Unit>, Object> {

    // Filled only by create, so invokeSuspend must run on a copy made there, never on the instance
    // the fragment passed in.
    private TrackInfo playbackData;
    final VolumeTestPresenter presenter;


    public PrepareTrackCollector(VolumeTestPresenter presenter, Continuation completion) {
        super(2, completion);
        this.presenter = presenter;
    }


    @Override
    public final Continuation<Unit> create(Object playbackData, Continuation<?> completion) {
        PrepareTrackCollector collector = new PrepareTrackCollector(presenter, completion);
        collector.playbackData = (TrackInfo) playbackData;
        return (Continuation<Unit>) (Continuation) collector;
    }

    @Override
    public final Object invoke(TrackInfo playbackData, Continuation<? super Unit> continuation) {
        // A new collector per emission keeps each track's data separate even if emissions arrive
        // in quick succession.
        return ((PrepareTrackCollector) (Object) create(playbackData, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NonNull Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed result first, leaving the presenter untouched.
        kotlin.ResultKt.throwOnFailure(result);
        TrackInfo trackInfo = this.playbackData;
        // Overwrites the previous value on each emission, so after several tracks the presenter
        // holds the id of the last one.
        presenter.lastVolume = trackInfo.trackId;
        return Unit.INSTANCE;
    }
}
