/*
 * Lists the features whose volume test data is present on the device, then shows that list or an
 * empty view. Two executeWithProgress calls run one after the other: the first fetches the
 * programs and the second scans the app's files directory. Program names are matched to local
 * folders through localVolumeTestFileName.
 */
package app.features.coroutines

import app.analytics.CallbackRequest
import app.analytics.KeyedRequest
import app.analytics.Success
import com.miretec.ils.R
import com.miretec.ils.data.repository.product.ProductEntity
import com.miretec.ils.presentation.main.settings.features.implementation.FeatureListPresenter

internal suspend fun FeatureListPresenter.loadFeaturesCoroutine() {
    val programsResult = executeWithProgress(
        request = { retrievePrograms() },
    )
    // list() is null for plain files, so only directories that contain at least one entry are
    // counted; a null listFiles() gives an empty list.
    val localFiles = executeWithProgress(
        request = {
            featureManager.application
                .filesDir
                .listFiles()
                ?.filter { it.list()?.isNotEmpty() ?: false }
                ?.map { it.name } ?: emptyList()
        },
    )
    val features = when (programsResult) {
        is Success<*> -> {
            (programsResult.body as? List<ProductEntity>)
                ?.map { it.name to it.metadata?.localVolumeTestFileName }
                ?.filter { localFiles.contains(it.second) }
                ?.map { FeatureItem(it.second!!, it.first) }
                ?: emptyList()
        }

        is KeyedRequest -> {
            when {
                programsResult is CallbackRequest<*> -> viewState.showOfflineDialog()
                programsResult.code == 401 ->
                    viewState.showErrorRes(R.string.error_message_wrong_login)

                programsResult.code == 400 ->
                    viewState.showMessage(R.string.error_message_login_unspecified_issue)

                // -13: content server error
                programsResult.code == -13 ->
                    viewState.showErrorRes(R.string.content_server_error)

                programsResult.code >= 500 -> showServerError(programsResult)
                else -> {
                    val isUserDisabled =
                        programsResult.label?.trim() == "Not Authorized: user was disabled"
                    if (isUserDisabled) {
                        viewState.showMessage(R.string.error_message_login_unspecified_issue)
                    } else {
                        viewState.showErrorText(programsResult.label)
                    }
                }
            }
            // Once the error is shown the result is an empty list, so the empty view appears as
            // well.
            emptyList()
        }
    }
    if (features.isEmpty()) {
        viewState.showEmptyListView()
    } else {
        viewState.hideEmptyListView()
        viewState.onFeaturesReady(features)
    }
}
