/*
 * Adds a network requirement to a work request builder before the request is built.
 */
package app.sync

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.WorkRequest

/**
 * Work that talks to the server (session upload and sync) waits for a connected network.
 */
fun configureWorkRequest(builder: WorkRequest.Builder<*, *>) {
    // Replaces any constraints set earlier on this builder.
    builder.setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
}
