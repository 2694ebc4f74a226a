/*
 * Describes one playback state change as a status, a playback position and a creation time, with
 * the JSON keys Gson uses for each.
 */
package com.miretec.ils.data.repository.session.data

import com.google.gson.annotations.SerializedName
import java.util.Date

data class PlaybackActionEntity (
    @SerializedName("status")
    val status: String,
    @SerializedName("position")
    val position: Int,
    @SerializedName("createdAt")
    val createdAt: Date
)
