/*
 * Opens the search screen from the list header and types queries into its field. It checks which
 * contact and recent rows show, the highlight of a match, the empty state, the way to details and
 * back, a row's call icon and the see-all screen. open() builds MainActivity and waits until the
 * search fragment has both contacts and recent items, so every query runs against loaded data.
 * type() sets the text and then runs the main looper, so the results are on screen before any
 * assertion. Each section has five fixed row views, and names() reads the visible ones.
 */
package app.contact.ui

import android.os.Looper
import android.telecom.TelecomManager
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.fensanor.contact.icontact.MainActivity
import com.fensanor.contact.icontact.R
import host.Host
import java.time.Duration
import host.HostProvider
import host.Seed
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import testing.waitUntil
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import telephony.TelephonyUtils

/** Search, opened from the Recents header with the seeded phone. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        Host.install(app)
        TelephonyUtils.getContactsRepo(app).prefs.edit().putInt("tab_show", 1).commit()
    }

    private fun open(): SearchFragment {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The search entry exists only once the start screen is laid out, so it is awaited before
        // the click.
        waitFor { activity.findViewById<View>(R.id.ll_search) != null }
        activity.findViewById<View>(R.id.ll_search).performClick()
        waitFor { (screen() as? SearchFragment)?.let { it.contacts.isNotEmpty() && it.recentItems.isNotEmpty() } == true }
        return screen() as SearchFragment
    }

    /**
     * The frame's current fragment; after back it is read again, not kept.
     */
    private fun screen() = activity.supportFragmentManager.findFragmentById(R.id.frame)

    private fun waitFor(condition: () -> Boolean) = waitUntil(condition)

    /** The shown rows of a section: their name texts. */
    private fun names(section: View) = (1..5).map { section.findViewById<View>(ROWS[it - 1]) }
        .filter { it.visibility == View.VISIBLE }.map { it.findViewById<TextView>(R.id.tv_name).text }

    private fun type(f: SearchFragment, text: String) {
        // idle runs everything queued on the main looper, so the new text's results are shown
        // before the caller asserts.
        f.binding.search.searchEdit.setText(text)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun queryShowsMatchesHighlightedRowsOpenDetailsIconsCallAndCancelGoesBack() {
        var f = open()
        type(f, "anna")
        // The span covers 0 to 4, exactly the four letters of the query at the start of the name.
        assertEquals(listOf("Anna Berg"), names(f.binding.number).map { it.toString() })
        val name = names(f.binding.number).single() as Spanned
        val span = name.getSpans(0, name.length, ForegroundColorSpan::class.java).single()
        assertEquals(0 to 4, name.getSpanStart(span) to name.getSpanEnd(span))
        // Anna's two calls are not consecutive: two groups.
        assertEquals(listOf("Anna Berg", "Anna Berg"), names(f.binding.recent).map { it.toString() })
        // With matches present, the empty-state title stays hidden.
        assertEquals(View.GONE, f.binding.titleEmpty.visibility)

        // A number finds the calls of a number that no contact has.
        type(f, "0199")
        // Such a number matches no contact, so the contact section is hidden, and each of its two
        // call groups shows the number as its name.
        assertEquals(View.GONE, f.binding.number.visibility)
        assertEquals(listOf("+12025550199", "+12025550199"), names(f.binding.recent).map { it.toString() })

        // A query that matches nothing hides both sections and shows the empty title and text.
        type(f, "zzz")
        assertEquals(View.GONE, f.binding.number.visibility)
        assertEquals(View.GONE, f.binding.recent.visibility)
        assertEquals(View.VISIBLE, f.binding.titleEmpty.visibility)
        assertEquals(View.VISIBLE, f.binding.contentEmpty.visibility)

        // A contact row opens its details; back returns to the search.
        type(f, "anna")
        // v_1 is the first contact row of the section.
        f.binding.number.findViewById<View>(R.id.v_1).performClick()
        waitFor { screen() is ContactInfoFragment }
        assertEquals("Anna Berg", activity.contactInfoViewModel!!.entry!!.contact!!.displayName)
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { (screen() as? SearchFragment)?.contacts?.isNotEmpty() == true }
        // After back the frame may hold a new fragment, so it is read again and the query typed
        // anew.
        f = screen() as SearchFragment
        type(f, "anna")

        // A recent row opens the details of its number, with the contact that has it.
        f.binding.recent.findViewById<View>(R.id.v_1).performClick()
        waitFor { screen() is ContactInfoFragment }
        // The details entry carries both the call group's number and the contact that has that
        // number.
        val entry = activity.contactInfoViewModel!!.entry!!
        assertEquals("+12025550143", entry.callLogGroup!!.number)
        assertEquals("Anna Berg", entry.contact!!.displayName)
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { (screen() as? SearchFragment)?.contacts?.isNotEmpty() == true }
        f = screen() as SearchFragment

        // The call icon of a contact row calls its number that matches the query.
        type(f, "0191")
        // "0191" matches one number of a contact, and its row's call icon dials that number;
        // telecom receives it as 2025550191.
        f.binding.number.findViewById<View>(R.id.v_1).findViewById<View>(R.id.im_call).performClick()
        val telecom = shadowOf(app.getSystemService(TelecomManager::class.java))
        waitFor { telecom.lastOutgoingCall != null }
        assertEquals("2025550191", telecom.lastOutgoingCall.address.schemeSpecificPart)

        // Cancel leaves the search and returns to Recents.
        f.binding.cancel.performClick()
        waitFor { screen() is RecentsFragment }
    }

    @Test
    fun anEmptyQueryShowsTheRecentsOnlyWithTheKeyboardUp() {
        val f = open()
        // An empty query shows only recents, all five rows filled.
        waitFor { f.binding.recent.visibility == View.VISIBLE }
        assertEquals(View.GONE, f.binding.number.visibility)
        assertEquals(5, names(f.binding.recent).size)
        // Editing started with the screen: the keyboard is up once the field has focus.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val imm = app.getSystemService(InputMethodManager::class.java)
        assertTrue(shadowOf(imm).isSoftInputVisible)
        // Matching and then clearing the query hides the contact section again.
        type(f, "anna")
        type(f, "")
        assertEquals(View.GONE, f.binding.number.visibility)
    }

    @Test
    fun seeAllListsEveryContactPastTheFirstFive() {
        // Five more contacts whose names contain "ann" are added, making nine contacts, six of
        // which match "ann".
        val more = JSONArray(listOf("Annie Hall", "Joanna Kerr", "Hanna Moss", "Ann Lane", "Dianna Vale")
            .map { JSONObject().put("name", JSONObject().put("given", it.substringBefore(' ')).put("family", it.substringAfter(' '))) })
        HostProvider.asHost { Seed(app.contentResolver).load(JSONObject().put("contacts", more)) }
        val f = open()
        waitFor { f.contacts.size == 9 }
        type(f, "ann")
        // The section stops at five rows and shows see all; the see-all list holds all six
        // matches.
        assertEquals(5, names(f.binding.number).size)
        val seeAll = f.binding.number.findViewById<View>(R.id.tv_see_all)
        assertEquals(View.VISIBLE, seeAll.visibility)
        seeAll.performClick()
        waitFor { (screen() as? SeeAllFragment)?.binding?.list?.adapter?.itemCount == 6 }
    }

    private companion object {
        /**
         * The five row ids each section reuses; names() looks them up in this order.
         */
        val ROWS = intArrayOf(R.id.v_1, R.id.v_2, R.id.v_3, R.id.v_4, R.id.v_5)
    }
}
