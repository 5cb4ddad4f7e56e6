/*
 * Tests the settings tab of MainActivity: rows that cycle a value in place, rows that start other
 * screens or links, and the premium icon. Before and after each test, forgetEarlierActivities
 * empties AppCompatDelegate's static list of active activities. The theme test's recreate
 * therefore touches only this test's activity. click() taps a row, idles the main looper and looks
 * the row up again, and value() reads the text shown in the row's ll_mode.
 */
package com.fensanor.contact.icontact

import android.app.Application
import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import org.robolectric.RuntimeEnvironment
import host.Host
import com.fensanor.contact.icontact.ui.block.BlockListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import telephony.TelephonyUtils

/** The settings tab changes what it says at once, and its rows open their screens and links. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val prefs get() = TelephonyUtils.getContactsRepo(app).prefs

    @Before
    fun openOnSettings() {
        // Cleared before the activity of this test is built, so only it is held as active.
        forgetEarlierActivities()
        Host.install(app)
        prefs.edit().putInt("tab_show", 4).apply()
    }

    /** The theme test leaves the app-wide night mode as the app starts it: light. */
    @After
    fun lightAgain() {
        forgetEarlierActivities()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    /**
     * AppCompat keeps every activity not destroyed as active, across tests in one JVM; a theme
     * change recreates them all, those of earlier tests too, whose windows are gone.
     */
    private fun forgetEarlierActivities() =
        AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").run {
            isAccessible = true
            (get(null) as MutableCollection<*>).clear()
        }

    private fun start(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

    private fun click(main: ActivityController<MainActivity>, row: Int): View {
        main.get().findViewById<View>(row).performClick()
        // The row is found again after idling rather than reusing the clicked view, so the
        // returned view is whatever the hierarchy holds now.
        shadowOf(Looper.getMainLooper()).idle()
        return main.get().findViewById(row)
    }

    /**
     * The value is the first child of the row's ll_mode, cast to TextView.
     */
    private fun value(row: View) = (row.findViewById<LinearLayout>(R.id.ll_mode).getChildAt(0) as TextView).text.toString()

    @Test
    fun themeSoundAndVibrationChangeAtOnce() {
        val main = start()
        assertEquals("Light", value(main.get().findViewById(R.id.v_theme)))
        // Each click advances the theme: Light, then Dark, then Auto. Dark also sets the default
        // night mode and the activity's configuration to night.
        val theme = click(main, R.id.v_theme)
        assertEquals("Dark", value(theme))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(Configuration.UI_MODE_NIGHT_YES, main.get().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        assertEquals("Auto", value(click(main, R.id.v_theme)))
        // getBoolean defaults to true, so reading false proves that Off was written to
        // dialpad_beeps, and below to dialpad_vibration.
        assertEquals("Off", value(click(main, R.id.v_sound)))
        assertFalse(prefs.getBoolean("dialpad_beeps", true))
        assertEquals("Off", value(click(main, R.id.v_vibration)))
        assertFalse(prefs.getBoolean("dialpad_vibration", true))
    }

    @Test
    fun rowsOpenTheirScreensAndLinks() {
        val main = start()
        click(main, R.id.v_block)
        // After each click, the intent the main activity started last is checked.
        assertEquals(BlockListActivity::class.java.name, shadowOf(main.get()).nextStartedActivity.component!!.className)
        click(main, R.id.v_language)
        assertEquals(LanguageActivity::class.java.name, shadowOf(main.get()).nextStartedActivity.component!!.className)
        click(main, R.id.v_mail)
        assertEquals("mailto:" + app.getString(R.string.mail_address), shadowOf(main.get()).nextStartedActivity.dataString)
        click(main, R.id.v_rate)
        val rate = shadowOf(main.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals("market://details?id=" + app.packageName, rate.dataString)
    }

    @Test
    fun premiumIconShowsOnlyToUsersWhoAreNotPremium() {
        assertEquals(View.VISIBLE, start().get().findViewById<View>(R.id.im_premium).visibility)
        prefs.edit().putBoolean("app_premium", true).apply()
        // With app_premium true the icon is INVISIBLE rather than GONE, so it still takes its
        // space in the layout.
        assertEquals(View.INVISIBLE, start().get().findViewById<View>(R.id.im_premium).visibility)
    }
}
