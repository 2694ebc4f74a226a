/*
 * Applies PlayerStateNotPendingCollector on each collection of the upstream flow, so collectors
 * never receive a BufferedState; every collect call collects the upstream again.
 */
package app.session.player.flow

import app.player.state.PlaybackState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PlayerStateNotPendingFlow(
    private val upstream: Flow<PlaybackState>
) : Flow<PlaybackState> {

    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    override suspend fun collect(collector: FlowCollector<PlaybackState>) {
        upstream.collect(
            PlayerStateNotPendingCollector(collector)
        )
    }
}
