/*
 * Loads the current user through executePending. On Success, it maps the user to its domain form,
 * shows it as profile info, stores it as currentClient and switches to the products view. A
 * KeyedRequest goes to handleError, and other results are ignored. ShowUserInfoCoroutine wraps
 * this as a suspend function.
 */
package app.main.coroutines

import app.analytics.KeyedRequest
import app.analytics.Success
import app.mapping.DomainMappers
import com.miretec.ils.data.repository.user.UserEntity
import com.miretec.ils.presentation.main.implementation.ClientMainPresenter
import kotlin.coroutines.Continuation

internal suspend fun ClientMainPresenter.showUserInfo() {
    when (val response = executePending { userRepository.getCurrentUser() }) {
        is Success<*> -> {
            // The cast requires a successful getCurrentUser body to be a UserEntity, and any other
            // type throws ClassCastException.
            val data = DomainMappers.toUserDomain(response.body as UserEntity)
            viewState.showProfileInfo(data)
            // currentClient is set only after the profile is shown.
            currentClient = data
            viewState.showProductsView()
        }
        is KeyedRequest -> handleError(response)
        else -> {}
    }
}

/**
 * The user-info block in the form the presenter hands to executeOnUi: `new ShowUserInfoCoroutine(presenter, null)`.
 */
class ShowUserInfoCoroutine(
    private val presenter: ClientMainPresenter,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend () -> Unit {
    override suspend fun invoke() = presenter.showUserInfo()
}
