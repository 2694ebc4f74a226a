/*
 * Runs one product's content job at a time inside a foreground service. onStartCommand checks the
 * intent, puts up the progress notification and launches a single coroutine on the main thread
 * that runs download and then unzip, while the HTTP copy, the MD5 check and the zip4j extraction
 * move to IO threads. The running work and cancelWork share cancelRequested, the open connection
 * and the zip4j monitor in downloadJob, and these let a cancel arriving on the main thread reach
 * code blocked on IO. Every state shown goes out under the one NOTIFICATION_ID.
 */
package com.miretec.ils.services

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.IBinder
import app.analytics.CallbackRequest
import app.analytics.KeyedRequest
import app.analytics.Success
import app.di.DaggerAppComponent
import app.download.ConnectedDownloadState
import app.download.ContentDownloadCoroutine
import app.download.DownloadCompletedState
import app.download.DownloadErrorState
import app.download.DownloadFeatureHelper
import app.download.DownloadNotificationContent
import app.download.DownloadNotificationHelper
import app.download.DownloadStartedState
import app.download.DownloadState
import app.download.DownloadedZipState
import app.download.ModuleHolisticCheckCoroutine
import app.download.NetworkCheckScheduler
import app.download.ProgressData
import app.download2.DownloadCollector
import app.download2.UnzipCleanupHandler
import app.download2.UnzipErrorHandler
import app.download2.UnzipFlow
import app.home.products.setup.ProductVm
import app.home.products.setup.getModuleName
import com.miretec.ils.MiretecApp
import com.miretec.ils.R
import com.miretec.ils.data.network.graphql.GetDownloadContentUrlQuery
import com.miretec.ils.data.network.graphql.services.GetDownloadContentUrlService
import com.miretec.ils.data.utils.ZipFileMd5NotMatchedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.exception.ZipException
import net.lingala.zip4j.progress.ProgressMonitor
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.net.ssl.HttpsURLConnection

/**
 * Foreground service that brings one product's content onto the device:
 * `attempt.code` [CODE_DOWNLOAD] asks the server for the content URL, copies the zip to
 * `filesDir/<module>.zip`, checks its MD5 and extracts it into `filesDir/<module>/`;
 * [CODE_UNZIP] only extracts a zip already there (its MD5 was checked before the prompt).
 * Every state goes through [DownloadCollector] to the notification and to the helper's listeners.
 * [createCancelIntent] stops the running work; the listeners then get a [CancellationException].
 */
class DownloadService : Service() {

    /**
     * The Main dispatcher keeps starts, joins and state emissions on one thread; SupervisorJob
     * keeps a failed job from cancelling the scope, so a later start can still launch.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * The latest job launched; an older job compares itself with this to learn whether it still
     * owns the service.
     */
    private var work: Job? = null

    /** True once a cancel has been asked for the running work, so its failure reads as a cancel. */
    @Volatile
    private var cancelRequested = false

    /** The open connection of the running download, closed by a cancel. */
    @Volatile
    private var connection: HttpsURLConnection? = null

    /** zip4j's monitor of the running extraction (set by [UnzipFlow]). */
    var downloadJob: ProgressMonitor? = null

    /** The shared download state; DownloadCollector reads it through getDownloadFeatureHelper(). */
    lateinit var downloadFeatureHelper: DownloadFeatureHelper
    /**
     * Queried by contentUrl for the zip's address; set before onCreate to bypass the object graph.
     */
    lateinit var downloadContentUrlService: GetDownloadContentUrlService
    /**
     * Handed to each ContentDownloadCoroutine; built in onCreate unless it was set beforehand.
     */
    lateinit var networkCheckScheduler: NetworkCheckScheduler
    private lateinit var notificationHelper: DownloadNotificationHelper

