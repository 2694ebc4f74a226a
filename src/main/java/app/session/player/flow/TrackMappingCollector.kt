/*
 * Converts each TrackEntity into a TrackInfo and emits it downstream, producing exactly one output
 * for each input.
 */
package app.session.player.flow

import app.media.entity.TrackEntity
import app.media.track.TrackInfo
import kotlinx.coroutines.flow.FlowCollector

internal class TrackMappingCollector(
    private val downstream: FlowCollector<TrackInfo>
) : FlowCollector<TrackEntity> {

    override suspend fun emit(value: TrackEntity) {

        // The id is the entity's hashCode, so equal entities get the same id; the final field is
        // always left null.
        val mapped = TrackInfo(
            value.hashCode(),
            value.name,
            value.duration,
            value.uri,
            null
        )

        downstream.emit(mapped)
    }
}
