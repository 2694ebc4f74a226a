package app.core.data.network.result

import app.analytics.Outcome

/**
 * What the GraphQL services return: the [Outcome] that `request()` builds.
 */
typealias Request = Outcome<*>
