/*
 * Registers the download notification channel at construction on Oreo and later, then supplies
 * builders bound to that channel id.
 */
package app.download

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.miretec.ils.R

class DownloadNotificationHelper(private val context: Context) {
    private val channelId: String
    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * channelId is assigned in init, but this function reads it only when called.
     */
    fun getNotificationBuilder()= NotificationCompat.Builder(context, channelId)

    init {
        channelId = context.getString(R.string.download_channel_id)

        // Channels exist only from API 26. Below that level, NotificationCompat ignores the
        // builder's channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName: CharSequence = context.getString(R.string.download_channel_name)
            val channelDescription = context.getString(R.string.download_channel_description)
            val mChannel = NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            mChannel.description = channelDescription
            // Creating a channel with an existing id updates its name and description instead of
            // duplicating it.
            notificationManager.createNotificationChannel(mChannel)
        }
    }
}
