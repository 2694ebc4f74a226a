/*
 * Defines a suspend lambda that casts its captured DownloadState to ConnectedDownloadState, calls
 * disconnect on its connection, and completes with Unit without ever suspending. The coroutine
 * machinery calls create to bind a fresh copy to a completion. invoke and invokeSuspend each run
 * the disconnect directly. If the captured state is not a ConnectedDownloadState at run time, the
 * cast throws ClassCastException.
 */
package app.feature.loading.presenter;

import app.download.ConnectedDownloadState;
import app.download.DownloadState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

// Coroutine body of FeatureLoadingPresenter.cancelLoading: closes the running download connection.
@DebugMetadata(c = "com.miretec.ils.presentation.main.home.products.feature.implementation.FeatureLoadingPresenter$cancelLoading$1", f = "FeatureLoadingPresenter.kt", l = {}, m = "invokeSuspend")
public final class CancelLoadingContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    // Captured state shared by every copy made through create; it must actually be a
    // ConnectedDownloadState when the body runs.
    public final DownloadState presenter;

    public CancelLoadingContinuation(DownloadState presenter, Continuation continuation) {
        // Arity 2 matches the Function2 shape of a coroutine lambda: a receiver or scope plus the
        // completion continuation.
        super(2, continuation);

        this.presenter = presenter;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Each start of the coroutine gets a new instance bound to the given completion, still
        // pointing at the same captured state.
        return (Continuation<Unit>) (Continuation) new CancelLoadingContinuation(this.presenter, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        Continuation completion = (Continuation) continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        DownloadState presenter = this.presenter;
        new CancelLoadingContinuation(presenter, completion);
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Unit is never a failure result, so this check cannot throw here and the disconnect
        // always runs.
        ResultKt.throwOnFailure(unit);
        ((ConnectedDownloadState) presenter).connection.disconnect();
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine is resumed with a failure Result, this rethrows its exception and the
        // disconnect below is skipped.
        ResultKt.throwOnFailure(object);

        ((ConnectedDownloadState) this.presenter).connection.disconnect();
        // Returning Unit instead of COROUTINE_SUSPENDED completes the coroutine in this single
        // step.
        return Unit.INSTANCE;
    }
}
