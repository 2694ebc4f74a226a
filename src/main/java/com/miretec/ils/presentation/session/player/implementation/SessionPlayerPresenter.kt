/*
 * Drives the session player screen. Playback events collected in playbackActions feed
 * getSessionDuration and getAccumulatedTime. createSession packs their results into a
 * ProductEventSessionEntity, serialises it with GSON_UTC and enqueues it as a CreateSessionWorker
 * job. Stop and finish actions are appended through the companion's addStopAction, which folds a
 * trailing pause into the stop, while createSession appends the closing action itself. The action
 * list, unsyncedCount, sessionEnded and the position fields are shared mutable state read by both
 * the time calculations and the view updates. If the screen is destroyed with a recorded start and
 * no ended session, onDestroy records the stop and creates the session on a global coroutine, so
 * the work is not tied to this presenter's scope.
 */
package com.miretec.ils.presentation.session.player.implementation

import android.media.AudioManager
import android.os.Build
import app.analytics.CallbackRequest
import app.analytics.KeyedRequest
import app.analytics.Success
import app.context.ApplicationProvider
import app.download.DownloadFeatureHelper
import app.network.NetworkMonitor
import app.player.state.EndedState
import app.player.state.IdleState
import app.player.state.InitialState
import app.player.state.PlaybackState
import app.playback.session.ProductEventVM
import app.session.SessionTimeTracker
import app.session.VolumeController
import app.session.player.flow.ProceedStateBlock
import app.session.view.SessionView
import app.sync.SyncScheduler
import app.sync.configureWorkRequest
import app.util.GSON_UTC
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.miretec.ils.R
import com.miretec.ils.data.network.graphql.models.isProvider
import com.miretec.ils.data.repository.session.ProductEventSessionEntity
import com.miretec.ils.data.repository.session.ProductEventSessionMetadataEntity
import com.miretec.ils.data.repository.session.data.PlaybackActionEntity
import com.miretec.ils.data.repository.session.data.SessionSSPDataEntity
import com.miretec.ils.data.repository.session.data.playbackActionOf
import com.miretec.ils.data.repository.user.UserEntity
import com.miretec.ils.data.repository.user.UserRepository
import com.miretec.ils.data.repository.user.remote.UserPreferencesDataSource
import com.miretec.ils.presentation.base.media.BaseMediaPlayerPresenter
import com.miretec.ils.workers.CreateSessionWorker
import user.profile.User
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import timber.log.Timber
import java.math.RoundingMode
import java.sql.Timestamp
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlin.math.floor

/**
 * Presenter of the session player screen. Runs the resume countdown, records playback actions
 * and hands the resulting session to [SyncScheduler] for creation.
 */
