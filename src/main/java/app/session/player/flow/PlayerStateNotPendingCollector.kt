/*
 * Drops every BufferedState and forwards all other playback states downstream unchanged and in
 * their original order.
 */
package app.session.player.flow

import app.player.state.BufferedState
import app.player.state.PlaybackState
import kotlinx.coroutines.flow.FlowCollector

internal class PlayerStateNotPendingCollector(
    private val downstream: FlowCollector<PlaybackState>
) : FlowCollector<PlaybackState> {

    override suspend fun emit(value: PlaybackState) {
        if (value !is BufferedState) downstream.emit(value)
    }
}
