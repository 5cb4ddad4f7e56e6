// The start of the program under Robolectric, the host here (README: Start).
package host

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import com.fensanor.contact.icontact.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start of the program here: Robolectric is the host. Sets up the phone (Host.install: the
 * providers, their seed data, the permissions and the default-dialer role), then launches
 * MainActivity as the launcher would and writes a screenshot of what it shows to target/screens/,
 * then of each tab as the user taps it.
 * Run it with the README's start command; `mvn test` does not pick it up.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        Host.install(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        screenshot(activity.window.decorView, "main")
        // Then each tab of the bar, tapped as a user would.
        listOf("favorites", "recents", "contacts", "keypad", "settings").forEachIndexed { index, name ->
            val tab = activity.binding.title
            tab.touchX = tab.width * (67 + 111 * index) / 580f
            tab.performClick()
            settle()
            screenshot(activity.window.decorView, "tab_$name")
        }
    }

    /** Lets the screen take in the database's data, which the sync fills off the main thread. */
    private fun settle() {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    companion object {
        fun screenshot(view: View, name: String): File {
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(android.graphics.Canvas(bitmap))
            val file = File("target/screens/$name.png")
            file.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screen: ${file.absolutePath}")
            return file
        }
    }
}
