/*
 * Forwards a media progress update only when its audioId equals the VolumeTestPresenter's
 * lastVolume, which is read on each update; progress for any other id is dropped.
 */
package app.session.player.flow

import app.media.progress.MediaProgress
import com.miretec.ils.presentation.session.player.implementation.VolumeTestPresenter
import kotlinx.coroutines.flow.FlowCollector

internal class VolumeTrackFilterCollector(
    private val downstream: FlowCollector<MediaProgress>,
    private val presenter: VolumeTestPresenter
) : FlowCollector<MediaProgress> {

    override suspend fun emit(value: MediaProgress) {

        if (value.audioId == presenter.lastVolume) downstream.emit(value)
    }
}
