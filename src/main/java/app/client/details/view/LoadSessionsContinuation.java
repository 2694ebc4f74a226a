/*
 * Coroutine body, in SuspendLambda form, that rewinds the presenter's session paging to the start
 * and delivers the list from buildPagedList to the view through getViewState. It mutates the
 * presenter's queryParams map before calling buildPagedList. It filters by user only when the
 * presenter's initialState is non-null. Nothing in invokeSuspend suspends, so each call runs the
 * body to completion.
 */
package app.client.details.view;

import clientdetails.view.ClientDetailsView;
import com.miretec.ils.presentation.client.details.implementation.ClientDetailsPresenter;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import user.profile.User;

@DebugMetadata(c = "com.miretec.ils.presentation.client.details.implementation.ClientDetailsPresenter$loadSessions$1", f = "ClientDetailsPresenter.kt", l = {}, m = "invokeSuspend")
public final class LoadSessionsContinuation extends SuspendLambda implements Function1<Continuation<? super Unit>, Object> {
    public final ClientDetailsPresenter presenter;

    @Override
    public final Object invoke(Continuation<? super Unit> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");

        LoadSessionsContinuation continuation = new LoadSessionsContinuation(presenter, completion);
        Unit unit = Unit.INSTANCE;

        // The body is run directly on the new instance, and Unit is returned because it completes
        // without suspending.
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the exception if the resumed result is a failed Result, so a failure never
        // reaches the query update.
        ResultKt.throwOnFailure(result);

        // Paging restarts at offset 0 with 20 items, discarding any offset left by earlier loads.
        this.presenter.queryParams.put("pagination.limit", new Integer(20));
        this.presenter.queryParams.put("pagination.offset", new Integer(0));
        User user = this.presenter.initialState;
        if (user != null) {
            int userId = user.userId;
            // The user id is stored as a one-element list rather than a bare Integer.
            this.presenter.queryParams.put("user.id", CollectionsKt.listOf(new Integer(userId)));
        }

        ((ClientDetailsView) this.presenter.getViewState()).onSessionsReady(this.presenter.buildPagedList());
        return Unit.INSTANCE;
    }

    public LoadSessionsContinuation(ClientDetailsPresenter presenter, Continuation completion) {
        // Arity 1 matches Function1: the lambda takes only its completion.
        super(1, completion);
        this.presenter = presenter;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // create gives each start a new instance bound to the new completion.
        Continuation cc = new LoadSessionsContinuation(this.presenter, completion);
        return cc;
    }
}
