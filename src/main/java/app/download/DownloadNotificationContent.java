/*
 * Turns one download state into a finished Notification by setting each field on the builder and
 * then building it.
 */
package app.download;

import android.app.Notification;

import androidx.core.app.NotificationCompat;

/**
 * Fills a builder from DownloadNotificationHelper with one download state's icon, texts and
 * progress. A max of 0 hides the progress bar; ongoing notifications cannot be swiped away.
 */
public final class DownloadNotificationContent {
    private DownloadNotificationContent() {
    }

    public static Notification build(NotificationCompat.Builder builder, int icon, CharSequence title,
                                     CharSequence text, int max, int progress, boolean indeterminate,
                                     boolean ongoing) {
        // Alerts only when the notification is not already shown, so progress updates on the same
        // id stay silent. A notification that is not ongoing is removed when tapped.
        return builder.setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setOnlyAlertOnce(true)
                .setProgress(max, progress, indeterminate)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing)
                .build();
    }
}
