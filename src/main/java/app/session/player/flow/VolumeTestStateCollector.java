/*
 * Passes each emitted playback state to the volume test presenter through executeOnUiDefault,
 * wrapped in a VolumeTestStateHandler built from the presenter and that state. create makes a
 * fresh instance holding the presenter and the emitted value, invoke runs it at once, and
 * invokeSuspend only hands the work on, without waiting for it or suspending.
 */
package app.session.player.flow;

import app.player.state.PlaybackState;
import com.miretec.ils.presentation.base.progressable.implementation.BaseProgressableViewPresenter;
import com.miretec.ils.presentation.session.player.implementation.VolumeTestPresenter;
import java.util.Objects;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.miretec.ils.presentation.session.player.implementation.VolumeTestPresenter$subscribeToPlayer$3", f = "VolumeTestPresenter.kt", l = {}, m = "invokeSuspend")
public final class VolumeTestStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
   // Cast to PlaybackState in invokeSuspend; a value of any other type throws ClassCastException
   // before anything is handed on.
   public Object state;
   public final VolumeTestPresenter presenter;

   public VolumeTestStateCollector(final VolumeTestPresenter presenter, final Continuation completion) {
      super(2, completion);
      this.presenter = presenter;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      VolumeTestStateCollector collector = new VolumeTestStateCollector(this.presenter, completion);
      collector.state = value;
      return (Continuation)collector;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((VolumeTestStateCollector)(Object)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      PlaybackState playbackState = (PlaybackState)this.state;
      VolumeTestPresenter presenter = this.presenter;
      // Throws NullPointerException on a null presenter before the handler is built.
      Objects.requireNonNull(presenter);
      // Under the Kotlin default-argument convention, mask 1 selects the default for the first
      // parameter, so the false given here is replaced by that default. The handler gets a null
      // continuation because executeOnUiDefault takes it as a one-argument function.
      BaseProgressableViewPresenter.executeOnUiDefault$default((BaseProgressableViewPresenter)presenter, false, (Function1)(new VolumeTestStateHandler(presenter, playbackState, (Continuation)null)), 1, (Object)null);
      return Unit.INSTANCE;
   }
}
