package app.session.player.flow

import app.player.state.InitialState
import app.player.state.PausedState
import app.player.state.PlaybackState
import com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter
import kotlinx.coroutines.flow.FlowCollector

internal class PlayerStateMapCollector(
    private val downstream: FlowCollector<PlaybackState>,
    private val presenter: SessionPlayerPresenter
) : FlowCollector<PlaybackState> {

    override suspend fun emit(value: PlaybackState) {
        // A pause while the presenter is still in its initial state is passed on as that initial state
        val state = if (value is PausedState && presenter.playbackState is InitialState) {
            // playbackState is read again here; the is-check just before found it an InitialState.
            presenter.playbackState!!
        } else value

        // Exactly one value goes downstream for each input, so nothing is dropped.
        downstream.emit(state)
    }
}
