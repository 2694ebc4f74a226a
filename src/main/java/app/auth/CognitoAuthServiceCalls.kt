/*
 * Each wrapper hands the coroutine's continuation to the Java method and returns its answer: the
 * Outcome at once, or the suspension marker, with the Outcome arriving when that continuation is
 * resumed.
 */
package app.auth

import app.analytics.Outcome
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/*
 * CognitoAuthService's sign-in calls as the suspend functions its Kotlin callers take them for
 * (the Java methods are their compiled form, with the continuation as last parameter).
 */

suspend fun CognitoAuthService.signIn(username: String, password: String): Outcome<*> =
    suspendCoroutineUninterceptedOrReturn { continuation -> signIn(username, password, continuation) }

suspend fun CognitoAuthService.signInWithoutUsername(): Outcome<*> =
    suspendCoroutineUninterceptedOrReturn { continuation -> signInWithoutUsername(continuation) }
