/*
 * Records one user's session on a product event: start time, totals, optional playback data and
 * metadata.
 */
package com.miretec.ils.dto

import java.util.Date

data class ProductEventSessionDTO(
    val id: Int?,
    val productId: Int,
    val productEventId: Int,
    val userId: Int,
    val startedAt: Date,
    val totalTime: Int,
    val totalInteractionTime: Int,
    val playbackActionData: PlaybackActionDataDTO? = null,
    val metadata: ProductEventSessionMetaDataDTO? = null
)
