package com.miretec.ils.data.repository.seat.remote

import app.analytics.Outcome

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The suspend form of the SeatRemoteDataSource calls. The Java class takes the continuation itself; Kotlin callers
 * call these.
 */
suspend fun SeatRemoteDataSource.getSeats(params: Map<String, Any?>): Outcome<*> =
    suspendCoroutineUninterceptedOrReturn { getSeats(params, it) }
