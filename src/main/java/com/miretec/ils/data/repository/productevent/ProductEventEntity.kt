/*
 * Describes one product event parsed from JSON, with Gson dates and optional metadata.
 * ProductEventRepository builds these and then fills in their sessions.
 */
package com.miretec.ils.data.repository.productevent

import com.google.gson.annotations.SerializedName
import com.miretec.ils.data.repository.session.ProductEventMetadataEntity
import com.miretec.ils.data.repository.session.ProductEventSessionEntity
import java.util.Date

data class ProductEventEntity(

        @SerializedName("id")
        val id: Int,

        @SerializedName("order")
        val order: Int,

        @SerializedName("title")
        val title: String,

        @SerializedName("createdAt")
        val createdAt: Date,

        @SerializedName("metadata")
        val metadata: ProductEventMetadataEntity?,

        @SerializedName("type")
        val type: String,

        @SerializedName("updatedAt")
        val updatedAt: Date

) {

        /**
         * Declared in the body, so it is left out of the data class equals, hashCode, copy and
         * toString. It starts empty and is set after construction.
         */
        var sessions: List<ProductEventSessionEntity> = listOf()
}
