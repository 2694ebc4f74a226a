package com.miretec.ils.data.repository.product.remote

import app.analytics.Outcome

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The suspend form of the ProductRemoteDataSource calls. The Java class takes the continuation itself; Kotlin callers
 * call these.
 */
suspend fun ProductRemoteDataSource.getProducts(params: Map<String, Any?>): Outcome<*> =
    suspendCoroutineUninterceptedOrReturn { getProducts(params, it) }
