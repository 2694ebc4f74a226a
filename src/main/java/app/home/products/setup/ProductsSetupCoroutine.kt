/*
 * Loads one product by id and opens either the player or that product's event list, or reports why
 * it could not. The class is a suspend function object, and invoke simply calls run. run first
 * stores the profile as the presenter's selected item, fetches inside the presenter's progress
 * wrapper, and maps the returned entity into a ProductVm with nested metadata. A CallbackRequest
 * outcome shows the offline dialog, and a KeyedRequest is turned into a message by
 * handleKeyedFailure according to its code and label.
 */
package app.home.products.setup

import app.analytics.CallbackRequest
import app.analytics.KeyedRequest
import app.analytics.Success
import app.playback.session.ProductEventVM
import app.playback.session.ProductMetadataVM
import app.playback.session.SystemRequirements
import com.miretec.ils.R
import com.miretec.ils.data.repository.product.ProductEntity
import com.miretec.ils.presentation.main.home.products.implementation.ProductsListPresenter
import user.profile.User

class ProductsSetupCoroutine(
    private val presenter: ProductsListPresenter,
    private val profile: User?,
    private val productId: Int,
    private val filter: ProductEventVM?,
    private val position: Int
) : suspend () -> Unit {
    /** The form ProductsListFragment constructs it in; the continuation argument is not used. */
    constructor(presenter: ProductsListPresenter, profile: User?, productId: Int, filter: ProductEventVM?,
                position: Int, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) :
            this(presenter, profile, productId, filter, position)

    override suspend fun invoke() = run()

    suspend fun run() {
        presenter.selectedItem = profile
        // The id -404 still records the selected profile but skips the fetch and navigation;
        // ProviderUserCoroutine passes this same value when it sends a client to products.
        if (productId == -404) {
            return
        }
        when (val outcome = presenter.executeWithProgress {
            presenter.productRepository.getSSPProducts(listOf(productId))
        }) {
            is Success -> {
                // A product no longer returned (unlicensed or removed) opens nothing.
                @Suppress("UNCHECKED_CAST")
                val entity = (outcome.body as List<ProductEntity>).firstOrNull() ?: return
                // Each field is copied across, and metadata or systemRequirements stay null
                // whenever the entity's own value is null.
                val product = ProductVm(
                    id = entity.id,
                    name = entity.name,
                    available = entity.isAvailable,
                    description = entity.description,
                    metadata = entity.metadata?.let { meta ->
                        ProductMetadataVM(
                            md5 = meta.md5,
                            pictureUrl = meta.pictureUrl,
                            demoEmbedUrl = meta.demoEmbedUrl,
                            sessionIconUrl = meta.sessionIconUrl,
                            volumeTestFileUrl = meta.volumeTestFileUrl,
                            localVolumeTestFileName = meta.localVolumeTestFileName,
                            systemRequirements = meta.systemRequirements?.let { req ->
                                SystemRequirements(
                                    zipSizeBytes = req.zipSizeBytes,
                                    contentSizeBytes = req.contentSizeBytes,
                                    minimumDiskSpaceBytes = req.minimumDiskSpaceBytes
                                )
                            }
                        )
                    }
                )
                // With a non-null filter the player opens at the given position; without one the
                // event list opens and position goes unused.
                if (filter != null) {
                    presenter.viewState.navigateToPlayer(product, profile, filter, position)
                } else {
                    presenter.viewState.navigateToProductEvents(product, profile)
                }
            }
            is CallbackRequest<*> -> presenter.viewState.showOfflineDialog()
            is KeyedRequest -> handleKeyedFailure(outcome)
        }
    }

    private fun handleKeyedFailure(failure: KeyedRequest) {
        val viewState = presenter.viewState
        // The exact codes are matched first, then the rest by range or label. For example, 503
        // reaches showServerError, while 403 with the label "Not Authorized: user was disabled "
        // maps to the unspecified login message. Any other label is shown as raw text, even if it
        // is null.
        when (failure.code) {
            401 -> viewState.showErrorRes(R.string.error_message_wrong_login)
            400 -> viewState.showMessage(R.string.error_message_login_unspecified_issue)
            -13 -> viewState.showErrorRes(R.string.content_server_error)
            else -> when {
                failure.code >= 500 -> presenter.showServerError(failure)
                // Trimming lets the label match even when the server pads it with whitespace.
                failure.label?.trim() == "Not Authorized: user was disabled" ->
                    viewState.showMessage(R.string.error_message_login_unspecified_issue)
                else -> viewState.showErrorText(failure.label)
            }
        }
    }
}
