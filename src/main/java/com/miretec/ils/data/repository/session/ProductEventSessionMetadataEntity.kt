/*
 * Nullable device and settings fields of a session, which SessionRepository decodes with Gson from
 * the metadata JSON the server returns.
 */
package com.miretec.ils.data.repository.session

import com.google.gson.annotations.SerializedName

data class ProductEventSessionMetadataEntity(
    @SerializedName("hardware") val hardware: String?,
    @SerializedName("difficulty") val difficulty: String?,
    @SerializedName("platform") val platform: String?,
    @SerializedName("appVersion") val appVersion: String?,
    @SerializedName("volume") val volume: Float?
)
