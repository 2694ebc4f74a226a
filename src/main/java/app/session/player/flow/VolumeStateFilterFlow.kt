/*
 * Wraps an upstream playback-state flow so that each collection runs through
 * VolumeStateFilterCollector, leaving the caller only states whose audioId matches the
 * VolumeTestPresenter's lastVolume when each state arrives.
 */
package app.session.player.flow

import app.player.state.PlaybackState
import com.miretec.ils.presentation.session.player.implementation.VolumeTestPresenter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class VolumeStateFilterFlow(
    private val upstream: Flow<PlaybackState>,
    private val presenter: VolumeTestPresenter
) : Flow<PlaybackState> {

    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    override suspend fun collect(collector: FlowCollector<PlaybackState>) {
        upstream.collect(
            VolumeStateFilterCollector(collector, presenter)
        )
    }
}
