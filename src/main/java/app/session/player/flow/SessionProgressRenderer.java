/*
 * Turns each emitted position into three view updates: elapsed time, remaining time and session
 * progress. create makes a fresh instance holding the presenter and the unboxed position, invoke
 * runs it at once, and invokeSuspend reads seekOffset and currentPosition from the presenter for
 * each emission and pushes the results to the same view object without suspending.
 */
package app.session.player.flow;

import app.session.view.SessionView;
import com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter$subscribeToPlayer$12", f = "SessionPlayerPresenter.kt", l = {}, m = "invokeSuspend")
public final class SessionProgressRenderer extends SuspendLambda implements Function2<Object, Object, Object> {
   public int position;
   public final SessionPlayerPresenter presenter;

   public SessionProgressRenderer(final SessionPlayerPresenter presenter, final Continuation completion) {
      super(2, completion);
      this.presenter = presenter;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      SessionProgressRenderer renderer = new SessionProgressRenderer(this.presenter, completion);
      renderer.position = ((Number)value).intValue();
      return (Continuation)renderer;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((SessionProgressRenderer)(Object)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      int position = this.position;
      SessionView view = this.presenter.getViewState();
      // Elapsed time is the distance from seekOffset, taken as an absolute value, so a position
      // before the offset still shows as positive: position 40 with seekOffset 100 gives 60.
      view.notifyElapsedTimeChanged(Math.abs(position - this.presenter.seekOffset));
      // Remaining time is not clamped: position 250 against currentPosition 300 gives 50, and a
      // position past currentPosition gives a negative number.
      view.notifyRemainingTimeChanged(this.presenter.currentPosition - position);
      // The raw position is passed on unchanged as the progress value.
      view.notifySessionProgressChanged(position);
      return Unit.INSTANCE;
   }
}
