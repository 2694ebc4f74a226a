/*
 * Adapts a flow of (ProgressMonitor, attempt) pairs into a flow of DownloadedZipState. Calling
 * collect collects the upstream through an inner collector. For each pair, that collector first
 * stores the monitor on the DownloadService as its downloadJob, then emits a state with the
 * product, progress data, monitor and attempt number. The flow is cold, so nothing happens until
 * collect is called.
 */
package app.download2

import app.download.DownloadedZipState
import app.home.products.setup.ProductVm
import app.download.ProgressData
import com.miretec.ils.services.DownloadService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.lingala.zip4j.progress.ProgressMonitor

@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
class UnzipFlow constructor(
    private val upstream: Flow<Pair<ProgressMonitor, Int>>,
    private val downloadService: DownloadService,
    private val progressReporter: ProductVm,
    private val destination: ProgressData
) : Flow<DownloadedZipState> {
    override suspend fun collect(collector: FlowCollector<DownloadedZipState>) {
        upstream.collect(UnzipFlowCollector(collector))
    }

    private inner class UnzipFlowCollector constructor(
        private val collector: FlowCollector<DownloadedZipState>
    ) : FlowCollector<Pair<ProgressMonitor, Int>> {
        override suspend fun emit(value: Pair<ProgressMonitor, Int>) {
            val zipFile = value.first
            val attempt = value.second

            // The monitor is stored before the emit, so the service already holds it while
            // downstream processes the new state.
            downloadService.downloadJob = zipFile
            collector.emit(DownloadedZipState(progressReporter, destination, zipFile, attempt))
        }
    }
}
