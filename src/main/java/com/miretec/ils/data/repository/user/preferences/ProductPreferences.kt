/*
 * Gson-mapped per-product preferences that hide the nested next-session record behind non-null
 * getters.
 */
package com.miretec.ils.data.repository.user.preferences

import com.google.gson.annotations.SerializedName

data class ProductPreferences(
    @SerializedName("nextSession")
    private val nextSession: NextSessionEntityImpl?,
    @SerializedName("lastSessionAt")
    val lastSessionAt: String?
){
    /**
     * Returns -404 when either the nested record or its id is null.
     */
    val productEventId: Int
        get() = nextSession?.productEventId ?: -404
    val startPosition: Int
        get() = nextSession?.startPosition ?: 0
    val isFinished: Boolean
        get() = nextSession?.isFinished ?: false
}
