/*
 * Builds one TrackEntity from product event metadata and emits it to the collector, pointing at an
 * mp3 under the app's files directory, with the duration in milliseconds; productInternalName and
 * localFileName must be non-null.
 */
package app.context

import android.net.Uri
import app.media.entity.TrackEntity
import app.playback.session.ProductEventMetaData
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

suspend fun FlowCollector<TrackEntity>.retrieveTrack(
    provider: ApplicationProvider,
    metaData: ProductEventMetaData,
    vltRecording: Boolean
) {
    val duration = metaData.requiredInteractionTime ?: 0L

    val trackTitle = metaData.productExternalName
    val trackPath = metaData.localFileName!!

    val productName = metaData.productInternalName!!
    // Both paths sit in a folder named after productName, e.g. "a" with vltRecording true gives
    // "/a/a_vlt.mp3".
    val vltPath = when {
        vltRecording -> "/${productName}/${productName}_vlt.mp3"
        else -> "/${productName}/${trackPath}.mp3"
    }

    val file = File(provider.application.filesDir, vltPath)
    // VLT recordings always last 15 seconds
    val trackDuration = 1000L * if (vltRecording) 15 else duration.toInt()
    emit(TrackEntity(trackTitle, trackDuration, Uri.fromFile(file)))
}
