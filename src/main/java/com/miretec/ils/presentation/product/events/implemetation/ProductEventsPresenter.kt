/*
 * Loads the event list for a product screen and picks the screen title, both starting from the
 * current user fetched from UserRepository. loadEvents reads the user on the IO dispatcher, builds
 * a client id and an optional event filter from the presenter's fields, fetches events, maps them
 * to domain objects on the Default dispatcher and hands them to the view. setScreenTitle, run
 * after the first view attach, chooses the title from the user's role. The fields product,
 * selectedEventId and defaultTitle are read by these methods, so they must be set before the
 * methods run.
 */
package com.miretec.ils.presentation.product.events.implemetation

import app.base.core.data.result.Failure
import app.base.core.data.result.NetworkFailure
import app.analytics.Success
import app.session.SessionTimeTracker
import app.network.NetworkMonitor
import app.mapping.DomainMappers.toProductEventDomain
import app.view.EventsView
import user.profile.User
import com.miretec.ils.R
import com.miretec.ils.data.network.graphql.models.isClient
import com.miretec.ils.data.network.graphql.models.isProvider
import com.miretec.ils.data.repository.productevent.ProductEventEntity
import com.miretec.ils.data.repository.productevent.ProductEventRepository
import com.miretec.ils.data.repository.user.UserEntity
import com.miretec.ils.data.repository.user.UserRepository
import com.miretec.ils.presentation.base.progressable.implementation.BaseProgressableViewPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import moxy.InjectViewState

@InjectViewState
class ProductEventsPresenter(
    private val productEventRepository: ProductEventRepository,
    @JvmField val userRepository: UserRepository,
    @JvmField val savePreviewTimeManager: SessionTimeTracker,
    @JvmField val networkManager: NetworkMonitor
) : BaseProgressableViewPresenter<EventsView>() {

    @JvmField var product: User? = null
    @JvmField var savedPosition = 0
    @JvmField var defaultTitle: String? = null

    // -404 means that no event is selected
    @JvmField var selectedEventId: Int = -404

    /**
     * The base attach runs first inside executeOnUi; the title is then requested through a nested
     * executeOnUi call whose first argument is false.
     */
    override fun onFirstViewAttach() {
        executeOnUi(
            block = {
                super.onFirstViewAttach()
                executeOnUi(false, block = { setScreenTitle() })
            }
        )

    }

    suspend fun loadEvents() {
        viewState.showProgress()
        val eventsResult = withContext(Dispatchers.IO) {
            // A Failure from getCurrentUser is passed on unchanged as the result, so it reaches
            // the same error handling as a failed event fetch.
            when (val currentUser = userRepository.getCurrentUser()) {
                is Success -> {
                    val client = (currentUser.data as? UserEntity)?.takeIf { it.isClient() }
                    // -404 is passed when neither a product user nor a client is known
                    val clientId = product?.userId ?: client?.id ?: -404
                    // With no selected event the filter list is empty; otherwise it holds just the
                    // one selected id.
                    val eventIds = if (selectedEventId != -404) listOf(selectedEventId) else emptyList()
                    productEventRepository.getProductEvents(clientId, eventIds)
                }
                is Failure -> currentUser
            }
        }
        val events = when (eventsResult) {
            is Success -> withContext(Dispatchers.Default) {
                // If the data is not a List the cast gives null and the screen receives an empty
                // list instead of failing.
                @Suppress("UNCHECKED_CAST")
                (eventsResult.data as? List<ProductEventEntity>)?.map { toProductEventDomain(it) } ?: emptyList()
            }
            is Failure -> {
                viewState.hideProgress()
                // A NetworkFailure is checked before the code, so its code is never examined; the
                // remaining codes are matched in order: 401, 400, -13, then anything 500 or above,
                // and all others fall through to the message text.
                if (eventsResult is NetworkFailure) {
                    viewState.showNetworkError()
                } else {
                    val code = eventsResult.code
                    when {
                        code == 401 -> viewState.showErrorDialog(R.string.error_message_wrong_login)
                        code == 400 -> viewState.showErrorMessage(R.string.error_message_login_unspecified_issue)
                        code == -13 -> viewState.showErrorDialog(R.string.content_server_error)
                        code >= 500 -> handleServerError(eventsResult)
                        else -> when (eventsResult.message?.trim()) {
                            "Not Authorized: user was disabled" ->
                                viewState.showErrorMessage(R.string.error_message_login_unspecified_issue)
                            else -> viewState.showErrorText(eventsResult.message)
                        }
                    }
                }
                // Returning here skips onEventsReady, so on failure the view only has progress
                // hidden and an error shown.
                return
            }
        }
        val savedPosition = withContext(Dispatchers.Default) {
            // Index of the first event with no sessions, or null when every event has some; for
            // session counts 2, 0, 1 this gives 1.
            events.indexOfFirst { it.sessions.isEmpty() }.takeIf { it != -1 }
        }
        viewState.hideProgress()
        viewState.onEventsReady(events, savedPosition)
    }

    suspend fun setScreenTitle() {
        // The user lookup is wrapped in executeWithProgress.
        val user = executeWithProgress {
            userRepository.getCurrentUser()
        }
        when (user) {
            is Success -> {
                // A Success whose data is not a UserEntity is treated as not being a provider.
                val isDoctor = (user.data as? UserEntity)?.isProvider() ?: false
                viewState.setScreenTitle(
                    when {
                        // A provider with a product sees the product's full name, any other user
                        // sees defaultTitle, and a provider without a product gets a null title.
                        isDoctor && product != null -> {
                            product?.fullName
                        }
                        isDoctor.not() -> {
                            defaultTitle
                        }
                        else -> {
                            null
                        }
                    }
                )
            }
            is Failure -> {
                // Failures map to view messages with the same code table as in loadEvents.
                if (user is NetworkFailure) {
                    viewState.showNetworkError()
                } else {
                    val code = user.code
                    when {
                        code == 401 -> viewState.showErrorDialog(R.string.error_message_wrong_login)
                        code == 400 -> viewState.showErrorMessage(R.string.error_message_login_unspecified_issue)
                        code == -13 -> viewState.showErrorDialog(R.string.content_server_error)
                        code >= 500 -> handleServerError(user)
                        else -> when (user.message?.trim()) {
                            "Not Authorized: user was disabled" ->
                                viewState.showErrorMessage(R.string.error_message_login_unspecified_issue)
                            else -> viewState.showErrorText(user.message)
                        }
                    }
                }
            }
        }
    }


}
