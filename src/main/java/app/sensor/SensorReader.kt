/*
 * Gives callers the application context and the notification manager, both fetched once when the
 * object is built.
 */
package app.sensor

import android.app.Application
import android.app.NotificationManager
import android.content.Context

/**
 * Hands out what the app's error notifications are posted with (CreateSessionWorker): the
 * application context and the system NotificationManager.
 */
class SensorReader(application: Application) {
    /**
     * The Application itself, which lives as long as the process.
     */
    val context: Context = application

    val notificationManager: NotificationManager =
        application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}
