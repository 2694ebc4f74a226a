/*
 * When the current product's internal name is known, checks that module through
 * executeWithProgress, then navigates to the product list for the stored user's role.
 */
package app.session.player.flow

import com.miretec.ils.data.network.graphql.models.isClient
import com.miretec.ils.data.network.graphql.models.isProvider
import com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter

internal suspend fun SessionPlayerPresenter.deleteCurrentProductAndLeave() {
    product?.metadata?.productInternalName?.let { module ->
        executeWithProgress {
            assetFeatureManager.checkModuleAvailable(module)
        }
    }
    // The !! throws if no user is stored. A user who is neither client nor provider gets no
    // navigation.
    val currentUser = userPreferencesDataSource.getCurrentUser()!!
    when {
        currentUser.isClient() -> viewState.navigateToClientProducts()
        currentUser.isProvider() -> viewState.navigateToProviderProducts()
        else -> {}
    }
}
