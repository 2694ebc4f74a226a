/*
 * A product event with its title, optional metadata and sessions.
 */
package com.miretec.ils.dto

data class ProductEventDTO(
    val id: Int,
    val title: String,
    val metadata: ProductEventMetaDataDTO?,
    val sessions: List<ProductEventSessionDTO>
)
