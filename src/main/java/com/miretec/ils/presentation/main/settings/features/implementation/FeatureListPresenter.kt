/*
 * Fills the feature list screen. On the first view attach it runs loadFeaturesCoroutine through
 * executeOnUi, and retrievePrograms supplies the product list for the current user.
 */
package com.miretec.ils.presentation.main.settings.features.implementation

import app.analytics.KeyedRequest
import app.analytics.Outcome
import app.analytics.Success
import app.download.DownloadFeatureHelper
import app.features.coroutines.loadFeaturesCoroutine
import app.features.view.FeaturesView
import com.miretec.ils.data.network.graphql.models.isClient
import com.miretec.ils.data.network.graphql.models.isProvider
import com.miretec.ils.data.repository.product.ProductRepository
import com.miretec.ils.data.repository.user.UserEntity
import com.miretec.ils.data.repository.user.UserRepository
import com.miretec.ils.presentation.base.progressable.implementation.BaseProgressableViewPresenter
import moxy.InjectViewState

@InjectViewState
class FeatureListPresenter(internal val featureManager: DownloadFeatureHelper,
                           private val productRepository: ProductRepository,
                           private val userRepository: UserRepository
) : BaseProgressableViewPresenter<FeaturesView>() {
    /**
     * Gets the current user. On Success the body is cast to UserEntity, which throws
     * ClassCastException if it is another type. Both client and provider users get getSSPProducts,
     * and a user who is neither throws IllegalArgumentException. A KeyedRequest outcome is
     * returned unchanged in place of a product list.
     */
    internal suspend fun retrievePrograms(): Outcome<*> {
        return when (val user = userRepository.getCurrentUser()) {
            is Success<*> -> {
                val body = user.body as UserEntity
                when {
                    body.isClient() -> productRepository.getSSPProducts()
                    body.isProvider() -> productRepository.getSSPProducts()
                    else -> throw IllegalArgumentException()
                }
            }
            is KeyedRequest -> user
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        executeOnUi {
            // Lists the downloaded products: the programs whose content folder is on disk.
            loadFeaturesCoroutine()
        }
    }
}
