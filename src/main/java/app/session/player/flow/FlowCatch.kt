@file:JvmName("FlowCatch")

package app.session.player.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

/**
 * kotlinx.coroutines' `Flow.catch` for the Java pipelines of the player screens, which cannot name
 * it (`catch` is a Java keyword).
 */
fun <T> catchErrors(flow: Flow<T>, action: suspend FlowCollector<T>.(Throwable) -> Unit): Flow<T> =
    flow.catch(action)
