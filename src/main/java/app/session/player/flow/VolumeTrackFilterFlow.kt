/*
 * Wraps an upstream media-progress flow so that each collection passes updates through
 * VolumeTrackFilterCollector, delivering only progress whose audioId matches the
 * VolumeTestPresenter's lastVolume at arrival time.
 */
package app.session.player.flow

import app.media.progress.MediaProgress
import com.miretec.ils.presentation.session.player.implementation.VolumeTestPresenter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class VolumeTrackFilterFlow(
    private val upstream: Flow<MediaProgress>,
    private val presenter: VolumeTestPresenter
) : Flow<MediaProgress> {

    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    override suspend fun collect(collector: FlowCollector<MediaProgress>) {
        upstream.collect(
            VolumeTrackFilterCollector(collector, presenter)
        )
    }
}
