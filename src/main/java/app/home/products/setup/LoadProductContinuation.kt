/*
 * Loads the product list for the current user and shows it, or shows an error message and then the
 * empty view. Inside one progress call, providers get their programs and everyone else gets the
 * products assigned to their user id. A providerMode flag travels with the result so both the
 * empty view and the list know which kind was loaded.
 */
package app.home.products.setup

import app.analytics.CallbackRequest
import app.analytics.KeyedRequest
import app.analytics.Success
import com.miretec.ils.R
import com.miretec.ils.data.network.graphql.models.isProvider
import com.miretec.ils.data.repository.product.ProductEntity
import com.miretec.ils.data.repository.user.UserEntity
import com.miretec.ils.presentation.main.home.products.implementation.ProductsListPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun ProductsListPresenter.loadProduct() {
	// Providers get their programs, clients get the products assigned to them
	val (res, providerMode) = executeWithProgress {
		val userRes = userRepository.getCurrentUser()
		// A failed user lookup is returned unchanged, so its error goes through the same handling
		// below as a failed product request.
		if (userRes !is Success) return@executeWithProgress userRes to false

		val user = userRes.body as? UserEntity
		// A null user counts as not a provider and falls through to the user id check.
		val isProvider = user?.isProvider() == true
		if (isProvider) return@executeWithProgress productRepository.getProviderPrograms() to true

		// A Success whose body is not a UserEntity becomes a 404 KeyedRequest here, and no product
		// request is made.
		val userId = user?.id
			?: return@executeWithProgress KeyedRequest(404, "Error user id is ull") to false

		productRepository.getClientProducts(userId) to false
	}
	val products = when (res) {
		is Success -> {
			withContext(Dispatchers.Default) {
				// The cast is unchecked, and a null body maps to an empty list, which ends in the
				// empty view.
				mapProducts(res.body as? List<ProductEntity>)
			}
		}

		is KeyedRequest -> {
			when (res) {
				is CallbackRequest<*> -> {
					viewState.showOfflineDialog()
				}

				else -> {
					// For example, code 503 matches none of 401, 400 or -13 and reaches
					// showServerError, while code 403 with the disabled-user label shows the
					// unspecified-issue message.
					when (res.code) {
						401 -> {
							viewState.showErrorRes(R.string.error_message_wrong_login)
						}

						400 -> viewState.showMessage(R.string.error_message_login_unspecified_issue)
						-13 -> viewState.showErrorRes(R.string.content_server_error)
						else -> {
							when {
								res.code >= 500 -> showServerError(res)
								res.label?.trim() == "Not Authorized: user was disabled" -> {
									viewState.showMessage(R.string.error_message_login_unspecified_issue)
								}

								else -> viewState.showErrorText(res.label)
							}
						}
					}
				}
			}
			// Every error branch yields an empty list, so after its message the empty view is also
			// shown.
			emptyList()
		}
	}

	if (products.isEmpty()) {
		viewState.showEmptyView(providerMode)
	} else {
		// The first argument is true only in provider mode when nothing is selected yet.
		viewState.onProductsReady(providerMode && selectedItem == null, products)
	}
}

/**
 * loadProduct in the form the Java screen code hands it to executeOnUi. The continuation argument
 * is not used.
 */
class LoadProductContinuation(
	private val presenter: ProductsListPresenter,
	@Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend () -> Unit {
	override suspend fun invoke() = presenter.loadProduct()
}
