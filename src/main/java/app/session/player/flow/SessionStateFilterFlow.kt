/*
 * Filters an upstream playback-state flow through SessionStateFilterCollector on each collection,
 * so the caller sees only states whose audioId matches the presenter's stopPosition at the moment
 * each state arrives.
 */
package app.session.player.flow

import app.player.state.PlaybackState
import com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SessionStateFilterFlow(
    private val upstream: Flow<PlaybackState>,
    private val presenter: SessionPlayerPresenter
) : Flow<PlaybackState> {

    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    override suspend fun collect(collector: FlowCollector<PlaybackState>) {
        upstream.collect(SessionStateFilterCollector(collector, presenter))
    }
}
