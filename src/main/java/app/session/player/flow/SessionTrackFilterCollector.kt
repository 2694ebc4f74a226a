/*
 * Forwards a media progress update only when its audioId equals the presenter's current
 * stopPosition; the comparison is made for each update, so a changed stopPosition applies from the
 * next update.
 */
package app.session.player.flow

import app.media.progress.MediaProgress
import com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter
import kotlinx.coroutines.flow.FlowCollector

internal class SessionTrackFilterCollector(
    private val downstream: FlowCollector<MediaProgress>,
    private val presenter: SessionPlayerPresenter
) : FlowCollector<MediaProgress> {

    override suspend fun emit(value: MediaProgress) {

        if (value.audioId == presenter.stopPosition) downstream.emit(value)
    }
}
