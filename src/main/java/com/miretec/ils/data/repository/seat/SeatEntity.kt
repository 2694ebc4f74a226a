/*
 * Holds one seat record, mapped to JSON keys through Gson names.
 */
package com.miretec.ils.data.repository.seat

import com.google.gson.annotations.SerializedName

/**
 * All fields are non-null; SeatRepository stores a missing status as an empty string.
 */
data class SeatEntity(
    @SerializedName("id") val id: Int,
    @SerializedName("licenseId") val licenseId: Int,
    @SerializedName("organizationId") val organizationId: Int,
    @SerializedName("productId") val productId: Int,
    @SerializedName("status") val status: String,
    @SerializedName("userId") val userId: Int,
    @SerializedName("createdAt") val createdAt: String,
)
