/*
 * Each wrapper passes the coroutine's continuation to the Java method and returns what that method
 * returns: the Outcome at once, or the suspension marker, with the Outcome arriving when the
 * continuation is resumed.
 */
package com.miretec.ils.data.repository.session.remote

import app.analytics.Outcome
import com.miretec.ils.data.repository.session.ProductEventSessionEntity
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The suspend form of the SessionsRemoteDataSource calls. The Java class takes the continuation itself; Kotlin callers
 * call these.
 */
suspend fun SessionsRemoteDataSource.createSession(entity: ProductEventSessionEntity): Outcome<*> =
    suspendCoroutineUninterceptedOrReturn { createSession(entity, it) }

suspend fun SessionsRemoteDataSource.getSessions(params: Map<String, Any?>): Outcome<*> =
    suspendCoroutineUninterceptedOrReturn { getSessions(params, it) }
