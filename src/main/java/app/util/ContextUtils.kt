package app.util

import android.content.Context
import android.media.AudioManager
import androidx.fragment.app.FragmentActivity
import repository.ContactsRepository
import telephony.TelephonyUtils
import telephony.TelephonyUtils.getAudioManager
import telephony.TelephonyUtils.hideKeyboardSafely

/** Context helpers under the names the merged classes call. */
object ContextUtils {
    /** The audio manager (ringer mode for the fake call). */
    @JvmStatic
    fun audioManager(context: Context): AudioManager = context.getAudioManager()

    /** The audio manager, whose mode the call screen resets when it closes. */
    @JvmStatic
    fun getSettings(context: Context): AudioManager = context.getAudioManager()

    /** Hides the keyboard of [activity] (DispatchRunnable kind 10). */
    @JvmStatic
    fun onActivityReady(activity: FragmentActivity) = activity.hideKeyboardSafely()

    /** The app's preferences store. */
    @JvmStatic
    fun appPreferences(context: Context): ContactsRepository = TelephonyUtils.getContactsRepo(context)
}
