/*
 * Chooses the screen shown after the splash delay. Saved credentials with the remember flag lead
 * to a user fetch, whose role selects the main or client screen. Anything else goes to the login
 * screen, and request errors go to handleError.
 */
package app.splash.di

import app.analytics.KeyedRequest
import app.analytics.Success
import com.miretec.ils.R
import com.miretec.ils.data.network.graphql.models.isClient
import com.miretec.ils.data.network.graphql.models.isProvider
import com.miretec.ils.data.repository.user.UserEntity
import com.miretec.ils.presentation.splash.implementation.SplashPresenter
import kotlinx.coroutines.delay

internal class NavigateToNextScreenBlock(private val presenter: SplashPresenter) : suspend () -> Unit {

    override suspend operator fun invoke() {
        // The credentials are read only after 4000 ms, so the splash stays up at least that long.
        delay(4000L)
        val accessToken = presenter.authUseCase.credentialsDataSource.getString("app.access.token", "")
        // A null token counts as blank, so both a non-blank token and a true remember flag are
        // needed to skip login.
        if (!(accessToken ?: "").isBlank() && presenter.authUseCase.credentialsDataSource.getBoolean("app.user.remember", false)) {
            presenter.executeOnUi {
                presenter.executeWithProgress {
                    presenter.userRepository.getCurrentUser()
                }.let { outcome ->
                    when (outcome) {
                        is KeyedRequest -> presenter.handleError(outcome)
                        is Success<*> -> { (outcome.body as? UserEntity)?.apply {
                            val viewState = presenter.viewState
                            // The provider check runs first, so an entity with both roles goes to
                            // the main screen. A body that is not a UserEntity navigates nowhere.
                            when {
                                this.isProvider() -> viewState.navigateToMainScreen()
                                this.isClient() -> viewState.navigateToClientScreen()
                                else -> viewState.showErrorRes(R.string.error_message_undefined_user_role)
                            }
                        } }
                    }
                }
            }
        } else {
            presenter.viewState.navigateToLoginScreen()
        }
    }
}
