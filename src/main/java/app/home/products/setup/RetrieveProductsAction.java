/*
 * Retry wrapper around product loading. The fragment stores it in the presenter's retryBlock while
 * offline. When run, its body only schedules a LoadProductContinuation through executeOnUi. Like
 * the navigation action, it is a one-argument suspend lambda, recreated per run with the presenter
 * copied in.
 */
package app.home.products.setup;

import com.miretec.ils.presentation.base.progressable.implementation.BaseProgressableViewPresenter;
import com.miretec.ils.presentation.main.home.products.implementation.ProductsListPresenter;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

@DebugMetadata(
		c = "com.miretec.ils.presentation.main.home.products.implementation.ProductsListPresenter$retrieveProducts$1",
		f = "ProductsListPresenter.kt",
		l = {},
		m = "invokeSuspend"
)
public final class RetrieveProductsAction extends SuspendLambda implements Function1<Object, Object> {

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		// A failed incoming result is rethrown before any load is scheduled.
		ResultKt.throwOnFailure(result);
		ProductsListPresenter presenter = this.presenter;
		Objects.requireNonNull(presenter);
		// The load itself is not done here; a new LoadProductContinuation is queued on the
		// presenter each time this runs.
		presenter
				.executeOnUi(false, new LoadProductContinuation(presenter,
				null));
		return Unit.INSTANCE;
	}

	@Override
	public final Continuation<Unit> create(Continuation<?> completion) {
		Intrinsics.checkNotNullParameter(completion, "completion");
		RetrieveProductsAction action = new RetrieveProductsAction(this.presenter, completion);
		return (Continuation<Unit>) (Continuation) action;
	}

	@Override
	public final Object invoke(Object completionObject) {
		Continuation completion = (Continuation) completionObject;
		Intrinsics.checkNotNullParameter(completion, "completion");
		RetrieveProductsAction action = new RetrieveProductsAction(this.presenter, completion);
		Unit unit = Unit.INSTANCE;
		// invoke bypasses create and runs the body at once on a new instance, then returns Unit.
		action.invokeSuspend(unit);
		return unit;
	}

	public RetrieveProductsAction(ProductsListPresenter presenter, Continuation completion) {
		// Arity 1 matches Function1, whose single argument is the completion.
		super(1, completion);
		this.presenter = presenter;
	}

	public final ProductsListPresenter presenter;
}
