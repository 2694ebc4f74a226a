/*
 * OkHttp authenticator that handles an unauthorized response by signing in again through Cognito
 * and retrying the request with a fresh bearer token. The authenticate method blocks the calling
 * network thread with runBlocking while the suspend path runs. On success it saves the new access
 * and refresh tokens and rebuilds the request. If remember-me is off, the sign-in is rejected, an
 * error is thrown, or a retry is already pending, it clears stored preferences and returns null,
 * so OkHttp gives up. retryCount is mutable state shared across calls.
 */
package app.network.auth

import android.app.Application
import android.content.Intent
import app.analytics.KeyedRequest
import app.analytics.Success
import app.auth.AuthCredentials
import app.auth.CognitoAuthService
import app.auth.signInWithoutUsername
import app.auth.prefs.AuthPreferences
import app.auth.prefs.ClearPreferencesEdit
import app.auth.prefs.SetAccessTokenEdit
import app.auth.prefs.SetRefreshTokenEdit
import com.miretec.ils.data.repository.user.remote.UserPreferencesDataSource
import com.miretec.ils.data.utils.excepions.RefreshTokenException
import com.miretec.ils.presentation.auth.AuthActivity
import com.miretec.ils.services.DownloadService
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator constructor(
    private val context: Application,
    private val sessionManager: CognitoAuthService,
    private val credentialsDataSource: AuthPreferences,
    private val userPreferencesDataSource: UserPreferencesDataSource
) : Authenticator {
    /**
     * Counts rejected refresh attempts since the last success or logout; once it reaches 1, the
     * next call logs out instead of trying again.
     */
    private var retryCount = 0


    override fun authenticate(route: Route?, response: Response): Request? {
        return runBlocking {
            authenticateSuspend(response)
        }
    }

    private suspend fun authenticateSuspend(response: Response): Request? {
        // Example: a first 401 whose refresh is rejected raises retryCount to 1; the next 401
        // arrives here, logs out and resets the count to 0.
        if (retryCount >= 1) {
            logout(this)
            retryCount = 0
            return null
        }

        // If the remember flag is unset it reads as false, so no silent sign-in is tried and the
        // user is sent to the auth screen.
        val rememberMe = credentialsDataSource.getBoolean("app.user.remember", false)
        if (!rememberMe) {
            logout(this)
            return null
        }

        return try {
            when (val outcome = sessionManager.signInWithoutUsername()) {
                is Success<*> -> {
                    retryCount = 0
                    // The cast expects this Success body to be AuthCredentials; any other type
                    // throws and ends in the catch block below.
                    val credentials = outcome.body as AuthCredentials
                    credentialsDataSource.edit(SetAccessTokenEdit(credentials.accessToken))
                    credentialsDataSource.edit(SetRefreshTokenEdit(credentials.refreshToken))
                    // The old Authorization header is removed first, so the retried request
                    // carries only the new bearer token.
                    response.request.newBuilder()
                        .removeHeader("Authorization")
                        .addHeader("Authorization", "Bearer ${credentials.accessToken}")
                        .build()
                }

                is KeyedRequest -> {
                    // A rejected refresh clears stored data and broadcasts a server-error signal
                    // but does not open the auth screen; that happens on the next call through the
                    // retry check.
                    retryCount++
                    userPreferencesDataSource.clear()
                    credentialsDataSource.edit(ClearPreferencesEdit.instance)
                    context.sendBroadcast(Intent("miretec.ils.server-error"))
                    null
                }
            }
        } catch (ex: Throwable) {
            // The throwable is wrapped in RefreshTokenException before Crashlytics records it, and
            // then the user is logged out.
            FirebaseCrashlytics.getInstance().let {
                val maskedExtension = RefreshTokenException(ex)
                it.recordException(maskedExtension)
            }
            logout(this)

            Timber.e(ex)
            null
        }
    }


    /**
     * Clears user and credential storage, starts DownloadService with its cancel intent, opens the
     * auth activity on a cleared task and resets the retry counter. NEW_TASK is needed because the
     * activity is started from an Application context.
     */
    private fun logout(it: TokenAuthenticator){
        userPreferencesDataSource.clear()
        credentialsDataSource.edit(ClearPreferencesEdit.instance)

        val intent = DownloadService.createCancelIntent(context)
        context.startService(intent)

        val authIntent =
            AuthActivity.createIntent(context).addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
        context.startActivity(authIntent)
        retryCount = 0
    }
}
