/*
 * Fetches the current user and sets up the home screen according to that user's role. invoke calls
 * run, which stores the Success body on presenter.currentUser and maps it to a domain user. A
 * provider gets user info, the professional menu and the clients tab. A client has bottom
 * navigation disabled and is sent to products, and any other role shows an error. Only
 * KeyedRequest failures are passed to presenter.handleError.
 */
package app.home.provider.user

import app.analytics.KeyedRequest
import app.analytics.Success
import app.mapping.DomainMappers
import com.miretec.ils.R
import com.miretec.ils.data.network.graphql.models.isClient
import com.miretec.ils.data.network.graphql.models.isProvider
import com.miretec.ils.data.repository.user.UserEntity
import com.miretec.ils.presentation.main.home.root.implementation.ProviderHomePresenter
import kotlin.coroutines.Continuation

class ProviderUserCoroutine(
    private val presenter: ProviderHomePresenter
) : suspend () -> Unit {
    /** The form the presenter hands to executeOnUi: `new ProviderUserCoroutine(this, null)`. */
    constructor(presenter: ProviderHomePresenter, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(presenter)

    override suspend fun invoke() = run()

    suspend fun run() {
        val result = presenter.executePending {
            presenter.userRepository.getCurrentUser()
        }
        // Any other result type matches neither branch and leaves the screen unchanged.
        when (result) {
            is Success<*> -> {
                // If the body is not a UserEntity, the cast gives null, so currentUser is cleared
                // and no UI is set up.
                val presenterUser = result.body as? UserEntity
                presenter.currentUser = presenterUser
                presenterUser?.let { userEntity ->
                    val domainUser = DomainMappers.toUserDomain(userEntity)
                    // isProvider is checked first, so an entity that also passes isClient is
                    // treated as a provider.
                    when {
                        userEntity.isProvider() -> {
                            presenter.viewState.showUserInfo(domainUser)
                            presenter.viewState.showMenu(R.menu.menu_account_professional)
                            presenter.viewState.navigateToInitial(R.id.menu_item_clients)
                        }
                        userEntity.isClient() -> {
                            presenter.viewState.disableBottomNavigation()
                            // The id -404 with a null filter and position 0 makes
                            // ProductsSetupCoroutine skip the product fetch.
                            presenter.viewState.navigateToProducts(domainUser, -404, null, 0)
                        }
                        else -> {
                            presenter.viewState.showErrorRes(R.string.error_message_undefined_user_role)
                        }
                    }
                }
            }
            is KeyedRequest -> {
                presenter.handleError(result)
            }
        }
    }
}
