package app.ui.listener

import android.view.View

/**
 * A screen with a dimming view that fades in and out (AnimationUpdateListener kind 0) and whose
 * taps TouchListener kind 0 reports, marking those that follow another within 300 ms.
 */
interface DialogHost {
    /** The view whose alpha the fade animates. */
    val fadeView: View

    /** When the last tap ended (SystemClock.uptimeMillis). */
    var lastTouchTime: Long

    /** Whether the tap being reported follows the previous one within 300 ms. */
    var isDoubleTap: Boolean

    fun onTapUp()
}
