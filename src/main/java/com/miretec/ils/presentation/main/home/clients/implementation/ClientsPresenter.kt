/*
 * Presents a paged list of users, with the role set to client, to the clients screen. A shared
 * concurrent map of query parameters goes to a pagination data source. Its loader reads the page
 * and per-page values and calls loadData, which writes the offset and limit back into the same map
 * and queries the repository on the IO dispatcher. Successful bodies are mapped to domain users.
 * Failures are reported to the view and yield an empty page.
 */
package com.miretec.ils.presentation.main.home.clients.implementation

import androidx.paging.PagedList
import app.kit.common.paging.defaultPagedListConfig
import app.network.NetworkMonitor
import app.analytics.CallbackRequest
import app.analytics.KeyedRequest
import app.analytics.Success
import app.filter.spinner.FilterItem
import app.clients.view.ClientsView
import user.profile.User
import app.util.ui.MainThreadExecutor
import app.mapping.DomainMappers
import app.pagination.PaginationDataSource
import com.miretec.ils.R
import com.miretec.ils.data.repository.user.UserEntity
import com.miretec.ils.data.repository.user.UserRepository
import com.miretec.ils.presentation.base.progressable.implementation.BaseProgressableViewPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import java.net.HttpURLConnection
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

@InjectViewState
class ClientsPresenter(
    usersRepository: UserRepository, networkManager: NetworkMonitor
) : BaseProgressableViewPresenter<ClientsView>() {

    private val userRepository = usersRepository
    /**
     * The data source, loadData and refreshPagedList all use this one map, so each request sees
     * the latest role, page and offset.
     */
    @JvmField val queryParams = ConcurrentHashMap<String, Any>()

    init {
        // This runs before dataSource is built because Kotlin runs initializers and init blocks in
        // declaration order.
        queryParams["role"] = listOf("client")
    }

    private val dataSource = PaginationDataSource<User>(queryParams, { params ->
        val p = params["page"] as?  Int ?: 1
        val l = params["per-page"] as?  Int ?: 20

        loadData(p, l)
    }).also {
        // Only the first page's result shows or hides the empty view. Later pages leave it as it
        // is.
        it.resultListener = { isFirstPage, data ->
            if (isFirstPage) if (data.isEmpty()) viewState.showEmptyView() else viewState.hideEmptyView()
        }
    }

    private suspend fun loadData(page: Int, limit: Int): List<User> {
        queryParams["pagination.limit"] = 20
        // For example, page 3 with limit 20 gives offset (3-1)*20 = 40.
        queryParams["pagination.offset"] = page.minus(1) * limit

        return when (val request = executePending(Dispatchers.IO) { userRepository.getUsers(queryParams) }) {
            is Success -> (request.body as List<UserEntity>).map(DomainMappers::toUserDomain)
            is KeyedRequest -> {
                // Errors are reported on the presenter's own context; an empty page is returned
                withContext(coroutineContext) {
                    // A CallbackRequest shows the offline dialog. Other keyed failures are handled
                    // by status code.
                    if (request is CallbackRequest<*>) {
                        viewState.showOfflineDialog()
                    } else {
                        when (request.code) {
                            HttpURLConnection.HTTP_UNAUTHORIZED -> viewState.showErrorRes(R.string.error_message_wrong_login)
                            HttpURLConnection.HTTP_BAD_REQUEST -> viewState.showMessage(R.string.error_message_login_unspecified_issue)
                            -13 -> viewState.showErrorRes(R.string.content_server_error)
                            else -> {
                                // Codes of 500 and above that no earlier branch matched go to
                                // showServerError. Lower codes are handled by their label text.
                                if (request.code >= HttpURLConnection.HTTP_INTERNAL_ERROR) {
                                    showServerError(request)
                                } else {
                                    // The label is trimmed, so the disabled-user text still
                                    // matches with surrounding whitespace. A null label goes to
                                    // showErrorText.
                                    when (request.label?.trim()) {
                                        "Not Authorized: user was disabled" -> viewState.showMessage(R.string.error_message_login_unspecified_issue)
                                        else -> viewState.showErrorText(request.label)
                                    }
                                }
                            }
                        }
                    }
                    arrayListOf<User>()
                }
            }
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Offers ascending and descending sort options, with keys "asc" and "desc".
        viewState.onFiltersReady(mutableListOf<FilterItem>().apply {
            FilterItem(R.string.content_filter_asc, "asc").also(::add)
            FilterItem(R.string.content_filter_desc, "desc").also(::add)
        })
    }

    fun refreshPagedList() {
        executeOnUi {
            queryParams["pagination.limit"] = 20
            queryParams["page"] = 1

            // Each refresh builds a new PagedList with a new single-thread fetch executor and
            // delivers its updates on the main thread.
            viewState.onClientsReady(
                PagedList.Builder(dataSource, defaultPagedListConfig())
                    .setFetchExecutor(Executors.newSingleThreadExecutor())
                    .setNotifyExecutor(MainThreadExecutor.INSTANCE)
                    .build()
            )
        }
    }
}
