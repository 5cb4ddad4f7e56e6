/*
 * Drives the language screen opened from the settings and the onboarding pager under Robolectric,
 * checking the saved locale, the started activities and the texts shown. Each test first runs
 * Host.install and stores tab_show 4. choose() builds MainActivity, opens LanguageActivity from
 * the intent the main screen started, and taps a row and then Done. It then cycles the main
 * activity from pause back to resume and reads the Theme label. The JVM default locale is captured
 * when the test instance is built and is put back after each test.
 */
package com.fensanor.contact.icontact

import android.app.Application
import android.content.res.Configuration
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.adapter.CountryAdapter
import app.onboarding.OnboardingPagerAdapter
import host.Host
import com.fensanor.contact.icontact.ui.onboarding.ObActivity
import locale.LocaleHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import telephony.TelephonyUtils
import java.util.Locale

/** A language choice recreates the app in it; the onboarding pages through to the main screen. */
@RunWith(RobolectricTestRunner::class)
class LanguageOnboardingTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter rather than a stored value, so each use asks the contacts repository for its prefs
     * again.
     */
    private val prefs get() = TelephonyUtils.getContactsRepo(app).prefs

    @Before
    fun openOnSettings() {
        Host.install(app)
        // Stored before any activity is built; MainActivityTest shows that tab 4 is
        // SettingFragment, which holds the v_language and v_theme rows.
        prefs.edit().putInt("tab_show", 4).apply()
    }

    /** Picks the language of [row] on the language screen opened from the settings and taps Done; Theme then reads [theme]. */
    private fun choose(row: Int, theme: String): LanguageActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<View>(R.id.v_language).performClick()
        // The language screen is built from the very intent MainActivity started, so it gets the
        // same extras as a real launch.
        val language = Robolectric.buildActivity(LanguageActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup().get()
        // The row may lie off screen. Scrolling and then idling the main looper lets the
        // RecyclerView lay it out, so findViewHolderForAdapterPosition finds its holder.
        language.binding.list.scrollToPosition(row)
        shadowOf(Looper.getMainLooper()).idle()
        language.binding.list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        // Done is expected to show only once a row is picked; the assert stops the test from
        // clicking a hidden button.
        assertEquals(View.VISIBLE, language.binding.imDone.visibility)
        language.binding.imDone.performClick()
        // Back on the main screen: it comes back in that language.
        main.pause().stop().restart().start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        // The label is read in the newly chosen language, for example "Tema" after row 11 and
        // "Thème" after row 3.
        assertEquals(theme, main.get().findViewById<View>(R.id.v_theme).findViewById<TextView>(R.id.tv_name).text.toString())
        return language
    }

    /** Saving a language sets the JVM's default locale too; later tests get theirs back. */
    private val locale = Locale.getDefault()

    @After
    fun localeAgain() = Locale.setDefault(locale)

    @Test
    fun choosingALanguageRecreatesTheAppInItAndOpensOnboardingOnce() {
        // Row 11 is expected to save the locale "fil", finish the language screen and start
        // ObActivity.
        val language = choose(11, "Tema")
        assertEquals("fil", LocaleHelper.getSavedLocale(app).toString())
        assertTrue(language.isFinishing)
        val onboarding = shadowOf(language).nextStartedActivity
        assertEquals(ObActivity::class.java.name, onboarding.component!!.className)
        // The onboarding is set up once here. A second choice (row 3) then starts nothing from the
        // language screen, so onboarding does not open twice.
        Robolectric.buildActivity(ObActivity::class.java, onboarding).setup()
        assertNull(shadowOf(choose(3, "Thème")).nextStartedActivity)
    }

    @Test
    fun everyOfferedLanguageHasTheAppsTexts() {
        val language = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        val english = app.getString(R.string.title_ob_1)
        // drop(1) skips the first offered country. Every other code must give a title_ob_1 that
        // differs from the default string, and the country's name is the failure message.
        for (country in (language.binding.list.adapter as CountryAdapter).countries.drop(1)) {
            val shown = app.createConfigurationContext(Configuration().apply { setLocale(Locale(country.code)) })
            assertNotEquals(country.name, english, shown.getString(R.string.title_ob_1))
        }
    }

    @Test
    fun onboardingPagesThroughToTheMainScreen() {
        val onboarding = Robolectric.buildActivity(ObActivity::class.java).setup().get()
        val pager = onboarding.binding.viewPager
        // Reads the binding of whichever page is current, so it follows the pager after each
        // click.
        fun page() = (pager.adapter as OnboardingPagerAdapter).items[pager.currentItem].binding
        assertEquals(View.GONE, page().txtPrevious.visibility)
        assertEquals("Contacts and favorites", page().txtTitle.text.toString())
        // Three Nexts from page 0 reach page 3, and one Previous goes back to page 2, as asserted
        // below.
        repeat(3) { page().txtNext.performClick() }
        page().txtPrevious.performClick()
        assertEquals(2, pager.currentItem)
        page().txtNext.performClick()
        // Runs the work queued on the main looper before the last page's button text is read as
        // "Start".
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Start", page().txtNext.text.toString())
        page().txtNext.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component!!.className)
        assertTrue(onboarding.isFinishing)
    }
}
