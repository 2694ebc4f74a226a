/*
 * Sets the range bar bounds from the length of each track that passes through a coroutine flow.
 * The fragment attaches an instance with a null completion as an onEach stage. For each emitted
 * TrackInfo, invoke builds a fresh copy through create that holds that value, then runs
 * invokeSuspend at once. invokeSuspend never suspends and returns Unit.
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
 * Playback data collector for kotlin coroutine, setting up the range bounds from the track duration.
 */
@DebugMetadata(
        c = "com.miretec.ils.presentation.session.player.implementation.VolumeTestPresenter$prepareTrack$3",
        f = "VolumeTestPresenter.kt",
        l = {},
        m = "invokeSuspend"
)
public final class DurationCollector extends SuspendLambda
        implements Function2<TrackInfo, Continuation<? super Unit>, Object> {

    // Set only by create, and invokeSuspend reads it, so invokeSuspend must run on an instance
    // made by create.
    private TrackInfo trackInfo;

    final VolumeTestPresenter presenter;

    public DurationCollector(VolumeTestPresenter presenter, Continuation completion) {
        super(2, completion);
        this.presenter = presenter;
    }


    @Override
    public final Continuation<Unit> create(Object trackInfo, Continuation<?> completion) {
        DurationCollector durationCollector = new DurationCollector(presenter, completion);
        durationCollector.trackInfo = (TrackInfo) trackInfo;
        return (Continuation<Unit>) (Continuation) durationCollector;
    }


    @Override
    public final Object invoke(TrackInfo trackInfo, Continuation<? super Unit> completion) {
        // Each emission gets its own copy, so the stored track of one call cannot leak into the
        // next.
        return ((DurationCollector) (Object) create(trackInfo, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NonNull Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure, before any view work is done.
        kotlin.ResultKt.throwOnFailure(result);
        TrackInfo trackInfo = this.trackInfo;
        // Dividing by 1000 truncates: a duration of 185999 gives 185, so setupBounds sets the bar
        // to the range 0 to 185.
        presenter.getViewState()
                    .setupBounds((int) (trackInfo.duration / 1000L));

        return Unit.INSTANCE;
    }
}
