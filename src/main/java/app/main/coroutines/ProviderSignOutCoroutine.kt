/*
 * Signs a provider out: restores the interruption state, runs the Cognito sign-out through
 * executePending, and on Success wipes local storage and stored credentials, then reports logout
 * to the view. A KeyedRequest result goes to handleError. ProviderSignOutCoroutine exposes this as
 * a no-argument suspend function.
 */
package app.main.coroutines

import app.analytics.KeyedRequest
import app.analytics.Success
import app.auth.prefs.ClearPreferencesEdit
import com.miretec.ils.presentation.main.implementation.ProviderMainPresenter
import kotlin.coroutines.Continuation

internal suspend fun ProviderMainPresenter.signOut() {
    // This happens first, so it still takes effect when the sign-out call does not succeed.
    dndModeManager.restoreInterruptionState()

    when (val response = executePending { authUseCase.signOutCognito() }) {
        is Success<*> -> {
            userRepository.let {
                it.clearLocalStorage()
                authUseCase.credentialsDataSource.edit(ClearPreferencesEdit.instance)
                // The view hears of logout only after both local storage and credentials have been
                // cleared.
                viewState.onLogoutSuccess()
            }
        }
        is KeyedRequest -> handleError(response)
        else -> {}
    }
}

/**
 * The sign-out block in the form the activity hands to executeOnUi: `new ProviderSignOutCoroutine(presenter, null)`.
 */
class ProviderSignOutCoroutine(
    private val presenter: ProviderMainPresenter,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend () -> Unit {
    override suspend fun invoke() = presenter.signOut()
}
