/*
 * Optional file URL, version and interaction-time values for an event.
 */
package com.miretec.ils.dto

data class ProductEventMetaDataDTO(
    val fileUrl: String?,
    val version: String?,
    val defaultInteractionTime: Long?,
    val requiredInteractionTime: Long?
)
