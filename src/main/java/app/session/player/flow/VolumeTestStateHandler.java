/*
 * Applies one PlaybackState to the volume test screen. ResumedState, PausedState, IdleState,
 * EndedState and ErrorState each drive different view-state calls, and any other state changes
 * nothing. The presenter and the state are both fixed at construction, so the only argument is the
 * continuation. Pauses depend on the presenter's initialized flag, which this code clears. Ended
 * playback restarts the player, and errors are reduced to their root cause before being reported
 * and shown.
 */
package app.session.player.flow;

import android.system.ErrnoException;
import app.player.state.EndedState;
import app.player.state.ErrorState;
import app.player.state.IdleState;
import app.player.state.PausedState;
import app.player.state.PlaybackController;
import app.player.state.PlaybackState;
import app.player.state.ResumedState;
import com.miretec.ils.R;
import com.miretec.ils.presentation.session.player.implementation.VolumeTestPresenter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "com.miretec.ils.presentation.session.player.implementation.VolumeTestPresenter$proceedState$1", f = "VolumeTestPresenter.kt", l = {}, m = "invokeSuspend")
public final class VolumeTestStateHandler extends SuspendLambda implements Function1<Continuation<? super Unit>, Object> {
    // The presenter whose view state, player, initialized flag and firebaseCrashlytics are used.
    public final VolumeTestPresenter this$0;
    // The state this instance handles, copied unchanged into every instance that create and invoke
    // build.
    public final PlaybackState this$1;

    public VolumeTestStateHandler(VolumeTestPresenter volumeTestPresenter, PlaybackState playbackState, Continuation completion) {
        super(1, completion);
        this.this$0 = volumeTestPresenter;
        this.this$1 = playbackState;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new VolumeTestStateHandler(this.this$0, this.this$1, completion);
    }

    @Override // Function1
    public final Object invoke(Continuation<? super Unit> completion) {
        Unit unit = Unit.INSTANCE;
        VolumeTestStateHandler volumeTestStateHandler = new VolumeTestStateHandler(this.this$0, this.this$1, completion);
        volumeTestStateHandler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        PlaybackState playbackState = this.this$1;
        if (playbackState instanceof ResumedState) {
            // A resume reports false to notifySessionStateChanged, while every pause after the
            // first reports true.
            this.this$0.getViewState().notifySessionStateChanged(false);
            this.this$0.getViewState().showStopTestButton();
        } else {
            if (playbackState instanceof PausedState) {
                VolumeTestPresenter volumeTestPresenter = this.this$0;
                // The first PausedState while initialized is true only clears the flag and leaves
                // the view alone. Later pauses show the stop button and report a state change.
                // Example: the sequence Paused, Resumed, Paused with initialized true gives no
                // update, then false, then true.
                if (volumeTestPresenter.initialized) {
                    volumeTestPresenter.initialized = false;
                } else {
                    volumeTestPresenter.getViewState().showStopTestButton();
                    this.this$0.getViewState().notifySessionStateChanged(true);
                }
            } else if (playbackState instanceof IdleState) {
                this.this$0.getViewState().notifySessionStopped();
            } else if (playbackState instanceof EndedState) {
                PlaybackController player = this.this$0.player;
                if (player != null) {
                    // play() runs before the position is read, so the reported progress reflects
                    // the player after play was called.
                    player.play();
                }
                PlaybackController currentPlayer = this.this$0.player;
                // The position is divided by 1000 and truncated, so 12,750 gives 12. With no
                // player the progress is 0. player is read twice, so play and the progress read
                // are each skipped or defaulted on their own.
                this.this$0.getViewState().notifySessionProgressChanged((int) ((currentPlayer != null ? currentPlayer.getPosition() : 0L) / 1000L));
                this.this$0.getViewState().notifySessionStopped();
            } else if (playbackState instanceof ErrorState) {
                Throwable errorCause = ((ErrorState) playbackState).cause;
                // rootCause is applied only to a non-null cause. With no cause, nothing is
                // recorded to Crashlytics.
                Throwable cause = errorCause != null ? app.util.hex.CommonUtils.rootCause(errorCause) : null;
                if (cause != null) {
                    this.this$0.firebaseCrashlytics.recordException(cause);
                }
                // Only an ErrnoException (a missing clip) shows the no-track dialog. Any other cause, or no cause,
                // shows the generic player-issue string.
                if (cause instanceof ErrnoException) {
                    this.this$0.getViewState().showNoTrackFound(cause.getMessage());
                } else {
                    this.this$0.getViewState().showErrorRes(R.string.error_message_player_issue);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
