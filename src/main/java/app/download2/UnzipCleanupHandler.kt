/*
 * Completion handler for the unzip flow: when the flow finishes normally it deletes the zip file
 * and emits a DownloadCompletedState for the product and its progress data.
 */
package app.download2

import app.download.DownloadCompletedState
import app.download.DownloadState
import app.download.ProgressData
import app.home.products.setup.ProductVm
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

class UnzipCleanupHandler constructor(
    private val zipFile: File,
    private val progressReporter: ProductVm,
    private val destination: ProgressData
) {
    suspend operator fun invoke(flowCollector: FlowCollector<DownloadState>, cause: Throwable?) {
        // A null cause means the flow ended without error; with a non-null cause nothing is
        // deleted or emitted, so the zip stays on disk.
        if (cause == null) {
            // Clean up the zip file: unzip process has completed successfully

            zipFile.deleteRecursively()
            zipFile.delete()
            flowCollector.emit(DownloadCompletedState(progressReporter, destination))
        }
    }
}
