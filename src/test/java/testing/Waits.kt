package testing

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until [what] gives a value, for up to ten seconds: the screens take their
 * data from the database, which the sync fills off the main thread.
 */
fun <T : Any> waitFor(what: () -> T?): T {
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        what()?.let { return it }
        Thread.sleep(25)
    }
    throw AssertionError("timed out")
}

/** The same, until [condition] holds. */
fun waitUntil(condition: () -> Boolean) {
    waitFor { condition().takeIf { it } }
}

/** A finger's tap on [view]: a disabled view takes it without a click, as on a phone. */
fun tap(view: View) {
    val time = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 1f, 1f, 0))
    }
    shadowOf(Looper.getMainLooper()).idle()
}
