/*
 * Holds one session of a product event for a product, event and user, with its start time, time
 * totals, optional SSP data and metadata, a resume position and a type string.
 */
package com.miretec.ils.data.repository.session

import com.google.gson.annotations.SerializedName
import com.miretec.ils.data.repository.productevent.ProductEventEntity
import com.miretec.ils.data.repository.session.data.SessionSSPDataEntity
import java.util.Date

/**
 * SessionRepository builds it; id may be null, while productEvent, data, metadata and lastPosition
 * default to null or 0 when omitted.
 */
data class ProductEventSessionEntity(
    @SerializedName("id") val id: Int?,
    @SerializedName("productId") val productId: Int,
    @SerializedName("productEventId") val productEventId: Int,
    @SerializedName("productEvent") val productEvent: ProductEventEntity? = null,
    @SerializedName("userId") val userId: Int,
    @SerializedName("startedAt") val startedAt: Date,
    @SerializedName("totalTime") val totalTime: Int,
    @SerializedName("totalInteractionTime") val totalInteractionTime: Int,
    @SerializedName("data") val data: SessionSSPDataEntity? = null,
    @SerializedName("metadata") val metadata: ProductEventSessionMetadataEntity? = null,
    @SerializedName("lastPosition") val lastPosition: Int = 0,
    @SerializedName("type") val type: String
)
