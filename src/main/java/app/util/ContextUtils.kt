package app.util

import android.content.Context
import android.media.AudioManager
import telephony.TelephonyUtils.getAudioManager

/** Context helpers under the names the merged classes call. */
object ContextUtils {
    /** The audio manager (ringer mode for the fake call). */
    @JvmStatic
    fun audioManager(context: Context): AudioManager = context.getAudioManager()

    /** The audio manager, whose mode the call screen resets when it closes. */
    @JvmStatic
    fun getSettings(context: Context): AudioManager = context.getAudioManager()
}
