/*
 * Coroutine body, in SuspendLambda form, that resets the presenter's session query to its first
 * page and hands the resulting paged list to the view. It writes into the presenter's shared
 * queryParams map and reads initialState, so the user filter is only applied if initialState is
 * set before it runs. invokeSuspend has no suspension point, so the whole body finishes within one
 * call.
 */
package app.client.details.view;

import clientdetails.view.ClientDetailsView;
import com.miretec.ils.presentation.client.details.implementation.ClientDetailsPresenter;
import app.util.hex.CommonUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import user.profile.User;

@DebugMetadata(c = "com.miretec.ils.presentation.client.details.implementation.ClientDetailsPresenter$loadClientSessions$1", f = "ClientDetailsPresenter.kt", l = {}, m = "invokeSuspend")
public final class LoadClientSessionsContinuation extends SuspendLambda implements Function1<Continuation<? super Unit>, Object> {
    public final ClientDetailsPresenter presenter;

    @Override
    public final Object invoke(Continuation<? super Unit> completion) {
        Intrinsics.e(completion, "completion");

        // invoke binds a fresh instance to the given completion and runs its body at once. Unit is
        // returned rather than a suspended marker because the body never suspends.
        LoadClientSessionsContinuation continuation = new LoadClientSessionsContinuation(presenter, completion);
        Unit unit = Unit.INSTANCE;

        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CommonUtils.throwOnFailure(result);

        // Limit 20 and offset 0 request the first 20 sessions, whatever page was loaded before.
        this.presenter.queryParams.put("pagination.limit", new Integer(20));
        this.presenter.queryParams.put("pagination.offset", new Integer(0));
        User user = this.presenter.initialState;
        // With no initialState, user.id is not written and any earlier entry in queryParams is
        // left unchanged.
        if (user != null) {
            int userId = user.userId;
            this.presenter.queryParams.put("user.id", CommonUtils.singleValueOf(new Integer(userId)));
        }

        ((ClientDetailsView) this.presenter.getViewState()).onSessionsReady(ClientDetailsPresenter.buildPagedList(this.presenter));
        return Unit.INSTANCE;
    }

    public LoadClientSessionsContinuation(ClientDetailsPresenter presenter, Continuation completion) {
        // Arity 1 matches Function1, whose only argument is the completion.
        super(1, completion);
        this.presenter = presenter;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> completion) {
        Intrinsics.e(completion, "completion");
        // Each start gets its own instance bound to the new completion.
        Continuation cc = new LoadClientSessionsContinuation(this.presenter, completion);
        return cc;
    }
}
