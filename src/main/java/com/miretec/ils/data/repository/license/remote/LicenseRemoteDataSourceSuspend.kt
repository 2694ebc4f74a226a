package com.miretec.ils.data.repository.license.remote

import app.analytics.Outcome

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The suspend form of the LicenseRemoteDataSource calls. The Java class takes the continuation itself; Kotlin callers
 * call these.
 */
suspend fun LicenseRemoteDataSource.getLicenses(params: Map<String, Any?>): Outcome<*> =
    suspendCoroutineUninterceptedOrReturn { getLicenses(params, it) }
