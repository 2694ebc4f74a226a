/*
 * Pauses the presenter's timer whenever an emitted integer equals the presenter's currentPosition,
 * and otherwise does nothing. create makes a fresh instance holding the presenter and the unboxed
 * value, invoke runs that instance straight away, and invokeSuspend does the comparison without
 * suspending.
 */
package app.session.player.flow;

import com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter$subscribeToPlayer$10", f = "SessionPlayerPresenter.kt", l = {}, m = "invokeSuspend")
public final class SessionPlayerPositionCheck extends SuspendLambda implements Function2<Object, Object, Object> {
   // Filled only in create from the emitted Number; an instance made directly by the constructor
   // keeps 0.
   public int position;
   public final SessionPlayerPresenter presenter;

   public SessionPlayerPositionCheck(final SessionPlayerPresenter presenter, final Continuation completion) {
      super(2, completion);
      this.presenter = presenter;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      SessionPlayerPositionCheck check = new SessionPlayerPositionCheck(this.presenter, completion);
      check.position = ((Number)value).intValue();
      return (Continuation)check;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((SessionPlayerPositionCheck)(Object)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      // Exact int equality: with currentPosition 300, an emitted 300 pauses the timer while 299 or
      // 301 do not. currentPosition is read again for each emission, so a change made elsewhere in
      // the presenter applies to the next value.
      if (this.position == this.presenter.currentPosition) {
         this.presenter.pauseTimer();
      }

      return Unit.INSTANCE;
   }
}
