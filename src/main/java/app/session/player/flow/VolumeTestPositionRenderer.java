/*
 * Forwards the progress value of each emitted MediaProgress to the volume test presenter's view as
 * session progress. create makes a fresh instance holding the presenter and the emitted value,
 * invoke runs it at once, and invokeSuspend does the cast and the single view call without
 * suspending.
 */
package app.session.player.flow;

import app.media.progress.MediaProgress;
import com.miretec.ils.presentation.session.player.implementation.VolumeTestPresenter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.miretec.ils.presentation.session.player.implementation.VolumeTestPresenter$subscribeToPlayer$6", f = "VolumeTestPresenter.kt", l = {}, m = "invokeSuspend")
public final class VolumeTestPositionRenderer extends SuspendLambda implements Function2<Object, Object, Object> {
   // Untyped until invokeSuspend casts it to MediaProgress. A value of any other type throws
   // ClassCastException, and null fails when its progress field is read.
   public Object state;
   public final VolumeTestPresenter presenter;

   public VolumeTestPositionRenderer(final VolumeTestPresenter presenter, final Continuation completion) {
      super(2, completion);
      this.presenter = presenter;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      VolumeTestPositionRenderer renderer = new VolumeTestPositionRenderer(this.presenter, completion);
      renderer.state = value;
      return (Continuation)renderer;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((VolumeTestPositionRenderer)(Object)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      MediaProgress mediaProgress = (MediaProgress)this.state;
      // Only the progress field is passed on; any other data in the MediaProgress is ignored here.
      this.presenter.getViewState().notifySessionProgressChanged(mediaProgress.progress);
      return Unit.INSTANCE;
   }
}
