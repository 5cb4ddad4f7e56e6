package tmpj7

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.adapter.RecentViewHolder
import app.contact.ui.ContactInfoFragment
import app.contact.ui.RecentsFragment
import com.fensanor.contact.icontact.MainActivity
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.ui.AllHistoryActivity
import host.Host
import host.StartApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import telephony.TelephonyUtils

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class J7ShotTmp {
    private fun <T : Any> waitFor(what: () -> T?): T {
        repeat(400) { shadowOf(Looper.getMainLooper()).idle(); what()?.let { return it }; Thread.sleep(25) }
        throw AssertionError("timed out")
    }
    @Test
    fun shot() {
        val app = RuntimeEnvironment.getApplication()
        Host.install(app)
        TelephonyUtils.getContactsRepo(app).prefs.edit().putInt("tab_show", 1).apply()
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = c.get()
        val recents = waitFor { main.supportFragmentManager.findFragmentById(R.id.frame) as? RecentsFragment }
        val list = waitFor { recents.view?.findViewById<RecyclerView>(R.id.rv_recents) }
        waitFor { (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<RecentViewHolder>().firstOrNull { it.nameText.text.toString() == "Anna Berg" } }.infoIcon.performClick()
        waitFor { (main.supportFragmentManager.findFragmentById(R.id.frame) as? ContactInfoFragment)?.takeIf { it.contact != null } }
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)) }
        StartApp.screenshot(main.window.decorView, "j7_details")
        val f = main.supportFragmentManager.findFragmentById(R.id.frame) as ContactInfoFragment
        main.findViewById<android.view.View>(R.id.scroll_view).scrollTo(0, 380)
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)) }
        StartApp.screenshot(main.window.decorView, "j7_scrolled")
        main.findViewById<android.view.View>(R.id.scroll_view).scrollTo(0, 900)
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)) }
        StartApp.screenshot(main.window.decorView, "j7_scrolled2")
        f.binding.tvAllHistory.performClick()
        val h = Robolectric.buildActivity(AllHistoryActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); Thread.sleep(20) }
        StartApp.screenshot(h.window.decorView, "j7_history")
    }
}