    /** Takes its parts from the app's object graph, except those already given (as tests do). */
    override fun onCreate() {
        super.onCreate()
        // The component is fetched only when one of the three is unset, so a caller that sets all
        // three never touches MiretecApp's component.
        if (!::downloadFeatureHelper.isInitialized || !::downloadContentUrlService.isInitialized ||
            !::networkCheckScheduler.isInitialized) {
            val component = MiretecApp.getApplicationComponent() as DaggerAppComponent
            if (!::downloadFeatureHelper.isInitialized) {
                downloadFeatureHelper = component.contentDownloadManagerProvider.get()
            }
            if (!::downloadContentUrlService.isInitialized) {
                downloadContentUrlService = component.getDownloadContentUrlServiceProvider.get()
            }
            if (!::networkCheckScheduler.isInitialized) {
                // The graph holds the NetworkMonitor under this provider's name.
                networkCheckScheduler = NetworkCheckScheduler(component.analyticsTrackerProvider.get())
            }
        }
        // Built on every create, even when the other parts were given, because startForeground and
        // notificationFor both need it.
        notificationHelper = DownloadNotificationHelper(this)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent and the cancel action both go through cancelWork; the service stops at
        // once only when no job is running, otherwise the running job calls finish itself.
        if (intent == null || intent.action == ACTION_CANCEL) {
            cancelWork()
            if (work?.isActive != true) stopSelf()
            return START_NOT_STICKY
        }
        val product: ProductVm? = intent.getParcelableExtra(EXTRA_PRODUCT)
        // An absent extra reads as 0, which is neither code, so the start is rejected below.
        val code = intent.getIntExtra(EXTRA_CODE, 0)
        val data: ProgressData? = intent.getParcelableExtra(EXTRA_DATA)
        val moduleName = product?.getModuleName()
        if (product == null || moduleName == null || (code != CODE_DOWNLOAD && code != CODE_UNZIP)) {
            Timber.e("DownloadService started without a product, a module name or a known attempt.code")
            // A bad start leaves any running job alone, and the service stays up for it.
            if (work?.isActive != true) stopSelf()
            return START_NOT_STICKY
        }
        // Started with startForegroundService: the notification must be up at once.
        startForeground(NOTIFICATION_ID, DownloadNotificationContent.build(notificationHelper.getNotificationBuilder(),
            android.R.drawable.stat_sys_download, product.name, getString(R.string.please_wait), 0, 0, true, true))

        // One product at a time: a new start cancels the running work and waits for it.
        val previous = work
        // Read before cancelWork runs, because cancelWork changes cancelRequested and this flag
        // decides who clears it.
        val replacing = previous?.isActive == true
        cancelWork()
        // A cancel that comes before this work has begun still counts for it.
        if (!replacing) cancelRequested = false
        // Without extra data the states carry an empty ProgressData.
        val progress = data ?: ProgressData(null, null, 0)
        // Worked case: job A runs, and a new start sets cancelRequested for A; job B joins A
        // first, so A still sees the flag while it unwinds, and only then does B clear it.
        // Clearing it before the join would let A run on.
        work = serviceScope.launch {
            if (replacing) {
                previous?.join()
                cancelRequested = false
            }
            val collector = DownloadCollector(this@DownloadService)
            // CODE_UNZIP goes straight to extraction; CODE_DOWNLOAD extracts only when download
            // returned true, since on false the error state has already gone out.
            if (code != CODE_DOWNLOAD || download(product, moduleName, progress, collector)) {
                unzip(product, moduleName, progress, collector)
            }
            // Only the latest work ends the service; the notification shows its last state.
            if (work === coroutineContext[Job]) finish()
        }
        // Not sticky: once the process dies, the job is not started again.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        cancelWork()
        // cancelWork has already set the flag and broken the connection or the extraction;
        // cancelling the scope then cancels every job launched in it.
        serviceScope.cancel()
        super.onDestroy()
    }

