package testing

import android.os.Looper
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
