/*
 * Forwards each emitted playback state unchanged to the volume test presenter's view through
 * notifyPlaybackStateChanged. create makes a fresh instance holding the presenter and the emitted
 * value, invoke runs it at once, and invokeSuspend casts the value and makes the single view call
 * without suspending.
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
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.miretec.ils.presentation.session.player.implementation.VolumeTestPresenter$subscribeToPlayer$4", f = "VolumeTestPresenter.kt", l = {}, m = "invokeSuspend")
public final class VolumeTestStateRenderer extends SuspendLambda implements Function2<Object, Object, Object> {
   // Untyped emitted value. The cast in invokeSuspend throws if it is not a PlaybackState, and
   // null passes the cast and reaches the view as null.
   public Object state;
   public final VolumeTestPresenter presenter;

   public VolumeTestStateRenderer(final VolumeTestPresenter presenter, final Continuation completion) {
      super(2, completion);
      this.presenter = presenter;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      VolumeTestStateRenderer renderer = new VolumeTestStateRenderer(this.presenter, completion);
      renderer.state = value;
      return (Continuation)renderer;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((VolumeTestStateRenderer)(Object)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      PlaybackState playbackState = (PlaybackState)this.state;
      // The view is fetched again for each emission and receives every state, including one equal
      // to the last.
      this.presenter.getViewState().notifyPlaybackStateChanged(playbackState);
      return Unit.INSTANCE;
   }
}
