package com.fensanor.contact.icontact

import android.os.Looper
import app.contact.ui.RecentsFragment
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
class TmpRecentsShot {
    @Test
    fun shot() {
        val app = RuntimeEnvironment.getApplication()
        Host.install(app)
        TelephonyUtils.getContactsRepo(app).prefs.edit().putInt("tab_show", 1).apply()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        StartApp.screenshot(main.get().window.decorView, "tmp_recents")
        val f = main.get().supportFragmentManager.findFragmentById(R.id.frame) as RecentsFragment
        f.binding.tvEdit.performClick()
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        StartApp.screenshot(main.get().window.decorView, "tmp_recents_edit")
    }
}
