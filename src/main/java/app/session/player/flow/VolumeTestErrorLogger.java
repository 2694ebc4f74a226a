/*
 * Reports a failure from the volume test's track-preparation flow. The throwable's message goes to
 * Firebase Crashlytics inside a new FileNotFoundException, and the throwable itself is logged with
 * Timber at error level. Its arguments match the action that kotlinx Flow.catch takes. The
 * collector is unused and no value is emitted.
 */
package app.session.player.flow;

import java.io.FileNotFoundException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.FlowCollector;

@DebugMetadata(c = "com.miretec.ils.presentation.session.player.implementation.VolumeTestPresenter$prepareTrack$7", f = "VolumeTestPresenter.kt", l = {}, m = "invokeSuspend")
public final class VolumeTestErrorLogger extends SuspendLambda implements Function3<FlowCollector<?>, Throwable, Continuation<? super Unit>, Object> {
    // Receives the throwable in invoke; invokeSuspend reads it once.
    public Object L$0;

    public VolumeTestErrorLogger(Continuation completion) {
        super(3, completion);
    }

    @Override // Function3
    public final Object invoke(FlowCollector<?> collector, Throwable throwable, Continuation<? super Unit> continuation) {
        VolumeTestErrorLogger volumeTestErrorLogger = new VolumeTestErrorLogger(continuation);
        volumeTestErrorLogger.L$0 = throwable;
        return volumeTestErrorLogger.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        Throwable throwable = (Throwable) this.L$0;
        // The report carries only getMessage(). The failure's own type and stack trace appear only
        // in the Timber call that follows.
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new FileNotFoundException(throwable.getMessage()));
        timber.log.Timber.e(throwable);
        return Unit.INSTANCE;
    }
}
