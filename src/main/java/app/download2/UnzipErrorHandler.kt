/*
 * Turns a failure of the unzip flow into a DownloadErrorState that carries the product, its
 * progress data and the cause, and emits it to the given collector.
 */
package app.download2

import app.download.DownloadErrorState
import app.download.DownloadState
import app.download.ProgressData
import app.home.products.setup.ProductVm
import kotlinx.coroutines.flow.FlowCollector

class UnzipErrorHandler constructor(
    private val progressReporter: ProductVm,
    private val destination: ProgressData
) {
    suspend operator fun invoke(flowCollector: FlowCollector<DownloadState>, cause: Throwable) {
        flowCollector.emit(DownloadErrorState(progressReporter, destination, cause))
    }
}
