package app.analytics

/**
 * A failed [Outcome] under the name some callers use: the same class as [KeyedRequest].
 */
typealias Failure = KeyedRequest
