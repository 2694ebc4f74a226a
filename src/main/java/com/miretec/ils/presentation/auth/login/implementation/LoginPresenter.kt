/*
 * Runs sign-in: it checks the email and password locally, then asks the auth use case to
 * authorize, stores the returned tokens and the remember-me flag, and fetches the current user.
 * login wraps the whole flow in executeOnUi and only the network part in executeWithProgress.
 * retrieveCurrentUser chains authorization and the user fetch and returns early on the first
 * failure. The final Outcome either navigates by user role or picks an error display from the
 * failure's type, HTTP status and server label.
 */
package com.miretec.ils.presentation.auth.login.implementation

import app.auth.AuthCredentials
import app.auth.prefs.SetAccessTokenEdit
import app.auth.prefs.SetRefreshTokenEdit
import app.auth.prefs.SetRememberMeEdit
import app.analytics.CallbackRequest
import app.analytics.KeyedRequest
import app.analytics.Outcome
import app.analytics.Success
import app.di.factory.AuthUseCase
import app.validation.EmailValidator
import app.signin.view.SignInView
import com.miretec.ils.R
import com.miretec.ils.data.network.graphql.models.isClient
import com.miretec.ils.data.network.graphql.models.isProvider
import com.miretec.ils.data.repository.user.UserEntity
import com.miretec.ils.data.repository.user.UserRepository
import com.miretec.ils.presentation.base.progressable.implementation.BaseProgressableViewPresenter
import moxy.InjectViewState
import java.net.HttpURLConnection.HTTP_BAD_REQUEST
import java.net.HttpURLConnection.HTTP_INTERNAL_ERROR
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import java.util.Locale

@InjectViewState
class LoginPresenter(
    private val userRepository: UserRepository,
    private val authUseCase: AuthUseCase
) : BaseProgressableViewPresenter<SignInView>() {

    /**
     * Starts as true and is written to the credentials store on every successful authorization, so
     * callers must set it before calling login.
     */
    var rememberMe = true

    /**
     * Ignores the error's contents and always shows the fixed login server message; login calls it
     * for statuses of 500 and above.
     */
    override fun showServerError(errorResult: KeyedRequest) {
        viewState.showErrorRes(R.string.error_message_server_login_error)
    }

    private suspend fun retrieveCurrentUser(login: String, password: String): Outcome<*> {
        // An Outcome that is neither Success nor KeyedRequest falls through to the user fetch
        // without storing any tokens.
        when (val loginResult = authUseCase.authorize(login, password)) {
            is Success<*> -> {
                // The cast assumes that a successful authorization carries AuthCredentials.
                val credentials = loginResult.body as AuthCredentials
                // The access token, refresh token and remember-me flag are all stored before
                // getCurrentUser is called.
                with(authUseCase.credentialsDataSource) {
                    edit(SetAccessTokenEdit(credentials.accessToken))
                    edit(SetRefreshTokenEdit(credentials.refreshToken))
                    edit(SetRememberMeEdit(rememberMe))
                }
            }
            is KeyedRequest -> return loginResult
        }

        // The user fetch's Outcome is returned unchanged, so its failures reach login's error
        // handling just as authorization failures do.
        return userRepository.getCurrentUser()
    }

    fun login(email: String, password: String) {
        executeOnUi {
            if (!EmailValidator.isValid(email)) {
                viewState.showEmailError(R.string.error_message_irregular_email_error)
                return@executeOnUi
            }

            // A 7-character password is rejected here with no network call, while 8 characters
            // passes.
            if (password.length < 8) {
                viewState.showPasswordError(R.string.error_message_password_length_error)
                return@executeOnUi
            }

            when (val authResult = executeWithProgress { retrieveCurrentUser(email.toLowerCase(Locale.US), password) }) {
                is Success<*> ->
                    with(authResult.body as UserEntity) {
                        // Client is checked first, so a user matching both roles goes to the
                        // client home.
                        when {
                            isClient() -> {
                                viewState.navigateToClientHomeView()
                            }
                            isProvider() -> {
                                viewState.navigateToMainView()
                            }
                            else -> {
                                viewState.showErrorRes(R.string.error_message_undefined_user_role)
                            }
                        }
                    }
                is KeyedRequest ->
                    when (authResult) {
                        is CallbackRequest<*> -> {
                            // CallbackRequest is checked before any status code, so it always
                            // shows the offline dialog.
                            viewState.showOfflineDialog()
                        }
                        else ->
                            when (authResult.code) {
                                HTTP_UNAUTHORIZED -> {
                                    viewState.showErrorRes(R.string.error_message_wrong_login)
                                }
                                HTTP_BAD_REQUEST -> {
                                    viewState.showMessage(R.string.error_message_login_unspecified_issue)
                                }
                                -13 -> {
                                    viewState.showErrorRes(R.string.content_server_error)
                                }
                                else -> {
                                    // For example, 503 shows the server message, while 403 falls
                                    // through to the label check.
                                    if (authResult.code >= HTTP_INTERNAL_ERROR) {
                                        showServerError(authResult)
                                    } else {
                                        // The label is trimmed before exact matching; any other
                                        // label, null included, is passed straight to
                                        // showErrorText.
                                        when (authResult.label?.trim()) {
                                            "Not Authorized: user was disabled" ->
                                                viewState.showMessage(R.string.error_message_login_unspecified_issue)
                                            else -> viewState.showErrorText(authResult.label)
                                        }
                                    }
                                }
                            }
                    }
            }
        }
    }
}