    /**
     * URL → zip → MD5. True when the zip is on disk and matches; otherwise the error state has
     * been sent and the partial zip removed.
     */
    private suspend fun download(product: ProductVm, moduleName: String, data: ProgressData,
                                 collector: DownloadCollector): Boolean {
        // Resolved before the try so the catch deletes the same file.
        val zipFile = downloadFeatureHelper.getZipFile(moduleName)
        try {
            collector.emit(DownloadStartedState(product, data))
            // The URL call runs on IO and has no connection yet, so a cancel during it is seen
            // only through the flag checked next.
            val url = withContext(Dispatchers.IO) { contentUrl(product.id) }
            if (cancelRequested) throw CancellationException()
            // Starting below any real percent lets the first value, 0 included, produce a state.
            var lastPercent = -1
            withContext(Dispatchers.IO) {
                ContentDownloadCoroutine(networkCheckScheduler, Uri.parse(url), Uri.fromFile(zipFile))
                    .download(object : FlowCollector<Pair<Int, HttpsURLConnection?>> {
                        override suspend fun emit(value: Pair<Int, HttpsURLConnection?>) {
                            val (percent, openConnection) = value
                            // Stored so cancelWork can disconnect it from the main thread, which
                            // breaks the blocked read.
                            if (openConnection != null) connection = openConnection
                            // Throwing here ends the copy and goes to the catch below, which
                            // deletes the partial zip.
                            if (cancelRequested) throw CancellationException()
                            // One state per percent step, so the notification is not flooded.
                            if (percent != lastPercent && openConnection != null) {
                                lastPercent = percent
                                // States are emitted on Main, the thread the rest of this job
                                // sends its states from.
                                withContext(Dispatchers.Main) {
                                    collector.emit(ConnectedDownloadState(product, data, percent, openConnection))
                                }
                            }
                        }
                    })
            }
            // The copy is over, so a later cancel has no connection to break.
            connection = null
            // A cancel that came after the last chunk stops the job before the MD5 check.
            if (cancelRequested) throw CancellationException()
            val expectedMd5 = product.metadata?.md5 ?: ""
            val matches = withContext(Dispatchers.IO) {
                ModuleHolisticCheckCoroutine(downloadFeatureHelper, moduleName, expectedMd5).check()
            }
            // A mismatch takes the same catch: the zip is removed, the error state is sent and
            // false is returned, so unzip never runs.
            if (!matches) throw ZipFileMd5NotMatchedException()
            return true
        } catch (error: Throwable) {
            connection = null
            // The delete runs on IO whatever failed, and File.delete just returns false when there
            // is no file.
            withContext(Dispatchers.IO) { zipFile.delete() }
            // A read broken by a cancel fails with a socket error: it is reported as the cancel.
            val reported = if (cancelRequested || error is CancellationException) CancellationException() else error
            withContext(Dispatchers.Main) { collector.emit(DownloadErrorState(product, data, reported)) }
            return false
        }
    }

    /** The content URL from the server; a network failure reads as being offline. */
    private suspend fun contentUrl(productId: Int): String {
        // A Success without a url in its body and any result type not listed both fail with the
        // same IOException.
        return when (val result = downloadContentUrlService.getDownloadContentUrl(productId)) {
            is Success<*> -> (result.body as? GetDownloadContentUrlQuery.Data)?.url
                ?: throw IOException("No content URL for product $productId")
            is CallbackRequest<*> -> throw UnknownHostException(result.label)
            is KeyedRequest -> throw IOException(result.label)
            else -> throw IOException("No content URL for product $productId")
        }
    }

    /**
     * Extracts `filesDir/<module>.zip` into `filesDir/<module>/` through [UnzipFlow]; the cleanup
     * handler deletes the zip and sends the completed state, the error handler the error state.
     */
    private suspend fun unzip(product: ProductVm, moduleName: String, data: ProgressData,
                              collector: DownloadCollector) {
        val zipFile = downloadFeatureHelper.getZipFile(moduleName)
        val destination = downloadFeatureHelper.getModuleFile(moduleName)
        val cleanup = UnzipCleanupHandler(zipFile, product, data)
        val onError = UnzipErrorHandler(product, data)
        val states: Flow<DownloadState> = UnzipFlow(extraction(zipFile, destination), this, product, data)
        // onCompletion sits above catch, so cleanup runs first on every ending, given a null cause
        // on success or the failure, and catch then receives that failure.
        states
            .onCompletion { cause -> cleanup(this, cause) }
            .catch { cause -> onError(this, cause) }
            .collect { state -> collector.emit(state) }
        // Cleared after the flow ends, so a later cancelWork does not act on a finished monitor.
        downloadJob = null
    }

    /**
     * Runs zip4j's extraction on IO and reports its monitor with the percent done. A cancel (the
     * monitor ended with a CancellationException, or the cancel intent) stops zip4j and waits
     * for it before failing with the CancellationException, so nothing is written afterwards.
     */
    private fun extraction(zip: File, destination: File): Flow<Pair<ProgressMonitor, Int>> = flow {
        val zipFile = ZipFile(zip)
        val monitor = zipFile.progressMonitor
        // Written by the IO job and read after coroutineScope returns, which waits for that job.
        var failure: Exception? = null
        var canceled: CancellationException? = null
        coroutineScope {
            // extractAll blocks, so it runs on IO while the loop below polls the monitor on the
            // collecting thread.
            val extracting = launch(Dispatchers.IO) {
                try {
                    zipFile.extractAll(destination.path)
                } catch (error: ZipException) {
                    failure = error
                }
            }
            // The 0 step hands the monitor to the collector before any real progress.
            emit(monitor to 0)
            var lastPercent = 0
            // Polls until extractAll returns, even after a cancel, so zip4j has stopped writing
            // before the flow fails.
            while (extracting.isActive) {
                val monitorError = monitor.exception
                // The cancel is taken at most once: canceled stays set, so isCancelAllTasks is set
                // one time and later polls only wait.
                if (canceled == null && (cancelRequested ||
                            (monitor.result == ProgressMonitor.Result.ERROR && monitorError is CancellationException))) {
                    canceled = monitorError as? CancellationException ?: CancellationException()
                    monitor.isCancelAllTasks = true
                }
                val percent = monitor.percentDone
                // 0 and 100 are sent at the start and end, so only 1..99 are reported here, once
                // per change; if percentDone reads 37 on three polls in a row, one state goes out.
                if (canceled == null && percent != lastPercent && percent in 1..99) {
                    lastPercent = percent
                    emit(monitor to percent)
                }
                // Waits POLL_MILLIS between polls and gives the thread to other coroutines in the
                // meantime.
                delay(POLL_MILLIS)
            }
        }
        // A cancel wins over a ZipException raised by the same stop, so the caller sees the
        // cancel.
        canceled?.let { throw it }
        failure?.let { throw it }
        // Reached only when no cancel was taken and extractAll raised no ZipException.
        emit(monitor to 100)
    }

