/*
 * Kotlin extension functions give EventsView and ProductEventsPresenter extra names for calls they
 * already have, so the presenter code keeps one vocabulary while each body is a single expression
 * that passes its arguments through unchanged and returns whatever the target returns.
 */
package com.miretec.ils.presentation.product.events.implemetation

import androidx.annotation.StringRes
import app.analytics.KeyedRequest
import app.playback.session.ProductEventVM
import app.view.EventsView
import user.profile.User

// The names under which the product-events presenter and its blocks call EventsView and the base
// presenter; each one only forwards to the declared method.

internal fun EventsView.showNetworkError() = showOfflineDialog()

internal fun EventsView.showErrorDialog(@StringRes messageRes: Int) = showErrorRes(messageRes)

internal fun EventsView.showErrorMessage(@StringRes messageRes: Int) = showMessage(messageRes)

internal fun EventsView.showPreviewLimitDialog() = showLimitPreviewDialog()

/**
 * The arguments go on in the same order, and a null user is handed on as it is.
 */
internal fun EventsView.showProductEvent(user: User?, productId: Int, event: ProductEventVM, sessionProgress: Int) =
    navigateToEventSession(user, productId, event, sessionProgress)

internal fun ProductEventsPresenter.handleServerError(errorResult: KeyedRequest) = showServerError(errorResult)
