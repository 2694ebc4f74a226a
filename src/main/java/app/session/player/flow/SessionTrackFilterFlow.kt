/*
 * Wraps an upstream media-progress flow so that each collection passes updates through
 * SessionTrackFilterCollector, delivering to the caller only progress whose audioId matches the
 * presenter's stopPosition.
 */
package app.session.player.flow

import app.media.progress.MediaProgress
import com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SessionTrackFilterFlow(
    private val upstream: Flow<MediaProgress>,
    private val presenter: SessionPlayerPresenter
) : Flow<MediaProgress> {

    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    override suspend fun collect(collector: FlowCollector<MediaProgress>) {
        upstream.collect(
            SessionTrackFilterCollector(collector, presenter)
        )
    }
}
