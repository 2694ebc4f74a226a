/*
 * Decides the next step for loading a product's module. An already extracted module closes with
 * success, and a zip on disk starts unzipping. Otherwise the code checks the network and free disk
 * space before it starts a download. Outcomes go to the presenter's viewState or proceedError,
 * with progress data built from its downloadTracker, downloadState and retryCount.
 * LoadProductContinuation wraps this as a parameterless suspend function that runs it on the given
 * presenter.
 */
package app.feature.loading.presenter

import android.os.Environment
import android.os.StatFs
import app.download.ProgressData
import app.home.products.setup.getModuleName
import com.miretec.ils.data.manager.media.NoEmptySpaceException
import com.miretec.ils.presentation.main.home.products.feature.implementation.FeatureLoadingPresenter
import timber.log.Timber
import java.net.UnknownHostException

internal suspend fun FeatureLoadingPresenter.loadProduct() {
        // Throws NullPointerException when the product has no module name, whereas proceedProduct
        // just returns in that case.
        val moduleName = product.getModuleName()!!
        if (downloadFeatureHelper.isExtractedDirectory(moduleName)) {
            viewState.onSuccessClose(product, downloadTracker, downloadState, retryCount)
        } else { //Prepare to detect zip file
            val hasZipFile = downloadFeatureHelper.hasZipFile(moduleName)

            if (hasZipFile) {
                try {
                    val data = ProgressData(downloadTracker, downloadState, retryCount)
                    viewState.notifyUnzippingStarted(product, data)
                } catch (exception: Exception) {
                    // A failure to start unzipping is only logged here; proceedError is not
                    // called, so no error reaches the view.
                    Timber.e(exception)
                }
            } else {
                if (!networkManager.isOnline()) {
                    // Proceed the invalid scenario
                    val exception = UnknownHostException()
                    proceedError(exception)
                } else {
                    // Initialize progress bar
                    viewState.notifyDownloadingProgressChanged(0)

                    // A product with no stated disk requirement counts as 0 bytes and so always
                    // passes the space check.
                    val requiredMemorySize =
                        product.metadata?.systemRequirements?.minimumDiskSpaceBytes ?: 0L
                    val path = Environment.getDataDirectory()
                    val stat = StatFs(path.path)
                    val blockSize: Long
                    blockSize = stat.blockSizeLong
                    val availableBlocks: Long
                    availableBlocks = stat.availableBlocksLong
                    // Free space is block size times available blocks on the data partition, e.g.
                    // 4096 × 1000 = 4,096,000 bytes; a 5,000,000-byte requirement then raises
                    // NoEmptySpaceException.
                    val availableMemory = blockSize * availableBlocks
                    if (requiredMemorySize > availableMemory) {
                        val exception = NoEmptySpaceException(requiredMemorySize)
                        proceedError(exception)
                    } else {
                        val data = ProgressData(downloadTracker, downloadState, retryCount)
                        viewState.notifyDownloadingStarted(product, data)
                    }
                }
            }
        }
    }

/**
 * The loader in the form ButtonClickListener hands it on: a suspend block for the presenter's
 * retry. The continuation argument is not used.
 */
class LoadProductContinuation(
    private val presenter: FeatureLoadingPresenter,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend () -> Unit {
    override suspend fun invoke() = presenter.loadProduct()
}
