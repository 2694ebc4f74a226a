/*
 * Handles a failure from the session player's track-preparation flow by reporting it to Firebase
 * Crashlytics and logging it through Timber. The report wraps the throwable's message in a new
 * FileNotFoundException. Its arguments match the (collector, throwable) action that kotlinx
 * Flow.catch takes. The collector is ignored and nothing is emitted.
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

@DebugMetadata(c = "com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter$prepareTrack$7", f = "SessionPlayerPresenter.kt", l = {}, m = "invokeSuspend")
public final class SessionErrorLogger extends SuspendLambda implements Function3<FlowCollector<?>, Throwable, Continuation<? super Unit>, Object> {
    // Holds the throwable from invoke until invokeSuspend reads it. It is set on the fresh
    // instance invoke builds, never on the receiver.
    public Object L$0;

    public SessionErrorLogger(Continuation completion) {
        super(3, completion);
    }

    @Override // Function3
    public final Object invoke(FlowCollector<?> collector, Throwable throwable, Continuation<? super Unit> continuation) {
        // Each call gets its own instance, so two failures never share L$0.
        SessionErrorLogger sessionErrorLogger = new SessionErrorLogger(continuation);
        sessionErrorLogger.L$0 = throwable;
        return sessionErrorLogger.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        Throwable throwable = (Throwable) this.L$0;
        // Only the message is carried into the report, so Crashlytics files it as a
        // FileNotFoundException with this call site's stack. A null message yields an exception
        // with a null message. The full throwable goes only to Timber below.
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new FileNotFoundException(throwable.getMessage()));
        timber.log.Timber.e(throwable);
        return Unit.INSTANCE;
    }
}
