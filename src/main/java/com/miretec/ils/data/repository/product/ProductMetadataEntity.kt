package com.miretec.ils.data.repository.product

import com.google.gson.annotations.SerializedName
import com.miretec.ils.data.repository.product.requirements.SystemRequirementsImpl

/**
 * The JSON `metadata` of a product: content checksum, artwork and page URLs, the volume-test file
 * and the disk space the content needs (`systemRequirements.android`).
 */
data class ProductMetadataEntity(
    @SerializedName("md5")
    val md5: String?,
    @SerializedName("pictureUrl")
    val pictureUrl: String?,
    @SerializedName("demoEmbedUrl")
    val demoEmbedUrl: String?,
    @SerializedName("sessionIconUrl")
    val sessionIconUrl: String?,
    @SerializedName("volumeTestFileUrl")
    val volumeTestFileUrl: String?,
    @SerializedName("localVolumeTestFileName")
    val localVolumeTestFileName: String?,
    @SerializedName("systemRequirements")
    val systemRequirements: SystemRequirementsImpl?
)
