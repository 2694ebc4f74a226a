package app.session

import android.app.NotificationManager
import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.provider.Settings

class DoNotDisturbController(
    val context: Context
    ) {
    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val audioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Snapshot taken at construction: the interruption filter from N on, the ringer mode before N.
     * From N on it is never refreshed afterwards.
     */
    private var savedInterruptionState: Int=if(isZenModeSupported()){
        notificationManager.currentInterruptionFilter
    }else{
        audioManager.ringerMode
    }

    private var savedPolicy: NotificationManager.Policy?=null

    // "zen_mode" is the global setting key for the current Do Not Disturb mode.
    fun isZenModeOff() =  isZenModeSupported() && Settings.Global.getInt(context.contentResolver, "zen_mode", 0)==0

    fun isPolicyAccessDenied() =   !notificationManager.isNotificationPolicyAccessGranted

    fun isZenModeSupported() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    /**
     * Restores the user's previous interruption state.
     */
    fun restoreInterruptionState() {
        if (isZenModeSupported()) {
            // Restores only when a policy was saved, which happens only on Pie and above, and
            // access is still granted: the policy first, then the filter.
            savedPolicy?.takeIf { notificationManager.isNotificationPolicyAccessGranted }?.let {
                notificationManager.notificationPolicy = it
                notificationManager.setInterruptionFilter(savedInterruptionState)
            }
            // Below Pie no policy is saved, so only the filter is put back, while access is granted.
            if (savedPolicy == null && notificationManager.isNotificationPolicyAccessGranted) {
                notificationManager.setInterruptionFilter(savedInterruptionState)
            }
        } else {
            audioManager.ringerMode = savedInterruptionState
        }
    }

    fun enableDoNotDisturb() {
        if (isZenModeSupported()) {
            // Set interruption filter; the notification policy is only changed on Pie and above.
            notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The previous policy is kept so restoreInterruptionState can put it back. The new
                // policy lets through only the media category.
                savedPolicy = notificationManager.getNotificationPolicy()
                val newPolicy = NotificationManager.Policy(
                    NotificationManager.Policy.PRIORITY_CATEGORY_MEDIA, 0, 0)
                notificationManager.setNotificationPolicy(newPolicy)
            }
        } else {
            // Saved just before silencing so the pre-N restore path returns to the ringer mode the
            // user had.
            savedInterruptionState = audioManager.ringerMode
            audioManager.ringerMode = AudioManager.RINGER_MODE_SILENT
        }
    }

}
