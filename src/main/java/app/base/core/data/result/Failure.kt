package app.base.core.data.result

import app.analytics.CallbackRequest
import app.analytics.KeyedRequest

/**
 * A failed [app.analytics.Outcome] (code and message): the same class as [KeyedRequest].
 */
typealias Failure = KeyedRequest

/**
 * A failure because the server could not be reached: the same class as [CallbackRequest].
 */
typealias NetworkFailure = CallbackRequest<*>
