/*
 * Looks up the product events for the client's latest preference while a progress indicator shows,
 * then opens either the next session or the product-event selection screen. The extension reads
 * the presenter's initialState, runs the request through executeWithProgress and reports to
 * viewState, and a small wrapper class lets callers pass it as a suspend block. A failed request
 * is turned into an offline dialog, a resource message or the raw error label, depending on its
 * type and code.
 */
package app.client.details.view

import app.analytics.CallbackRequest
import app.analytics.KeyedRequest
import app.analytics.Success
import app.mapping.DomainMappers
import com.miretec.ils.R
import com.miretec.ils.data.repository.productevent.ProductEventEntity
import com.miretec.ils.presentation.client.details.implementation.ClientDetailsPresenter

internal suspend fun ClientDetailsPresenter.navigateToNextSessionCoroutine() {
    // If the client state, its preferences or a latest preference is missing, the function returns
    // before any request and the view does not change.
    val client = initialState ?: return
    val clientPreferences = client.preferences ?: return
    val nextClientPreference = clientPreferences.latestPreference() ?: return
    val productEventsResult = executeWithProgress {
        productEventRepository.getProductEvents(initialState!!.userId, listOf(nextClientPreference.productId))
    }
    when (productEventsResult) {
        is Success<*> -> {
            val productEvents = productEventsResult.body as List<ProductEventEntity>
            // Only the event whose id matches the preference's productEventId is kept, so a list
            // that lacks it sends the user to event selection with just the product id.
            val productEventEntity = productEvents
                .find { it.id == nextClientPreference.productEventId }
            val productEvent = productEventEntity?.let(DomainMappers::toProductEventDomain)
            // The presenter state is read again after the request
            if (productEvent == null) {
                initialState?.let {
                    viewState.navigateToProductEventSelection(it, nextClientPreference.productId)
                }
            } else {
                initialState?.let {
                    viewState.navigateToNextSession(
                        it,
                        nextClientPreference.productId,
                        productEvent,
                        nextClientPreference.startPosition
                    )
                }
            }
        }

        is KeyedRequest -> when {
            // The CallbackRequest check comes first, so an offline result shows the dialog
            // whatever its code; the code checks follow in order, so 503 goes to showServerError
            // while 404 falls through to the label handling.
            productEventsResult is CallbackRequest<*> -> viewState.showOfflineDialog()
            productEventsResult.code == 401 -> viewState.showErrorRes(R.string.error_message_wrong_login)
            productEventsResult.code == 400 ->
                viewState.showMessage(R.string.error_message_login_unspecified_issue)

            // -13: content server error
            productEventsResult.code == -13 ->
                viewState.showErrorRes(R.string.content_server_error)

            productEventsResult.code >= 500 -> showServerError(productEventsResult)
            else -> {
                // The label is trimmed before comparison, so surrounding whitespace still matches;
                // a null label never matches and reaches showErrorText as null.
                val isUserDisabled =
                    productEventsResult.label?.trim() == "Not Authorized: user was disabled"
                if (isUserDisabled) {
                    viewState.showMessage(R.string.error_message_login_unspecified_issue)
                } else {
                    viewState.showErrorText(productEventsResult.label)
                }
            }
        }
    }
}

/**
 * [navigateToNextSessionCoroutine] as the block that Java callers hand to the presenter's
 * executeOnUi.
 */
class NavigateToNextSessionCoroutine(private val presenter: ClientDetailsPresenter) : suspend () -> Unit {
    /**
     * Each invoke runs the whole lookup again, including a new request.
     */
    override suspend fun invoke() = presenter.navigateToNextSessionCoroutine()
}
