/*
 * Opens a product event. When the presenter has no product, it first enforces a daily preview
 * limit. It then fetches the current user behind a progress indicator and, for a client account,
 * maps that user to a domain user. A failed request shows a dialog or message and stops. Otherwise
 * the event is shown, resuming from the position stored in its most recent session.
 */
package app.product.events.presenter

import app.analytics.CallbackRequest
import app.analytics.KeyedRequest
import app.analytics.Outcome
import app.analytics.Success
import app.mapping.DomainMappers
import app.playback.session.ProductEventVM
import com.miretec.ils.R
import com.miretec.ils.data.network.graphql.models.isClient
import com.miretec.ils.data.repository.user.UserEntity
import com.miretec.ils.presentation.product.events.implemetation.ProductEventsPresenter
import com.miretec.ils.presentation.product.events.implemetation.showPreviewLimitDialog
import com.miretec.ils.presentation.product.events.implemetation.showProductEvent

internal class NavigateToEventBlock(
    private val presenter: ProductEventsPresenter,
    private val eventsRequest: ProductEventVM
) : suspend () -> Unit {

    override suspend operator fun invoke() {
        if(presenter.product == null) {
            val timeManager = presenter.savePreviewTimeManager
            // This is the limit the day's session time must stay below. On the same day, 1199 lets
            // the flow go on and 1200 stops at the dialog.
            val minDuration = 1200L

            // Without a known user, go on only on a new day or while today's session time is under the limit
            if (!((!timeManager.isNewDay() && timeManager.getTodaySessionTime() < minDuration) || timeManager.isNewDay())) {
                presenter.viewState.showPreviewLimitDialog()
                return
            }
        }

        // The user request runs even when the presenter already has a product, and in that case
        // its outcome is ignored.
        presenter.executeWithProgress { presenter.userRepository.getCurrentUser() }.let { outcome ->
            handleEventOutcome(outcome)
        }
    }
    private fun handleEventOutcome(outcome: Outcome<*>) {
        var user = presenter.product
        // An outcome that is neither Success nor KeyedRequest leaves the user null, and the event
        // is still shown.
        if(user == null) {
            when(outcome) {
                is Success -> {
                    val entity = outcome.body as? UserEntity
                    // A body that is not a UserEntity, or a user who is not a client, yields a
                    // null user, but navigation continues.
                    user = if(entity != null && entity.isClient()) DomainMappers.toUserDomain(entity) else null
                }
                is KeyedRequest -> {
                    if (outcome is CallbackRequest<*>) {
                        presenter.viewState.showOfflineDialog()
                    } else when(outcome.code) {
                        -13 -> {
                            presenter.viewState.showErrorRes(R.string.content_server_error)
                        }

                        400 -> {
                            presenter.viewState.showMessage(R.string.error_message_login_unspecified_issue)
                        }

                        401 -> {
                            presenter.viewState.showErrorRes(R.string.error_message_wrong_login)
                        }

                        else -> {
                            // Codes of 500 and above go to the presenter's server-error handler
                            // before the label is checked.
                            if (outcome.code >= 500) {
                                presenter.showServerError(outcome)
                            } else if (outcome.label?.trim() == "Not Authorized: user was disabled") {
                                presenter.viewState.showMessage(R.string.error_message_login_unspecified_issue)
                            } else presenter.viewState.showErrorText(outcome.label)
                        }
                    }
                    // Every error path ends here, so the event is not shown.
                    return
                }
            }
        }

        // This picks the session that started last; with no sessions, the position falls back to
        // 0.
        val sspSessionVM = eventsRequest.sessions.maxByOrNull { it.startedAt }
        val sspSessionVMPosition = sspSessionVM?.playbackActionData?.sspLastPosition ?: 0
        val requiredTime = eventsRequest.metadata?.requiredInteractionTime

        // A position equal to the required time restarts at 0. For example, with a required time
        // of 300, position 300 opens at 0 and position 120 resumes at 120.
        if(requiredTime != null && sspSessionVMPosition == requiredTime.toInt()) {
            presenter.viewState.showProductEvent(
                user,
                presenter.selectedEventId,
                eventsRequest,
                0
            )
            return
        }
        presenter.viewState.showProductEvent(
            user,
            presenter.selectedEventId,
            eventsRequest,
            sspSessionVMPosition
        )
    }
}
