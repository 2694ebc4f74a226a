/*
 * Gson-mapped next-session record whose every field is nullable, so absent JSON keys deserialize
 * as null.
 */
package com.miretec.ils.data.repository.user.preferences

import com.google.gson.annotations.SerializedName

data class NextSessionEntityImpl(
    @SerializedName("isFinished")
    val isFinished: Boolean?,
    @SerializedName("startPosition")
    val startPosition: Int?,
    @SerializedName("productEventId")
    val productEventId: Int?
)
