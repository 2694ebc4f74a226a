/*
 * Reacts to each player state event by driving the session presenter. It updates the view and the
 * timer, records started, resumed and paused actions with their playback position, hands idle or
 * ended states to a UI block, and reports errors. All state lives on the presenter, which this
 * class reads and changes.
 */
package app.session.player.flow

import android.system.ErrnoException
import app.player.state.EndedState
import app.player.state.ErrorState
import app.player.state.IdleState
import app.player.state.PausedState
import app.player.state.PlaybackState
import app.player.state.ResumedState
import app.util.hex.CommonUtils
import com.miretec.ils.R
import com.miretec.ils.data.repository.session.data.playbackActionOf
import com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter

class PlayerStateHandler(private val presenter: SessionPlayerPresenter) {
    fun handle(event: PlaybackState) {
        // A pause is dropped while presenter.isPlaybackStarted is true. Every other event passes,
        // and so does a pause once the flag is false.
        if (!presenter.isPlaybackStarted || event !is PausedState) {
            presenter.viewState.notifyPlaybackStateChanged(event)
            when (event) {
                is ResumedState -> {
                    presenter.stopTimer()
                    presenter.viewState.hideCountDownViews()
                    presenter.viewState.notifySessionStateChanged(false)
                    presenter.viewState.hidePauseTime()
                    // Clearing the flag lets later pauses through the guard above.
                    presenter.isPlaybackStarted = false
                    // The first action in an empty list is named started and later ones resumed.
                    // So resume, pause, resume records started, paused, resumed.
                    val actionName = when {
                        presenter.playbackActions.isEmpty() -> "started"
                        else -> "resumed"
                    }
                    presenter.playbackActions.add(playbackActionOf(actionName, event.position))
                }
                is PausedState -> {
                    presenter.unsyncedCount++
                    presenter.viewState.notifySessionStateChanged(true)
                    presenter.updateTimeView()

                    presenter.playbackActions.add(playbackActionOf("paused", event.position))
                }

                is IdleState, is EndedState -> {

                    // Skipped when the session is already marked ended or no start action has been
                    // recorded.
                    if (!presenter.sessionEnded.get() && presenter.hasStartedAction()) {
                        // Stored on the presenter as the retry block, then run on Main.
                        presenter.executeOnUi(true, ProceedStateBlock(presenter, event))

                    }
                }

                is ErrorState -> {
                    // A null cause skips the report and falls through to the generic player error
                    // message.
                    val error = event.cause?.let { CommonUtils.rootCause(it) }
                    if (error != null) {
                        presenter.firebaseCrashlytics.recordException(error)
                    }
                    if (error is ErrnoException) {
                        presenter.viewState.showNoTrackFoundError(error.message)
                    } else {
                        presenter.viewState.showErrorRes(R.string.error_message_player_issue)
                    }
                }
            }
        }
    }

}
