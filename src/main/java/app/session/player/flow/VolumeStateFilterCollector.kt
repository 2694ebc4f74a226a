/*
 * Forwards a playback state only when its audioId equals the VolumeTestPresenter's lastVolume,
 * which is checked on every emission; states with any other id are discarded.
 */
package app.session.player.flow

import app.player.state.PlaybackState
import com.miretec.ils.presentation.session.player.implementation.VolumeTestPresenter
import kotlinx.coroutines.flow.FlowCollector

internal class VolumeStateFilterCollector(
    private val downstream: FlowCollector<PlaybackState>,
    private val presenter: VolumeTestPresenter
) : FlowCollector<PlaybackState> {

    override suspend fun emit(value: PlaybackState) {
        if (value.audioId == presenter.lastVolume) downstream.emit(value)
    }
}