    private fun cancelWork() {
        // With no active job nothing is changed.
        if (work?.isActive != true) return
        cancelRequested = true
        // Asks zip4j to stop a running extraction; the extraction loop also watches
        // cancelRequested.
        downloadJob?.isCancelAllTasks = true
        // disconnect runs on a new thread, so the main thread, where onStartCommand and onDestroy
        // call this, never waits on the connection.
        connection?.let { open -> Thread { open.disconnect() }.start() }
    }

    private fun finish() {
        // DETACH on API 24 and later, false before it: the service leaves the foreground, but its
        // last notification stays up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_DETACH)
        } else {
            @Suppress("DEPRECATION")
            stopForeground(false)
        }
        stopSelf()
    }

    /** The notification for one state; the last states leave a dismissable notification. */
    private fun notificationFor(state: DownloadState): Notification {
        val builder = notificationHelper.getNotificationBuilder()
        val title = state.product.name
        // Progress states show a bar out of 100; the completed state gets the done icon, and the
        // error state gets the error icon with the canceled or the unavailable message, chosen by
        // the throwable's type; any other state gets the same content as the start notification.
        return when (state) {
            is ConnectedDownloadState -> DownloadNotificationContent.build(builder, android.R.drawable.stat_sys_download,
                title, getString(R.string.content_downloading_progress, state.responseCode), 100, state.responseCode, false, true)
            is DownloadedZipState -> DownloadNotificationContent.build(builder, android.R.drawable.stat_sys_download,
                title, getString(R.string.content_unzipping_progress, state.attempts), 100, state.attempts, false, true)
            is DownloadCompletedState -> DownloadNotificationContent.build(builder, android.R.drawable.stat_sys_download_done,
                title, getString(R.string.content_success_feature_loading, title), 0, 0, false, false)
            is DownloadErrorState -> DownloadNotificationContent.build(builder, android.R.drawable.stat_notify_error,
                title, getString(if (state.throwable is CancellationException) R.string.error_content_downloading_canceled
                else R.string.error_content_music_unavailable), 0, 0, false, false)
            else -> DownloadNotificationContent.build(builder, android.R.drawable.stat_sys_download,
                title, getString(R.string.please_wait), 0, 0, true, true)
        }
    }

    companion object {
        const val EXTRA_PRODUCT = "attempt.product"
        const val EXTRA_CODE = "attempt.code"
        const val EXTRA_DATA = "attempt.data"
        /**
         * The values of attempt.code; with any other value onStartCommand stops without work.
         */
        const val CODE_DOWNLOAD = 1
        const val CODE_UNZIP = 4
        const val ACTION_CANCEL = "com.miretec.ils.services.DownloadService.CANCEL"
        /**
         * Shared by startForeground and updateNotification, so each state replaces the foreground
         * notification instead of adding another.
         */
        private const val NOTIFICATION_ID = 4101
        /**
         * The wait between extraction polls.
         */
        private const val POLL_MILLIS = 100L

        /** The intent that, given to startService, stops the running download or extraction. */
        @JvmStatic
        fun createCancelIntent(context: Context): Intent =
            Intent(context, DownloadService::class.java).setAction(ACTION_CANCEL)

        /** Shows [state] in the service's notification. */
        @JvmStatic
        fun updateNotification(service: DownloadService, state: DownloadState) {
            val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.notify(NOTIFICATION_ID, service.notificationFor(state))
        }
    }
}
