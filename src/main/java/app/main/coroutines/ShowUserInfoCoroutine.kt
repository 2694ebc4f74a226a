package app.main.coroutines

import app.analytics.KeyedRequest
import app.analytics.Success
import app.mapping.DomainMappers
import com.miretec.ils.data.repository.user.UserEntity
import com.miretec.ils.presentation.main.implementation.ClientMainPresenter

/**
 * Failures arrive as KeyedRequest; other response types are ignored.
 */
internal suspend fun ClientMainPresenter.showUserInfo() {
    when (val response = executeWithProgress { userRepository.getCurrentUser() }) {
        is Success -> {
            val data = DomainMappers.toUserDomain(response.data as UserEntity)
            viewState.showProfileInfo(data)
            // currentClient changes only on Success; otherwise it keeps its previous value.
            currentClient = data
            viewState.showProductsView()
        }
        is KeyedRequest -> handleError(response)
        else -> {}
    }
}
