/*
 * Checks a product's local module before loading it. The check stops early when the product has no
 * module name or a download is still under way. An extracted module closes with success. A zip on
 * disk has its MD5 verified off the main thread, which leads to an unzip prompt or a mismatch
 * error. With no zip, leftover files are cleared and a download prompt is shown.
 */
package app.feature.loading.presenter

import app.download.DownloadCompletedState
import app.download.DownloadErrorState
import app.download.ModuleHolisticCheckCoroutine
import app.home.products.setup.getModuleName
import com.miretec.ils.R
import com.miretec.ils.presentation.main.home.products.feature.implementation.FeatureLoadingPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun FeatureLoadingPresenter.proceedProduct(coroutineScope: CoroutineScope) {
        val moduleName = product.getModuleName() ?: return
        val downloadFeatureHelper = downloadFeatureHelper
        // Detect current state and do something
        val currentItem = downloadFeatureHelper.currentItem
        // Only a null item or a completed or failed download lets the check continue; any other
        // download state means work is still running and nothing is changed.
        if (currentItem != null && currentItem !is DownloadCompletedState && currentItem !is DownloadErrorState) {
            return
        }

        // A missing checksum is checked as "", which no zip matches.
        val md5Value = product.metadata?.md5

        // Detect directory
        if (downloadFeatureHelper.isExtractedDirectory(moduleName)) {
            viewState.onSuccessClose(product, downloadTracker, downloadState, retryCount)
        } else {
            //Prepare to detect zip file
            if (downloadFeatureHelper.hasZipFile(moduleName)) {

                // Check md5 asynchronously
                coroutineScope.launch(coroutineScope.coroutineContext) {
                    // The check runs on Dispatchers.IO inside a coroutine launched in the caller's
                    // scope, so proceedProduct returns before the result is known.
                    val checkMD5Result = withContext(Dispatchers.IO) {
                        return@withContext ModuleHolisticCheckCoroutine(downloadFeatureHelper, moduleName, md5Value ?: "").check()
                    }
                    if (checkMD5Result) {
                        viewState.showUnzippingPromptText(product.name)
                    } else {
                        // Delete the possible unzip files
                        withContext(Dispatchers.IO) {
                            downloadFeatureHelper.deleteModule(moduleName)
                            // Runs after the deletion, so the availability check sees the module
                            // already removed.
                            downloadFeatureHelper.checkModuleAvailable(moduleName)
                        }
                        viewState.showErrorRes(R.string.error_message_md5_not_matched)
                    }
                }
            } else {
                // Delete the possible unzip files
                withContext(Dispatchers.IO) {
                    // Unlike the zip branch, this cleanup suspends the caller until it finishes,
                    // and only then is the download prompt shown.
                    downloadFeatureHelper.deleteModule(moduleName)
                    downloadFeatureHelper.checkModuleAvailable(moduleName)
                }
                viewState.showDownloadPromptText(product.name)
            }
        }
    }
