/*
 * Holds optional product event settings such as file location, version, and interaction and
 * session time limits, each read from its JSON key by Gson.
 */
package com.miretec.ils.data.repository.session

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must handle absent values.
 */
data class ProductEventMetadataEntity(
    @SerializedName("fileUrl") val fileUrl: String?,
    @SerializedName("localFileName") val localFileName: String?,
    @SerializedName("version") val version: String?,
    @SerializedName("defaultInteractionTime") val defaultInteractionTime: Long?,
    @SerializedName("requiredInteractionTime") val requiredInteractionTime: Long?,
    @SerializedName("sliderIncrement") val sliderIncrement: Long?,
    @SerializedName("maxSessionLength") val maxSessionLength: Long?,
    @SerializedName("minSessionLength") val minSessionLength: Long?,
    @SerializedName("productInternalName") val productInternalName: String?,
)
