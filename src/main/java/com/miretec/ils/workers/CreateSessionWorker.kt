/*
 * Uploads one session passed as JSON in the work input and reports the result. The worker takes
 * its repository and notification helper from the application's Dagger component when it is built,
 * so that component must exist before WorkManager creates the worker. doWork parses the "session"
 * input with GSON_UTC, passes it to SessionRepository.createSession, and branches on the outcome.
 * A Success carrying a ProductEventSessionEntity is mapped to a domain session and broadcast. A
 * KeyedRequest raises a silent error notification and writes context to Crashlytics. Every path
 * except the broadcast returns failure, so WorkManager does not retry this work.
 */
package com.miretec.ils.workers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.sensor.SensorReader
import app.analytics.KeyedRequest
import app.analytics.Success
import app.di.DaggerAppComponent
import app.shared.core.utils.GSON_UTC
import app.mapping.DomainMappers
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.miretec.ils.R
import com.miretec.ils.MiretecApp
import com.miretec.ils.data.repository.session.ProductEventSessionEntity
import com.miretec.ils.data.repository.session.SessionRepository
import com.miretec.ils.data.utils.excepions.CreateSessionException
import org.json.JSONObject

class CreateSessionWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    lateinit var sessionRepository: SessionRepository

    lateinit var mediaNotificationHelper: SensorReader

    /**
     * Fields are filled from the component here rather than injected, and the casts throw
     * ClassCastException if the component is not a DaggerAppComponent.
     */
    init {
        val component = MiretecApp.getApplicationComponent() as DaggerAppComponent
        mediaNotificationHelper = component.sensorReaderProvider.get()
        sessionRepository = component.sessionRepositoryProvider.get()
    }

    override suspend fun doWork(): Result {
        val session = GSON_UTC.fromJson(
            inputData.getString("session"),
            ProductEventSessionEntity::class.java
        )
        val outcome = sessionRepository.createSession(session)
        return when (outcome) {
            is Success<*> -> {
                // A Success whose body is null or not a ProductEventSessionEntity ends in failure
                // without any broadcast.
                val result = outcome.body as? ProductEventSessionEntity
                if (result != null) {
                    val sessionVM = DomainMappers.toSessionDomain(result)
                    applicationContext
                        .sendBroadcast(Intent("action.miretec.session.created").apply {
                            // Receivers of "action.miretec.session.created" read the mapped domain
                            // session from "session.data".
                            putExtra("session.data", sessionVM)
                        })
                    Result.success()
                } else {
                    Result.failure()
                }
            }
            is KeyedRequest -> {
                // A null label falls back to a fixed message, so the notification and the
                // Crashlytics key always get some text.
                val text = outcome.label ?: "Server error"

                // Show the error text line by line in an inbox-style notification
                val notificationManager = mediaNotificationHelper.notificationManager
                val style = NotificationCompat.InboxStyle()
                text.split("\n").forEach { line -> style.addLine(line) }
                val helperContext = mediaNotificationHelper.context
                val channelName = helperContext.getString(R.string.notification_error_channel)
                // Channels exist only from Android O; earlier versions get an empty id, which
                // NotificationCompat ignores there. The id is the localized channel name, so each
                // call updates the same channel instead of adding a new one.
                val channelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channel = NotificationChannel(
                        channelName,
                        channelName,
                        NotificationManager.IMPORTANCE_LOW
                    )
                    channel.description = helperContext.getString(R.string.content_channel_description)
                    // Sound and vibration are turned off so the error appears silently.
                    channel.setSound(null, null)
                    channel.enableVibration(false)
                    (helperContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                        .createNotificationChannel(channel)
                    channel.id
                } else {
                    ""
                }
                // The title shows the package name, the collapsed text shows a fixed server-error
                // string, and the expanded inbox style shows the full error lines.
                val notification = NotificationCompat.Builder(helperContext, channelId)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(helperContext.packageName)
                    .setContentText(helperContext.getString(R.string.server_error))
                    .setStyle(style)
                    .build()
                // Because the id is fixed, a newer error notification replaces the previous one
                // instead of stacking.
                notificationManager.notify(1342, notification)

                val crashlytics = FirebaseCrashlytics.getInstance()
                // The current user is looked up only on this error path. With no local user, the
                // keys fall back to -1 and a placeholder email.
                val compoment = MiretecApp.getApplicationComponent() as DaggerAppComponent
                val userEntity = compoment.userRepositoryProvider.get().currentLocalUser
                crashlytics.setCustomKey("userId", userEntity?.id ?: -1)
                crashlytics.setCustomKey("userEmail", userEntity?.email ?: "Empty email")
                crashlytics.setCustomKey(
                    "session",
                    inputData.getString("session") ?: "Wrong session"
                )
                crashlytics.setCustomKey("error", text)
                // The non-fatal exception is recorded only when a local user exists. Its message
                // is JSON holding the raw session input and the user's id and email.
                if(userEntity != null) {
                    val user = JSONObject()
                    user.put("userId", userEntity.id)
                    user.put("userEmail", userEntity.email)
                    val json = JSONObject()
                    json.put("session", inputData.getString("session"))
                    json.put("user", user)
                    crashlytics.recordException(
                        CreateSessionException(
                            IllegalArgumentException(
                                json.toString()
                            )
                        )
                    )
                }
                // Returns failure after reporting, so WorkManager does not retry this session.
                Result.failure()
            }
            else -> Result.failure()
        }
    }
}
