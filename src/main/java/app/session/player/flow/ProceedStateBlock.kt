/*
 * Suspending block that flags the presenter's session as ended, records a stop action for the
 * captured state, then creates a session and updates the time view, in that order.
 */
package app.session.player.flow

import app.player.state.PlaybackState
import com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter

internal class ProceedStateBlock(
    private val presenter: SessionPlayerPresenter,
    private val state: PlaybackState
) : suspend () -> Unit {

    override suspend fun invoke() {
        presenter.sessionEnded.set(true)
        presenter.addStopAction(state)
        presenter.createSession()
        presenter.updateTimeView()
    }
}
