/*
 * Bundles playback actions, defaulting to empty, with a mutable sspLastPosition.
 */
package com.miretec.ils.dto

data class PlaybackActionDataDTO(
    val actions: List<PlaybackActionDTO> = ArrayList(),
    var sspLastPosition: Int? = null
)
