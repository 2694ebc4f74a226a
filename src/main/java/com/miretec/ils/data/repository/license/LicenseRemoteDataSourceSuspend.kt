package com.miretec.ils.data.repository.license

import app.analytics.Outcome
import com.miretec.ils.data.repository.license.remote.LicenseRemoteDataSource

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The suspend form of LicenseRemoteDataSource.getLicenses: the Java class takes the continuation itself;
 * LicenseRepository calls this.
 */
suspend fun LicenseRemoteDataSource.getLicenses(params: Map<String, Any?>): Outcome<*> =
    suspendCoroutineUninterceptedOrReturn { getLicenses(params, it) }