@InjectViewState
class SessionPlayerPresenter(
    val workerManager: SyncScheduler,
    val userRepository: UserRepository,
    @JvmField val trackLocalSource: ApplicationProvider,
    @JvmField val savePreviewTimeManager: SessionTimeTracker,
    val sessionMetadataManager: VolumeController,
    val firebaseCrashlytics: FirebaseCrashlytics,
    val assetFeatureManager: DownloadFeatureHelper,
    val userPreferencesDataSource: UserPreferencesDataSource,
    val networkManager: NetworkMonitor
) : BaseMediaPlayerPresenter<SessionView>() {

    /**
     * Recorded playback events: start, resume, stop, pause, etc.
     **/
    @JvmField var playbackActions: MutableList<PlaybackActionEntity> = mutableListOf()
    @JvmField var product: ProductEventVM? = null
    var productEventSession: ProductEventSessionEntity? = null
    @JvmField var preview: User? = null
    @JvmField var timerJob: Job? = null
    @JvmField var pendingJob: Job? = null
    @JvmField var syncJob: Job? = null
    @JvmField var baseSessionsTime: Long = 0
    /**
     * Only replaced outside the shown code; stopTimer re-sends it to the view and createSession
     * checks it for EndedState.
     */
    @JvmField var playbackState: PlaybackState = InitialState(-404)
    /**
     * When nonzero, getSessionDuration measures wall-clock time between action timestamps instead
     * of player positions; addStopAction decrements it for each trailing pause it absorbs.
     */
    var unsyncedCount = 0
    @JvmField var isPlaybackStarted = false
    /**
     * Subtracted from the player position to give the session length shown in the view.
     */
    @JvmField var seekOffset = 0
    @JvmField var lastPosition = -404
    @JvmField var currentPosition = 0
    /**
     * Position recorded on the closing action when playback did not end, and added back when
     * onDestroy saves time for an open span.
     */
    @JvmField var initialPosition = 0
    @JvmField var stopPosition = -404
    @JvmField var maxSessionSeconds = 600
    @JvmField var minSessionSeconds = 60

    /**
     * Written under the lock in setTimerSeconds but read without it in setPosition, so the field
     * is volatile to keep the latest value visible.
     */
    @Volatile
    @JvmField var timerSeconds = 0

    /**
     * Marks session as ended to prevent double flush
     **/
    var sessionEnded = AtomicBoolean(false)

    /**
     * Returns elapsed player time (in seconds) between the first start and the latest stop
     * (or the pause right before it).
     **/
    fun getSessionDuration(): Float {
        if (playbackActions.isEmpty()) return 0f

        // Only the first started action counts as the session start, even if playback was started
        // again later.
        val start = playbackActions.firstOrNull { it.status == PLAYBACK_STATUS_START }
        val reversedActions = playbackActions.asReversed()
        var end: PlaybackActionEntity? = null
        // Walks from newest to oldest. For example, [start@0, pause@30, stop@30] reversed gives
        // stop first, and the pause just before it becomes the end, so the result is 30.
        for (index in reversedActions.indices) {
            val action = reversedActions[index]
            // The latest stop that has an earlier action; a pause right before it ends the session instead
            if (action.status == PLAYBACK_STATUS_STOP && index + 1 < reversedActions.size) {
                val previous = reversedActions[index + 1]
                end = if (previous.status == PLAYBACK_STATUS_PAUSE) previous else action
                break
            }
            // No stop with an earlier action was found, so the newest action ends the session.
            if (index + 1 == reversedActions.size) {
                end = reversedActions.first()
            }
        }

        val difference = if (end == null || start == null) 0f else {
            // With no absorbed pauses, positions are used. Otherwise createdAt differences in
            // milliseconds become seconds: 45500 ms gives 45.5.
            if (unsyncedCount == 0) {
                (end.position - start.position).toFloat()
            } else {
                val startDate = start.createdAt
                val endDate = end.createdAt
                if (startDate == null || endDate == null) 0f
                else (Timestamp(endDate.time).time - Timestamp(startDate.time).time) / 1000f
            }
        }
        // Drops the fraction, so 45.5 is reported as 45.
        return floor(difference)
    }

    /**
     * Total accumulated listening time (in seconds) across all recorded actions,
     * including resume periods.
     **/
    fun getAccumulatedTime(): Float {
        if (playbackActions.isEmpty()) return 0f
        var lastActionStart: PlaybackActionEntity? = null
        // A start or resume opens a span, and the next action closes it, adding only for stop,
        // pause or finish. For example, start@0, pause@30, resume@30, stop@50 totals 30 + 20 = 50.
        return playbackActions.fold(0f) { time, action ->
            val actionStart = lastActionStart
            return@fold when {
                action.status == PLAYBACK_STATUS_START || action.status == PLAYBACK_STATUS_RESUME -> {
                    lastActionStart = action
                    time
                }
                // Any other status, such as closed, also ends the open span but adds nothing.
                actionStart != null -> {
                    lastActionStart = null
                    if (action.status == PLAYBACK_STATUS_STOP || action.status == PLAYBACK_STATUS_PAUSE || action.status == PLAYBACK_STATUS_FINISH) {
                        time + (action.position - actionStart.position)
                    } else time
                }
                else -> time
            }
        }
    }

    /**
     * Queues the session payload for creation and notifies the view.
     **/
    suspend fun createSession() {
        // A finished session reports the product's required interaction time, or 0 when the
        // product or its metadata is missing.
        val position = if (playbackState is EndedState) {
            product?.metadata?.requiredInteractionTime?.toInt() ?: 0
        } else initialPosition
        // Appended before the times are computed, so the closing action can serve as the session
        // end when no usable stop exists.
        playbackActions.add(playbackActionOf(PLAYBACK_STATUS_CLOSED, position))

        // Falls back to the current time when there are no actions or the first has no timestamp.
        val created = playbackActions.firstOrNull()?.createdAt ?: Date()
        val duration = getSessionDuration().toInt()
        val accumulatedSeconds = getAccumulatedTime().toInt()
        // For example, 1200 stored seconds plus 50 accumulated saves 1250. This happens before the
        // user check, so it holds even when the method returns early below.
        val newTotal = (baseSessionsTime + accumulatedSeconds).toLong()
        saveSessionsTime(newTotal)

        val result = withContext(Dispatchers.IO) {
            userRepository.getCurrentUser()
        }
        // The preview's userId wins. Otherwise the current user must be a provider UserEntity, and
        // the method returns without queuing anything when it is not.
        val providerId: Int = preview?.userId ?: run {
            if (result is Success) {
                val user = result.body as? UserEntity ?: return
                val isProvider = user.isProvider()
                if (!isProvider) return
                user.id
            } else {
                when (result) {
                    is CallbackRequest<*> -> viewState.showOfflineDialog()
                    is KeyedRequest -> {
                        // 401, 400 and codes of 500 and above map to fixed messages or the server
                        // error handler. Any other code shows the response label, except the
                        // disabled-user label, which shows the unspecified-issue message.
                        when (result.code) {
                            401 -> viewState.showErrorRes(R.string.error_message_wrong_login)
                            400 -> viewState.showMessage(R.string.error_message_login_unspecified_issue)
                            -13 -> viewState.showErrorRes(R.string.content_server_error)
                            in 500..Int.MAX_VALUE -> showServerError(result)
                            else -> {
                                val trimmed = result.label?.trim()
                                if (trimmed == "Not Authorized: user was disabled") {
                                    viewState.showMessage(R.string.error_message_login_unspecified_issue)
                                } else viewState.showErrorText(result.label)
                            }
                        }
                    }
                    else -> {}
                }
                // A failed user lookup ends here after showing the error, so no session is
                // enqueued.
                return
            }
        }

        // Without a preview only the duration is sent; with one, the full action list and the
        // final position are sent.
        val sspData = if (preview == null) {
            SessionSSPDataEntity(null, null, duration)
        } else {
            SessionSSPDataEntity(playbackActions, position)
        }
        val productId: Int = product?.id ?: -404
        val context = sessionMetadataManager.context
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // Current music-stream volume as a fraction of the maximum. For example, 7 of 15 gives
        // 0.4666.
        val volume = (
                sessionMetadataManager.deviceVolumeManager.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / sessionMetadataManager.deviceVolumeManager.getMaxVolume().toFloat()
                )

        // The English symbols keep '.' as the separator so toFloat can parse the result, and FLOOR
        // turns 0.4666 into "0.46".
        val df = DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).apply {
            roundingMode = RoundingMode.FLOOR
        }

        val metadata = ProductEventSessionMetadataEntity(
            Build.HARDWARE, "hard", "android", packageInfo.versionName, df.format(volume).toFloat()
        )

        val type = if (preview == null) {
            "ssp_preview"
        } else {
            "ssp"
        }

        productEventSession = ProductEventSessionEntity(
              null, lastPosition, productId, null, providerId, created,
              duration, accumulatedSeconds, sspData, metadata, type = type
        )

        // The session travels to the worker as a JSON string under the "session" input key.
        val json = GSON_UTC.toJson(productEventSession)
        val data = Data.Builder().putString("session", json).build()
        val request = OneTimeWorkRequest.Builder(CreateSessionWorker::class.java)
            .apply { configureWorkRequest(this) }
            .setInputData(data)
            .build()
        workerManager.workManager.enqueue(request)

        // Logs the actions as one line by stripping newlines from the JSON.
        Timber.tag("UserActions").i(GSON_UTC.toJson(playbackActions).trim().replace("\n", ""))

        player?.stop(true)

        // Runs after the closing action is added, so the paused-time view reflects the final list.
        updateTimeView()

        viewState.notifySessionLengthChanged(duration)
        viewState.notifyListeningTimeChanged(accumulatedSeconds)
        viewState.notifySessionEnded(true)
        val user = userRepository.currentLocalUser
        // A provider on a screen without a preview is switched to the limited view.
        if (preview == null && user != null && user.isProvider()) viewState.showLimitedView()
        // When offline, the view is told that the session was kept locally.
        if (!networkManager.isOnline()) productEventSession?.let { viewState.notifyLocalSavedSession(it) }
    }

    // Handle processing of sessions in the background
    override fun onDestroy() {

        // Cancels pending and sync work before the final stop is recorded.
        pendingJob?.cancel()
        syncJob?.cancel()

        // Record the stop and create the session asynchronously, only if a start was recorded
        if (!sessionEnded.get() && hasStartedAction()) {
            val presenter = this@SessionPlayerPresenter
            // Dispatchers.Main dispatches rather than running inline, so when onDestroy runs on
            // the main thread this body runs after onDestroy returns.
            GlobalScope.launch(Dispatchers.Main) {
                val state = IdleState(presenter.stopPosition)
                val currentTime = presenter.player?.getPosition() ?: 0L
                // Player milliseconds become whole seconds: 61500 gives 61.
                val currentPosition = floor(currentTime / 1000.0).toInt()
                state.position = currentPosition
                addStopAction(presenter, state)
                presenter.createSession()
            }
        }

        // When the last action still has a span open, the saved total counts it. For example, 50
        // accumulated plus 0 initial minus a resume at 30 saves 20.
        playbackActions.lastOrNull()?.let { lastAction ->
            if (lastAction.status == PLAYBACK_STATUS_RESUME || lastAction.status == PLAYBACK_STATUS_START) {
                saveSessionsTime(getAccumulatedTime().toLong() + initialPosition - lastAction.position)
            }
        }

        // Called last, after the session work has been launched on GlobalScope.
        super.onDestroy()
    }

    fun resumeWithTimer() {
        // Cancels any countdown already running before a new one starts.
        stopTimer()
        timerJob = launch(Dispatchers.Main) {
            viewState.hideAllThumbs()
            (1..3).forEach {
                viewState.notifyCountDownChanged(4 - it)
                delay(1_000)
            }
            viewState.notifyCountDownFinished()
            player?.resume(-1)
            // Cleared so togglePlayback no longer treats a countdown as running.
            timerJob = null
        }
    }

    @Synchronized
    fun setTimerSeconds(y: Int) {
        timerSeconds = y
        // Seeks the player in milliseconds: 90 seconds seeks to 90000.
        player?.setPosition(y * 1000L)
    }

    /**
     * If the countdown is running, cancels it, otherwise pauses the player, then shows the
     * end-session dialog. Closes the screen right away when nothing was recorded or the session has ended.
     **/
    fun togglePlayback() {
        if (playbackActions.isEmpty() || sessionEnded.get()) {
            viewState.closeScreen()
        } else {
            // During the countdown the player has not resumed yet, so cancelling the countdown
            // replaces the pause.
            if (timerJob != null) stopTimer()
            else player?.pause()
            viewState.showEndSessionDialog()
        }
    }

    fun stopTimer() {
        viewState.hideCountDownViews()
        timerJob?.cancel()
        timerJob = null
        // Re-sends the stored state to the view after the countdown views are hidden.
        viewState.notifyPlaybackStateChanged(playbackState)
    }

    fun updateTimeView() {
        val sessionDuration = getSessionDuration().takeIf { it > 0f }
        // Remaining time is the session duration minus listened time. For example, 80 − 50 = 30,
        // and it is 0 when there is no duration.
        val remainingListeningTime = ((sessionDuration?.minus(getAccumulatedTime())) ?: 0f).toInt()
        if ((unsyncedCount > 0 && remainingListeningTime > 0) || (sessionEnded.get())) {
            // Only reachable once the session has ended, because the first condition requires
            // remaining time above zero.
            if (remainingListeningTime == 0) unsyncedCount = 0
            viewState.showPausedTime(unsyncedCount, remainingListeningTime)
        } else {
            viewState.hidePauseTime()
        }
    }

    fun pauseTimer() {
        player?.stop(false)
    }

    fun saveSessionsTime(totalSessionsTime: Long) {
        // Totals are stored only when there is no preview, along with the save time in epoch
        // milliseconds.
        if (preview == null) {
            savePreviewTimeManager.userRepository.totalSessionsTime = totalSessionsTime
            savePreviewTimeManager.userRepository.lastSessionTime = System.currentTimeMillis()
        }
    }

    fun setPosition(position: Int) {
        currentPosition = position
        // For example, position 100 with offset 20 shows a length of 80. The remaining time is the
        // absolute distance from timerSeconds.
        viewState?.notifySessionLengthChanged(position - seekOffset)
        viewState?.notifyRemainingTimeChanged(abs(position - timerSeconds))
    }

    fun setSeekOffset(position: Int) {
        seekOffset = position
        // Also seeks the player to the offset and stores it as timerSeconds.
        setTimerSeconds(position)
        viewState?.notifySessionLengthChanged(currentPosition - position)
    }

    fun hasStartedAction(): Boolean {
        // Used by onDestroy to create a session only when playback was actually started.
        return playbackActions.any { it.status == PLAYBACK_STATUS_START }
    }

    /**
     * Records the stop (or finish) action for [state]; see the companion's addStopAction.
     */
    fun addStopAction(state: PlaybackState) = addStopAction(this, state)

    /**
     * Ends the session from the end-session dialog: what ProceedStateBlock does for a player
     * stop, with an Idle state at the current player position.
     */
    fun endSession() {
        val state = IdleState(stopPosition)
        state.position = floor((player?.getPosition() ?: 0L) / 1000.0).toInt()
        executeOnUi(true, ProceedStateBlock(this, state))
    }

    companion object {
        /**
         * Status strings compared against PlaybackActionEntity.status. The list order of these
         * actions drives the duration and listened-time calculations.
         */
        private const val PLAYBACK_STATUS_START = "started"
        private const val PLAYBACK_STATUS_RESUME = "resumed"
        private const val PLAYBACK_STATUS_PAUSE = "paused"
        private const val PLAYBACK_STATUS_STOP = "stopped"
        private const val PLAYBACK_STATUS_FINISH = "finished"
        private const val PLAYBACK_STATUS_CLOSED = "closed"

        private fun addStopAction(presenter: SessionPlayerPresenter, state: PlaybackState) {
            // A trailing pause is removed and replaced by the stop, and its createdAt is handed to
            // playbackActionOf for the new action. For example, [start, pause@30] becomes [start,
            // stop].
            val lastStarted = presenter.playbackActions.lastOrNull()?.takeIf{ it.status == PLAYBACK_STATUS_PAUSE }?.also {
                presenter.playbackActions.remove(it)
                presenter.unsyncedCount -= 1
            }
            // A finished session uses the product's required interaction time, falling back to the
            // state's own position when it is missing.
            val position = if (state is EndedState) {
                presenter.product?.metadata?.requiredInteractionTime?.toInt() ?: state.position
            } else {
                state.position
            }
            val status = if (state is EndedState) PLAYBACK_STATUS_FINISH else PLAYBACK_STATUS_STOP
            presenter.playbackActions.add(playbackActionOf(status, position, lastStarted?.createdAt))
        }
    }
}
