/*
 * Downloads one product's feature module and reports progress, success or errors to a Moxy view
 * state. The presenter is itself a FlowCollector of DownloadState: it adds itself to the download
 * helper's listener set when constructed and removes itself on destroy. Each emitted state is
 * stored and turned into a view call, and error states go through proceedError, which cancels the
 * current job and picks a message from the exception type. product must be set before the first
 * view attach.
 */
package com.miretec.ils.presentation.main.home.products.feature.implementation

import app.download.ConnectedDownloadState
import app.download.DownloadCompletedState
import app.download.DownloadErrorState
import app.download.DownloadFeatureHelper
import app.download.DownloadState
import app.download.DownloadedZipState
import app.analytics.AnalyticsTracker
import app.feature.loading.presenter.proceedProduct
import app.feature.loading.view.FeatureLoadingView
import app.home.products.setup.ProductVm
import app.home.products.setup.getModuleName
import app.network.NetworkMonitor
import app.playback.session.ProductEventVM
import androidx.core.os.bundleOf
import com.google.android.play.core.assetpacks.AssetPackException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.miretec.ils.R
import com.miretec.ils.data.manager.media.NoEmptySpaceException
import com.miretec.ils.data.network.graphql.services.GetDownloadContentUrlService
import com.miretec.ils.data.utils.ZipFileMd5NotMatchedException
import com.miretec.ils.presentation.base.progressable.implementation.BaseProgressableViewPresenter
import user.profile.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException
import java.net.ProtocolException
import java.net.SocketException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLException
import moxy.InjectViewState
import net.lingala.zip4j.exception.ZipException

@InjectViewState
class FeatureLoadingPresenter(private val analyticsManager: AnalyticsTracker,
                              @JvmField val networkManager: NetworkMonitor,
                              @JvmField val downloadFeatureHelper: DownloadFeatureHelper,
                              getContentDownloadContentUrlService: GetDownloadContentUrlService
) : BaseProgressableViewPresenter<FeatureLoadingView>(), FlowCollector<DownloadState> {

    /**
     * Must be assigned before onFirstViewAttach and before any state is emitted, since both read
     * it; otherwise the lateinit access throws UninitializedPropertyAccessException.
     */
    lateinit var product: ProductVm
    /**
     * Holds the most recent DownloadState passed to emit, error states included.
     */
    @JvmField var state: DownloadState? = null
    @JvmField var downloadState: ProductEventVM? = null
    @JvmField var downloadTracker: User? = null
    @JvmField var retryCount = 0
    /**
     * Cancelled and set to null by proceedError, and cancelled again in onDestroy.
     */
    @JvmField var job: Job? = null


    /**
     * ConnectedDownloadState's responseCode and DownloadedZipState's attempts are the values
     * handed to the view as progress.
     */
    override suspend fun emit(value: DownloadState) {
        state = value
        when (value) {

            is ConnectedDownloadState -> viewState.notifyDownloadingProgressChanged(value.responseCode)
            is DownloadedZipState -> viewState.notifyUnzippingProgressChanged(value.attempts)
            is DownloadCompletedState -> {
                viewState.apply {
                    hideProgress()
                    hideCancelButton()
                    showDownloadingSuccess(product.name)
                }
            }
            is DownloadErrorState -> {
                proceedError(value.throwable)
            }
        }
    }

    /**
     * Branches are checked top to bottom and the first matching type wins, so a subclass branch
     * must come before its superclass branch.
     */
    fun proceedError(error: Throwable) {
        job?.cancel()
        job = null
        when (error) {
            is CancellationException -> {
                // Runs in GlobalScope instead of this presenter's job, so the cleanup and the
                // message still happen after the job was cancelled above. On the JVM, coroutine
                // cancellation is a java.util.concurrent.CancellationException, so it lands in
                // this branch.
                GlobalScope.launch(Dispatchers.Main) {
                    analyticsManager.logEvent("feature_canceled", bundleOf("feature.name" to product.getModuleName()))
                    withContext(Dispatchers.IO) {
                        // With no module name the IO block returns null and skips deletion, but
                        // the canceled message below is still shown.
                        val moduleName = product.getModuleName() ?: return@withContext null
                        // Deletes the module on the IO dispatcher, then checks whether it is still
                        // available.
                        downloadFeatureHelper.deleteModule(moduleName)
                        downloadFeatureHelper.checkModuleAvailable(moduleName)
                    }
                    viewState.showErrorRes(R.string.error_content_downloading_canceled)
                }
            }
            is NoEmptySpaceException -> {
                viewState.showStorageErrorDialog(error.requiredBytes)
            }
            is ZipException -> {
                viewState.showErrorRes(R.string.error_message_zip_unarchive_issue)
            }
            is SocketException -> {
                viewState.showErrorRes(R.string.error_message_socket_exception)
            }
            is ProtocolException -> {
                viewState.showErrorRes(R.string.error_message_protocol_exception)
            }
            is SSLException -> {
                viewState.showErrorRes(R.string.error_message_ssl_exception)
            }
            is UnknownHostException -> {
                viewState.showOfflineDialog()
            }
            is ZipFileMd5NotMatchedException -> {
                viewState.showErrorRes(R.string.error_message_md5_not_matched)
            }
            is IOException -> {
                viewState.showErrorRes(R.string.error_content_music_unavailable)
                // Only this branch reports the error to Crashlytics.
                FirebaseCrashlytics.getInstance().recordException(error)
            }
            is AssetPackException -> {
                viewState.showAssetError(error.errorCode)
            }
            else -> {
                viewState.showErrorRes(R.string.error_content_music_unavailable)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made in init, so the helper no longer holds this presenter as a
        // listener.
        downloadFeatureHelper.listeners.remove(this)
        job?.cancel()
    }

    init {
        downloadFeatureHelper.listeners.add(this)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        launch(coroutineContext) {
            // If the product has no module name, nothing starts; otherwise proceedProduct runs
            // with this coroutine as its scope.
            val moduleName = product.getModuleName() ?: return@launch
            proceedProduct(this)
        }
    }
}
