package feedback

import android.os.VibrationEffect

/** The app's vibrations. */
object HapticEffects {
    /** A short tap (copying a contact). */
    @JvmStatic
    fun shortEffect(): VibrationEffect = VibrationEffect.createOneShot(100L, VibrationEffect.DEFAULT_AMPLITUDE)
}
