/*
 * Wraps the Cognito service in two suspending calls, sign-in and sign-out of the pool's current
 * user, and both report an Outcome.
 */
package app.di.factory

import app.analytics.KeyedRequest
import app.analytics.Outcome
import app.analytics.Success
import app.auth.CognitoAuthService
import app.auth.prefs.AuthPreferences
import app.auth.signIn
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class AuthUseCase constructor(
    val credentialsDataSource: AuthPreferences,
    private val awsCognitoSessionManager: CognitoAuthService
) {
    suspend fun authorize(
        email: String, password: String
    ): Outcome<*> {
        return try {
            // Any exception from sign-in becomes a KeyedRequest that carries the exception's
            // message, so callers get an Outcome back and nothing is thrown.
            awsCognitoSessionManager.signIn(email, password)
        }catch (ex: Exception){
            KeyedRequest(-13, ex.message)
        }
    }

    suspend fun signOutCognito(): Outcome<*> {
        // The sign-out call runs synchronously inside the block, and the continuation resumes
        // right away with Success(Unit), so this suspension never waits on a callback.
        return suspendCancellableCoroutine<Outcome<*>> { continuation ->
            awsCognitoSessionManager.cognitoUserPool.currentUser.signOut()
            continuation.resume(Success(Unit))
        }
    }
}
