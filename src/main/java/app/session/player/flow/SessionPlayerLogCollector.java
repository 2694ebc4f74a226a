/*
 * Logs each emitted playback state at debug level through Timber and changes nothing else. create
 * builds a fresh instance holding the emitted value, invoke runs it at once, and invokeSuspend
 * casts that value to PlaybackState and logs its toString text without suspending.
 */
package app.session.player.flow;

import app.player.state.PlaybackState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter$subscribeToPlayer$1", f = "SessionPlayerPresenter.kt", l = {}, m = "invokeSuspend")
public final class SessionPlayerLogCollector extends SuspendLambda implements Function2<Object, Object, Object> {
   // Kept untyped until invokeSuspend casts it. A value that is not a PlaybackState throws
   // ClassCastException there, and a null one fails when toString is called.
   public Object state;

   public SessionPlayerLogCollector(final Continuation completion) {
      super(2, completion);
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      SessionPlayerLogCollector collector = new SessionPlayerLogCollector(completion);
      collector.state = value;
      return (Continuation)collector;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((SessionPlayerLogCollector)(Object)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      PlaybackState playbackState = (PlaybackState)this.state;
      // The state's text is the whole message, passed with an empty argument array.
      timber.log.Timber.d(playbackState.toString(), new Object[0]);
      return Unit.INSTANCE;
   }
}
