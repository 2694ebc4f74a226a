/*
 * Stores each emitted playback state in the presenter's playbackState field, leaving the latest
 * one there for any presenter code that reads it. create makes a fresh instance holding the
 * presenter and the emitted value, invoke runs it at once, and invokeSuspend casts and assigns the
 * value without suspending.
 */
package app.session.player.flow;

import app.player.state.PlaybackState;
import com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter$subscribeToPlayer$5", f = "SessionPlayerPresenter.kt", l = {}, m = "invokeSuspend")
public final class SessionPlayerStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
   // Untyped emitted value. The cast in invokeSuspend throws if it is not a PlaybackState, while
   // null passes that cast and is stored as is.
   public Object state;
   public final SessionPlayerPresenter presenter;

   public SessionPlayerStateCollector(final SessionPlayerPresenter presenter, final Continuation completion) {
      super(2, completion);
      this.presenter = presenter;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      SessionPlayerStateCollector collector = new SessionPlayerStateCollector(this.presenter, completion);
      collector.state = value;
      return (Continuation)collector;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((SessionPlayerStateCollector)(Object)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      PlaybackState playbackState = (PlaybackState)this.state;
      // Overwrites with no comparison, so an emission equal to the previous state is still
      // assigned again.
      this.presenter.playbackState = playbackState;
      return Unit.INSTANCE;
   }
}
