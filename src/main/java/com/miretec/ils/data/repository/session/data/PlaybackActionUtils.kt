/*
 * Defines the status strings a playback action can carry, and a factory that builds a
 * PlaybackActionEntity, using the current time when no timestamp is given.
 */
package com.miretec.ils.data.repository.session.data

import java.util.Date

const val STATUS_PAUSED = "paused"
const val STATUS_CLOSED = "closed"
const val STATUS_STOPPED = "stopped"
const val STATUS_RESUMED = "resumed"
const val STATUS_FINISHED = "finished"
const val STATUS_STARTED = "started"
const val STATUS_CLOSED_BY_TIME_OUT = "closed_by_timeout"

fun playbackActionOf(status: String, position: Int, timestamp: Date? = null): PlaybackActionEntity {
    return PlaybackActionEntity(
        status  = status,
        position = position,
        createdAt = timestamp ?: Date()
    )
}
