/*
 * Wraps the presenter's navigate-to-product step as a one-argument suspend lambda. Each run uses a
 * fresh instance that carries the presenter and the chosen product. Its body tells the view state
 * to open that product's events, together with the presenter's selected item.
 */
package app.home.products.setup;

import com.miretec.ils.presentation.main.home.products.implementation.ProductsListPresenter;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(
		c = "com.miretec.ils.presentation.main.home.products.implementation.ProductsListPresenter$navigateToProduct$1",
		f = "ProductsListPresenter.kt",
		l = {},
		m = "invokeSuspend"
)
public final class NavigateToProductAction extends SuspendLambda implements Function1<Object, Object> {

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(result);
		// The body has no suspension point, so the COROUTINE_SUSPENDED marker held in suspended is
		// never returned.
		this.presenter.getViewState()
				.navigateToProductEvents(this.product, this.presenter.selectedItem);
		return Unit.INSTANCE;
	}

	@Override
	public final Continuation<Unit> create(Continuation<?> completion) {
		Intrinsics.checkNotNullParameter(completion, "completion");
		// create copies the captured presenter and product into a new instance bound to the given
		// completion and leaves this instance untouched.
		NavigateToProductAction action = new NavigateToProductAction(this.presenter, this.product,
				completion);
		return (Continuation<Unit>) (Continuation) action;
	}

	@Override
	public final Object invoke(Object completionObject) {
		Continuation completion = (Continuation) completionObject;
		Intrinsics.checkNotNullParameter(completion, "completion");
		NavigateToProductAction action = new NavigateToProductAction(this.presenter, this.product,
				completion);
		Unit unit = Unit.INSTANCE;
		// invoke does not go through create; it calls invokeSuspend on the new instance directly
		// and always returns Unit.
		action.invokeSuspend(unit);
		return unit;
	}

	public NavigateToProductAction(ProductsListPresenter presenter, ProductVm product,
			Continuation completion) {
		super(1, completion);
		this.presenter = presenter;
		this.product = product;
	}

	public final ProductsListPresenter presenter;
	public final ProductVm product;
}
