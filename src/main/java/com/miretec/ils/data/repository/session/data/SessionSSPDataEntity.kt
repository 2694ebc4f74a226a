/*
 * Bundles a list of playback actions, serialized under "states", with an optional last position
 * and total time, both null by default.
 */
package com.miretec.ils.data.repository.session.data

import com.google.gson.annotations.SerializedName

data class SessionSSPDataEntity (
    @SerializedName("states")
    val actions: List<PlaybackActionEntity>?,
    @SerializedName("lastPosition") val sspLastPosition: Int? = null,
    @SerializedName("totalTime") val totalTime: Int? = null
)
