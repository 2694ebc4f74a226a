package app.session

import android.content.Context
import android.media.AudioManager
import app.analytics.AnalyticsTracker
import com.miretec.ils.data.repository.user.remote.UserPreferencesDataSource

class AudioVolumeController(
    context: Context,
    val userPreferencesDataSource: UserPreferencesDataSource,
    val analyticsManager: AnalyticsTracker
) {
    @JvmField val audioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Highest index of the music stream; its volume levels run from 0 up to this value.
     */
    fun getMaxVolume(): Int {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    }

    /**
     * True when the device ignores volume changes, so setting a volume has no effect.
     */
    fun isVolumeFixed(): Boolean {
        return audioManager.isVolumeFixed
    }

    /**
     * True when the device volume cannot be turned down (fixed volume), so the player itself
     * starts low.
     */
    fun isLowVolumeMode(): Boolean {
        return isVolumeFixed()
    }

}
