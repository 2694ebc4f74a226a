/*
 * Turns an upstream TrackEntity flow into a TrackInfo flow by collecting it through a
 * TrackMappingCollector each time the result is collected.
 */
package app.session.player.flow

import app.media.entity.TrackEntity
import app.media.track.TrackInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TrackMappingFlow(
    private val upstream: Flow<TrackEntity>
) : Flow<TrackInfo> {

    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    override suspend fun collect(collector: FlowCollector<TrackInfo>) {
        upstream.collect(TrackMappingCollector(collector))
    }
}
