package app.feature.loading.presenter

import android.os.Environment
import android.os.StatFs
import app.download.ProgressData
import app.util.hex.CommonUtils
import com.miretec.ils.data.manager.media.NoEmptySpaceException
import com.miretec.ils.presentation.main.home.products.feature.implementation.FeatureLoadingPresenter
import timber.log.Timber
import java.net.UnknownHostException

/**
 * Checks run in order: an extracted module closes at once, an existing archive is unzipped, and
 * only otherwise are network and disk space checked before downloading.
 */
internal suspend fun FeatureLoadingPresenter.loadProduct() {
        val moduleName = CommonUtils.getModuleName(product)!!
        if (downloadFeatureHelper.isExtractedDirectory(moduleName)) {
            viewState.onSuccessClose(product, downloadTracker, downloadState, retryCount)
        } else { //Prepare to detect zip file
            val hasZipFile = downloadFeatureHelper.hasZipFile(moduleName)

            if (hasZipFile) {
                try {
                    val data = ProgressData(downloadTracker, downloadState, retryCount)
                    viewState.notifyUnzippingStarted(product, data)
                } catch (exception: Exception) {
                    Timber.e(exception)
                }
            } else {
                if (!networkManager.isConnected) {
                    // Proceed the invalid scenario
                    val exception = UnknownHostException()
                    proceedError(exception)
                } else {
                    // Initialize progress bar
                    viewState.notifyDownloadingProgressChanged(0)

                    // Without a stated requirement the size is 0, so the space check always
                    // passes.
                    val requiredMemorySize =
                        product.metadata?.systemRequirements?.minimumDiskSpaceBytes ?: 0L
                    val path = Environment.getDataDirectory()
                    val stat = StatFs(path.path)
                    val blockSize: Long
                    blockSize = stat.blockSizeLong
                    val availableBlocks: Long
                    availableBlocks = stat.availableBlocksLong
                    // Free bytes on the data partition, e.g. 4096-byte blocks × 1,000,000
                    // available = 4,096,000,000 bytes.
                    val availableMemory = blockSize * availableBlocks
                    // Strict comparison: a requirement exactly equal to the free space still
                    // downloads.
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
