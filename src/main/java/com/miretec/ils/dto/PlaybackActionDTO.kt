/*
 * One playback action: its status, position and creation time.
 */
package com.miretec.ils.dto

import java.util.Date

data class PlaybackActionDTO(
    val status: String,
    val position: Int,
    val createdAt: Date
)
