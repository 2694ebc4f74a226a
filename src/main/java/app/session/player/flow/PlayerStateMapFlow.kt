/*
 * Wraps an upstream playback-state flow so that each collection sends every emitted state through
 * a PlayerStateMapCollector bound to the given presenter before it reaches the caller's collector.
 */
package app.session.player.flow

import app.player.state.PlaybackState
import com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PlayerStateMapFlow(
    private val upstream: Flow<PlaybackState>,
    private val presenter: SessionPlayerPresenter
) : Flow<PlaybackState> {

    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    override suspend fun collect(collector: FlowCollector<PlaybackState>) {
        upstream.collect(PlayerStateMapCollector(collector, presenter))
    }
}
