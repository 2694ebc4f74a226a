/*
 * Turns a flow of progress objects into a flow of their integer progress values by wrapping the
 * downstream collector so each upstream emission is forwarded as one Int.
 */
package app.session.player.flow

import app.media.progress.MediaProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntegerFlowMapper(
    private val upstream: Flow<MediaProgress>
) : Flow<Int> {
    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each collect call starts its own upstream collection.
        upstream.collect(MappingCollector(collector))
    }

    private class MappingCollector(
        private val collector: FlowCollector<Int>
    ) : FlowCollector<MediaProgress> {

        override suspend fun emit(value: MediaProgress) {
            collector.emit(value.progress)
        }
    }
}
