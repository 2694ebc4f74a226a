/*
 * Turns a flow of TrackEntity into a flow of TrackInfo. Collecting this flow collects the wrapped
 * one through MappedTrackCollector, which converts each entity as it arrives and forwards it
 * downstream.
 */
package app.session.player.flow

import app.media.entity.TrackEntity
import app.media.track.TrackInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedTrackFlow(private val flow: Flow<TrackEntity>) : Flow<TrackInfo> {
    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    override suspend fun collect(collector: FlowCollector<TrackInfo>) {
        return flow.collect(MappedTrackCollector(collector))
    }

    class MappedTrackCollector(private val collector: FlowCollector<TrackInfo>) :
        FlowCollector<TrackEntity> {
        override suspend fun emit(value: TrackEntity) {
            // The id is the entity's hashCode, so equal entities get the same id. The last field
            // is always null.
            collector.emit(
                TrackInfo(
                    value.hashCode(),
                    value.name,
                    value.duration,
                    value.uri,
                    null
                )
            )
        }
    }
}
