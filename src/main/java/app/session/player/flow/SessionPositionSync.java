/*
 * When a track's info arrives, works out where the session player should start and pushes the
 * playback bounds to the view. It reads the presenter's seekOffset, product, maxSessionSeconds,
 * currentPosition and minSessionSeconds, and may rewrite seekOffset through setSeekOffset. It then
 * calls setPosition, followed by setupBounds on the view state. All of this runs synchronously
 * inside invokeSuspend, on a fresh instance for each TrackInfo.
 */
package app.session.player.flow;

import app.media.track.TrackInfo;
import app.playback.session.ProductEventMetaData;
import app.playback.session.ProductEventVM;
import com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter$prepareTrack$3", f = "SessionPlayerPresenter.kt", l = {}, m = "invokeSuspend")
public final class SessionPositionSync extends SuspendLambda implements Function2<TrackInfo, Continuation<? super Unit>, Object> {
    // The TrackInfo passed to invoke or create, cast back in invokeSuspend.
    public Object L$0;
    public final SessionPlayerPresenter this$0;

    public SessionPositionSync(SessionPlayerPresenter sessionPlayerPresenter, Continuation completion) {
        super(2, completion);
        this.this$0 = sessionPlayerPresenter;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        SessionPositionSync sessionPositionSync = new SessionPositionSync(this.this$0, completion);
        sessionPositionSync.L$0 = value;
        return (Continuation<Unit>) (Continuation) sessionPositionSync;
    }

    @Override // Function2
    public final Object invoke(TrackInfo trackInfo, Continuation<? super Unit> completion) {
        SessionPositionSync sessionPositionSync = new SessionPositionSync(this.this$0, completion);
        sessionPositionSync.L$0 = trackInfo;
        Unit unit = Unit.INSTANCE;
        sessionPositionSync.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        TrackInfo trackInfo = (TrackInfo) this.L$0;
        // Integer division truncates, so a duration of 90,999 gives 90. A quotient beyond int
        // range wraps on the cast.
        int durationSeconds = (int) (trackInfo.duration / 1000L);
        SessionPlayerPresenter sessionPlayerPresenter = this.this$0;
        int seekOffset = sessionPlayerPresenter.seekOffset;
        int position;
        // Example with durationSeconds 600: a product whose defaultInteractionTime is 120 gives
        // position 120. If the product, its metadata or the time is null, the position stays at
        // 600.
        if (seekOffset == 0) {
            // Without a seek offset, start at the product's default interaction time when it has one
            position = durationSeconds;
            ProductEventVM productEventVM = sessionPlayerPresenter.product;
            if (productEventVM != null) {
                ProductEventMetaData metadata = productEventVM.metadata;
                if (metadata != null) {
                    Long defaultInteractionTime = metadata.defaultInteractionTime;
                    if (defaultInteractionTime != null) {
                        // The long is narrowed to int with no range check, so a value outside int
                        // range wraps.
                        position = (int) defaultInteractionTime.longValue();
                    }
                }
            }
        } else {
            int maxSessionLength = sessionPlayerPresenter.maxSessionSeconds;
            // The offset is rewritten only when it exceeds duration minus maxSessionSeconds.
            // Example: duration 600, max 300, offset 400, currentPosition 500. Since 300 < 400,
            // the new offset is 600 - max(100, 300) = 300. An offset of 250 would be left as is.
            if (durationSeconds - maxSessionLength < seekOffset) {
                sessionPlayerPresenter.setSeekOffset(durationSeconds - Math.max(sessionPlayerPresenter.currentPosition - seekOffset, maxSessionLength));
            }
            position = durationSeconds;
        }
        sessionPlayerPresenter.setPosition(position);
        // Reads the presenter's fields only after setSeekOffset and setPosition have run, so the
        // view gets whatever those setters stored.
        this.this$0.getViewState().setupBounds(this.this$0.seekOffset, this.this$0.currentPosition, durationSeconds, this.this$0.maxSessionSeconds, this.this$0.minSessionSeconds);
        return Unit.INSTANCE;
    }
}
