/*
 * Carries four nullable strings (hardware, difficulty, platform and app version) as session
 * metadata.
 */
package com.miretec.ils.dto

data class ProductEventSessionMetaDataDTO(
    val hardware: String?,
    val difficulty: String?,
    val platform: String?,
    val appVersion: String?
)
