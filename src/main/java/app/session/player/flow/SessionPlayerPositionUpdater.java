/*
 * Copies each emitted integer into the presenter's initialPosition field, so that field holds the
 * latest value this block has received. create makes a fresh instance holding the presenter and
 * the unboxed value, invoke runs it at once, and invokeSuspend writes the field and returns
 * without suspending.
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

@DebugMetadata(c = "com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter$subscribeToPlayer$9", f = "SessionPlayerPresenter.kt", l = {}, m = "invokeSuspend")
public final class SessionPlayerPositionUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
   // Unboxed from the emitted Number in create, so a non-numeric emission throws there, before the
   // presenter is touched.
   public int position;
   public final SessionPlayerPresenter presenter;

   public SessionPlayerPositionUpdater(final SessionPlayerPresenter presenter, final Continuation completion) {
      super(2, completion);
      this.presenter = presenter;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      SessionPlayerPositionUpdater updater = new SessionPlayerPositionUpdater(this.presenter, completion);
      updater.position = ((Number)value).intValue();
      return (Continuation)updater;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((SessionPlayerPositionUpdater)(Object)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      // Plain overwrite with no comparison: an emission of 0, or one smaller than the last,
      // replaces the earlier value.
      this.presenter.initialPosition = this.position;
      return Unit.INSTANCE;
   }
}
