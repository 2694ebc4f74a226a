package com.miretec.ils.data.repository.product

/**
 * A product (program) as the repository hands it on: from getProducts, or from a licence's
 * product. [available] is set by the repository and later by the download state.
 */
data class ProductEntity(
    val id: Int,
    val name: String,
    val order: Int,
    var available: Boolean,
    val description: String,
    val category: String,
    val metadata: ProductMetadataEntity?
) {
    /** [available] under the name the screens read. */
    val isAvailable: Boolean get() = available
}
