/*
 * These wrappers hand the current continuation to the Java call. If the call answers at once, its
 * Outcome is returned directly; if it returns the suspension marker, the caller suspends until the
 * data source resumes the continuation with the Outcome.
 */
package com.miretec.ils.data.repository.user.remote

import app.analytics.Outcome

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The suspend form of the UserRemoteDataSource calls. The Java class takes the continuation itself; Kotlin callers
 * call these.
 */
suspend fun UserRemoteDataSource.getCurrentUser(): Outcome<*> =
    suspendCoroutineUninterceptedOrReturn { getCurrentUser(it) }

suspend fun UserRemoteDataSource.getUserById(userId: Int): Outcome<*> =
    suspendCoroutineUninterceptedOrReturn { getUserById(userId, it) }

suspend fun UserRemoteDataSource.getUsers(params: Map<String, Any?>): Outcome<*> =
    suspendCoroutineUninterceptedOrReturn { getUsers(params, it) }
