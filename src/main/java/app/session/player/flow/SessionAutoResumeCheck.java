/*
 * Checks, for each integer emitted into it, whether the playback session has reached its time
 * limit, and if so shows the limit preview dialog and pauses the presenter's timer. As a
 * SuspendLambda, create builds a fresh instance that shares the presenter and holds the emitted
 * value as position, and invoke runs invokeSuspend on that instance straight away. invokeSuspend
 * only reads presenter state, so it never suspends.
 */
package app.session.player.flow;

import com.miretec.ils.data.repository.session.data.PlaybackActionEntity;
import com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter$subscribeToPlayer$11", f = "SessionPlayerPresenter.kt", l = {}, m = "invokeSuspend")
public final class SessionAutoResumeCheck extends SuspendLambda implements Function2<Object, Object, Object> {
   // Set only in create by unboxing the emitted Number; a value that is not a Number makes that
   // cast throw.
   public int position;
   public final SessionPlayerPresenter presenter;

   public SessionAutoResumeCheck(final SessionPlayerPresenter presenter, final Continuation completion) {
      super(2, completion);
      this.presenter = presenter;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      SessionAutoResumeCheck check = new SessionAutoResumeCheck(this.presenter, completion);
      check.position = ((Number)value).intValue();
      return (Continuation)check;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((SessionAutoResumeCheck)(Object)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      int position = this.position;
      SessionPlayerPresenter presenter = this.presenter;
      // Limit reached: no started playback, no preview, and the time of the latest started or resumed action brings the total to 1200 or more.
      boolean limitReached = true;
      if (!presenter.isPlaybackStarted || presenter.preview == null) {
         // Only the last recorded action counts. An empty list gives null, which leaves
         // limitReached false.
         PlaybackActionEntity latestAction = kotlin.collections.CollectionsKt.lastOrNull(presenter.playbackActions);
         if (latestAction != null) {
            // An action with any other status is dropped here, so the limit is never checked
            // against it.
            if (!Intrinsics.areEqual(latestAction.getStatus(), "resumed") && !Intrinsics.areEqual(latestAction.getStatus(), "started")) {
               latestAction = null;
            }

            if (latestAction != null) {
               int actionPosition = latestAction.getPosition();
               // Example: accumulated time 150, position 90 and action position 30 give elapsed
               // 210; with baseSessionsTime 1000 the total is 1210, which is not under 1200, so
               // the limit is reached.
               int elapsed = (int)presenter.getAccumulatedTime() + position - actionPosition;
               if (presenter.isPlaybackStarted || presenter.preview != null || presenter.baseSessionsTime + elapsed < 1200L) {
                  limitReached = false;
               }
            } else {
               limitReached = false;
            }
         } else {
            limitReached = false;
         }
      } else {
         limitReached = false;
      }

      // Both effects run only when every branch above kept the flag true; in every other case the
      // block returns with no side effect.
      if (limitReached) {
         this.presenter.getViewState().showLimitPreviewDialog();
         this.presenter.pauseTimer();
      }

      return Unit.INSTANCE;
   }
}
