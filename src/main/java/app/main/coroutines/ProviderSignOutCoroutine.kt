package app.main.coroutines

import app.analytics.KeyedRequest
import app.analytics.Success
import app.auth.prefs.ClearPreferencesEdit
import com.miretec.ils.presentation.main.implementation.ProviderMainPresenter

internal suspend fun ProviderMainPresenter.signOut() {
    // Reset runs before sign-out, so it happens even if sign-out fails.
    dndModeManager.reset()

    when (val response = executeWithProgress { authUseCase.signOutCognito() }) {
        is Success -> {
            userRepository.let {
                // Local data is cleared only after sign-out succeeds.
                it.clearLocalStorage()
                authUseCase.credentialsDataSource.edit(ClearPreferencesEdit.instance)
                viewState.onLogoutSuccess()
            }
        }
        is KeyedRequest -> handleError(response)
        else -> {}
    }
}
