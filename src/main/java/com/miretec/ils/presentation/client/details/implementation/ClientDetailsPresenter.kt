/*
 * Presenter for a client details screen: when the first view attaches it shows the user held in
 * initialState, or an error if none is set, and it also supplies a paged list of that client's
 * sessions. Each page load first requests the SSP products, then asks the session repository for
 * sessions filtered by those product ids, using the shared queryParams map, which also carries
 * sort parameters built from desc and startedAt. A failure in either request is passed to
 * handleError on the main thread and yields an empty list instead of an exception. initialState
 * has to be assigned before the first attach, because it is read only then.
 */
package com.miretec.ils.presentation.client.details.implementation

import app.kit.common.paging.defaultPagedListConfig
import androidx.paging.PagedList
import app.network.NetworkMonitor
import app.analytics.CallbackRequest
import app.analytics.KeyedRequest
import app.analytics.Success
import app.client.details.view.ClientDetailsVM
import app.client.details.view.ClientSessionVM
import clientdetails.view.ClientDetailsView
import user.profile.User
import app.util.ui.MainThreadExecutor
import app.mapping.DomainMappers
import app.pagination.PaginationDataSource
import com.miretec.ils.R
import com.miretec.ils.data.network.graphql.utils.QueryUtilsKt.sortParametersOf
import com.miretec.ils.data.repository.product.ProductEntity
import com.miretec.ils.data.repository.product.ProductRepository
import com.miretec.ils.data.repository.productevent.ProductEventRepository
import com.miretec.ils.data.repository.session.ProductEventSessionEntity
import com.miretec.ils.data.repository.session.SessionRepository
import com.miretec.ils.presentation.base.progressable.implementation.BaseProgressableViewPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import java.util.concurrent.Executors

@InjectViewState
class ClientDetailsPresenter(private val sessionsRepository: SessionRepository,
                             private val productRepository: ProductRepository,
                             val productEventRepository: ProductEventRepository,
                             private val networkManager: NetworkMonitor) :
    BaseProgressableViewPresenter<ClientDetailsView>() {

    /**
     * Read once in onFirstViewAttach; if it is still null at that point, the view shows the
     * no-user-found error instead of client details.
     */
    @JvmField var initialState: User? = null

    /**
     * Filters sent to getSessions; the sort entry is set once here, while loadSessions overwrites
     * the pagination and product.id entries before every request.
     */
    @JvmField val queryParams: MutableMap<String, Any>
    private val dataSource: PaginationDataSource<ClientSessionVM>
    
    init {
        queryParams =
            mutableMapOf(
                "sort.params" to sortParametersOf(
                    "desc",
                    "startedAt"
                )
            )

        // The lambda's queryParams parameter shadows the field and holds the data source's own
        // page parameters; a missing or non-Int value falls back to page 1 and 20 items per page.
        dataSource = PaginationDataSource<ClientSessionVM> { queryParams ->
            val page = queryParams["page"] as? Int ?: 1
            val per = queryParams["per-page"] as? Int ?: 20
            loadSessions(page, per)
        }.apply {
            // The empty-list view is changed only when the first flag is true; then an empty
            // result shows it and any other result hides it.
            resultListener = { showEmptySessionsListView, result ->
                if (showEmptySessionsListView) {
                    if (result.isEmpty()) {
                        viewState.showEmptySessionsListView()
                    } else {
                        viewState.hideEmptySessionListView()
                    }
                }
            }
        }
    }

    /**
     * Builds the paged list of the client's sessions backed by [dataSource].
     */
    fun buildPagedList(): PagedList<ClientSessionVM> {
        val pageSize = 20

        // Change notifications are delivered through MainThreadExecutor, and each call builds a
        // new single-thread executor for fetching.
        return PagedList.Builder(dataSource, defaultPagedListConfig())
            .setNotifyExecutor(MainThreadExecutor.INSTANCE)
            .setFetchExecutor(Executors.newSingleThreadExecutor())
            .build()
    }

    private suspend fun loadSessions(page: Int, perPage: Int): List<ClientSessionVM> {
        queryParams["pagination.limit"] = 20
        // Offset counts the items on earlier pages: page 3 with perPage 20 gives (3 - 1) * 20 =
        // 40, and page 1 gives 0.
        queryParams["pagination.offset"] = (page - 1) * perPage

        // Turns the product response into a list of ids; on a KeyedRequest the list is empty, and
        // the session request below still runs with product.id set to that empty list.
        return when (val sspProductsResponse = executePending(Dispatchers.IO) {
            productRepository.getSSPProducts()
        }) {
            is Success -> (sspProductsResponse.body as List<ProductEntity>).map { it.id }
            is KeyedRequest -> {
                // handleError works on viewState, so the call is switched from the IO context to
                // the main dispatcher.
                withContext(Dispatchers.Main) {
                    handleError(sspProductsResponse)
                }
                listOf<Int>()
            }
        }.let {
            queryParams["product.id"] = it

            // Each session entity becomes a ClientSessionVM; the product event is mapped only when
            // present, and the required interaction time falls back to 0 when the event or its
            // metadata is missing.
            return when (val response = executePending(Dispatchers.IO) {
                sessionsRepository.getSessions(queryParams)
            }) {
                is Success -> (response.body as List<ProductEventSessionEntity>).map { session ->
                    ClientSessionVM(
                        session.id,
                        session.productId,
                        session.productEvent?.let(DomainMappers::toProductEventDomain),
                        session.startedAt,
                        session.totalTime,
                        session.totalInteractionTime,
                        session.productEvent?.metadata?.requiredInteractionTime ?: 0,
                        session.lastPosition
                    )
                }
                is KeyedRequest -> {
                    withContext(Dispatchers.Main) {
                        handleError(response)
                    }
                    arrayListOf()
                }
            }
        }
    }
    
    private fun handleSessionsError(error: KeyedRequest) {
        if (error is CallbackRequest<*>) {
            viewState.showOfflineDialog()
            return
        }
        when {
            error.code == 401 ->
                viewState.showErrorRes(R.string.error_message_wrong_login)
            error.code == 400 ->
                viewState.showMessage(R.string.error_message_login_unspecified_issue)
            error.code == -13 -> {
                viewState.showErrorRes(R.string.content_server_error)
            }
            error.code >= 500 ->
                showServerError(error)
            error.label?.trim() == "Not Authorized: user was disabled" ->
                viewState.showMessage(R.string.error_message_login_unspecified_issue)
            else -> viewState.showErrorText(error.label)
        }
    }
    
    /** Whether the device is online now (the details screen loads only when it is). */
    fun isConnected(): Boolean = networkManager.isOnline()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The user's id, name, date of birth, email, phone and image URL are copied into a
        // ClientDetailsVM; the elvis branch runs only when initialState is null.
        initialState?.let { user ->
            viewState.onClientDetailsReady(
                ClientDetailsVM(
                    user.userId,
                    user.fullName,
                    user.dateOfBirth,
                    user.email,
                    user.phone,
                    user.clientImageUrl
                )
            )
        } ?: viewState.showErrorRes(R.string.error_message_no_user_found)
    }
}
