/*
 * Passes a playback state downstream only when its audioId equals the presenter's stopPosition,
 * which is read again on each emission; all other states are dropped without notice.
 */
package app.session.player.flow

import app.player.state.PlaybackState
import com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter
import kotlinx.coroutines.flow.FlowCollector

internal class SessionStateFilterCollector(
    private val downstream: FlowCollector<PlaybackState>,
    private val presenter: SessionPlayerPresenter,
) : FlowCollector<PlaybackState> {

    override suspend fun emit(value: PlaybackState) {
        if (value.audioId == presenter.stopPosition) downstream.emit(value)
    }
}
