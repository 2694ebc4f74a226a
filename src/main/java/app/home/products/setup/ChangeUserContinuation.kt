/*
 * Fetches the current user under the progress indicator and opens the clients list for that user's
 * id, or hands a failed result to handleError. ChangeUserContinuation wraps this call as a suspend
 * lambda that runs it on invoke.
 */
package app.home.products.setup

import app.analytics.KeyedRequest
import app.analytics.Success
import com.miretec.ils.data.repository.user.UserEntity
import com.miretec.ils.presentation.main.home.products.implementation.ProductsListPresenter

private suspend fun ProductsListPresenter.changeUser() {
	when (val userRes = executeWithProgress { userRepository.getCurrentUser() }) {
		is Success -> {
			// A successful body is cast straight to UserEntity, so any other body type throws
			// ClassCastException here.
			viewState.navigateToClientsList((userRes.body as UserEntity).id)
		}

		is KeyedRequest -> {
			handleError(userRes)
		}
	}
}

/**
 * changeUser in the form ChangeClientClickListener hands it to executeOnUi. The continuation
 * argument is not used.
 */
class ChangeUserContinuation(
	private val presenter: ProductsListPresenter,
	@Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend () -> Unit {
	override suspend fun invoke() = presenter.changeUser()
}
