/*
 * Exercises the Favorites tab of MainActivity under Robolectric. Favorites are added through the
 * contact picker dialogs, shown as "name kind" rows, and tapped to call, text or mail. They are
 * also reordered and deleted in edit mode, and read back after a fresh activity start to check
 * that they were stored. Setup installs the host and stores tab 0, the tab every test waits for.
 * The helpers poll instead of relying on timing: shows idles and lays out the list until its rows
 * match, and addFavorite first waits for the contact to reach the database the picker reads.
 */
package com.fensanor.contact.icontact

import android.os.Looper
import android.telecom.TelecomManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FavoriteViewHolder
import app.contact.dialog.ContactPickerDialog
import app.contact.ui.ContactInfoFragment
import app.contact.ui.FavoritesFragment
import com.aitsuki.swipe.SwipeLayout
import host.Host
import host.HostProvider
import host.Seed
import org.json.JSONArray
import org.json.JSONObject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import testing.waitFor
import testing.waitUntil
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import telephony.TelephonyUtils

/** The Favorites tab adds, shows, runs, reorders and deletes favorites. */
@RunWith(RobolectricTestRunner::class)
class FavoritesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun phone() {
        Host.install(app)
        TelephonyUtils.getContactsRepo(app).prefs.edit().putInt("tab_show", 0).apply()
    }

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Keeps looking until the frame holds a FavoritesFragment, then returns it as non-null.
     */
    private fun MainActivity.favorites() = waitFor { supportFragmentManager.findFragmentById(R.id.frame) as? FavoritesFragment }

    /** Waits until the rows show [expected] ("name kind" each), in that order. */
    private fun FavoritesFragment.shows(vararg expected: String) {
        var shown = emptyList<String>()
        // The check runs up to 200 rounds of 25 ms, about five seconds. If the rows never match,
        // the last rows read are asserted, so the failure shows what was on screen.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (adapter.itemCount == expected.size) {
                val list = binding.list
                // RecyclerView creates view holders only during layout. The list is therefore
                // measured and laid out at 1080 by 1920 before holders are looked up by position.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 1920)
                // Each row is read as its name and kind text joined by a space, for example "Anna
                // Berg Call".
                shown = expected.indices.map { holder(it).let { h -> "${h.nameText.text} ${h.typeText.text}" } }
                if (shown == expected.toList()) return
            }
            Thread.sleep(25)
        }
        assertEquals(expected.toList(), shown)
    }

    private fun FavoritesFragment.holder(position: Int) = binding.list.findViewHolderForAdapterPosition(position) as FavoriteViewHolder

    /** +, the contact [name], the kind [kind] (v_message, v_call or v_email), its first number or mail, whose label it returns. */
    private fun MainActivity.addFavorite(name: String, kind: Int): String {
        // The picker lists the database as it is when it opens: first the start's sync brings the contact in.
        waitUntil { runBlocking { TelephonyUtils.getContactDao(app).getAll() }.any { it.displayName == name } }
        favorites().binding.background.performClick()
        // Waits until MainActivity's pickerDialog has a view with the contact list, then lays that
        // list out with zero measure specs so its child rows exist.
        val list = waitFor { pickerDialog?.view?.findViewById<RecyclerView>(R.id.rv_contact) }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Scans the laid-out rows for a tv_name equal to name and clicks it, retrying until that
        // row appears.
        waitFor { (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name) }.firstOrNull { it?.text?.toString() == name } }.performClick()
        // The ContactPickerDialog whose mode is 1 holds the kind buttons and the v_list_number
        // rows. After kind is clicked, child 0 is its first entry.
        val numbers = waitFor { supportFragmentManager.fragments.filterIsInstance<ContactPickerDialog>().firstOrNull { it.mode == 1 }?.view }
        numbers.findViewById<View>(kind).performClick()
        val row = numbers.findViewById<ViewGroup>(R.id.v_list_number).getChildAt(0)
        // The label is read before the click that picks the entry.
        return row.findViewById<TextView>(R.id.tv_type).text.toString().also { row.performClick() }
    }

    private fun FavoritesFragment.tap(row: Int) = holder(row).root.findViewById<View>(R.id.v_item).performClick()

    @Test
    fun favoritesAreAddedTappedReorderedAndDeleted() {
        val main = start()
        val tab = main.favorites()
        // No favorites yet: the empty text shows.
        waitFor { tab.binding.titleTwo.takeIf { it.visibility == View.VISIBLE } }
        main.addFavorite("Anna Berg", R.id.v_call)
        main.addFavorite("David Okafor", R.id.v_message)
        // Her mail is a work address, labelled as one.
        assertEquals("Work", main.addFavorite("Maria Rossi", R.id.v_email))
        tab.shows("Anna Berg Call", "David Okafor Message", "Maria Rossi Mail")
        assertEquals("3", tab.binding.titleSmall.text.toString())
        assertEquals(View.GONE, tab.binding.titleTwo.visibility)

        // A tap calls, sends or mails.
        tab.tap(0)
        // The call goes through TelecomManager, so the shadow's last outgoing call holds the
        // number. The message and the mail are started as intents with smsto and mailto data,
        // where "+" appears encoded as %2B.
        assertEquals("+12025550143", waitFor { shadowOf(app.getSystemService(TelecomManager::class.java)).lastOutgoingCall }.address.schemeSpecificPart)
        tab.tap(1)
        assertEquals("smsto:%2B12025550126", shadowOf(main).nextStartedActivity.dataString)
        tab.tap(2)
        assertEquals("mailto:maria@rossi-design.example.org", shadowOf(main).nextStartedActivity.dataString)

        // Edit: Maria is dragged to the top, then Anna deleted (the list comes again from the
        // database), then Done.
        tab.binding.titleOne.performClick()
        // Each onMove call moves one step, as ItemTouchHelper reports during a drag. Maria goes
        // from row 2 to row 1, then from 1 to 0, which leaves Anna at row 1 for the delete icon.
        tab.swipeState.onMove(tab.binding.list, tab.holder(2), tab.holder(1))
        tab.swipeState.onMove(tab.binding.list, tab.holder(1), tab.holder(0))
        tab.holder(1).deleteIcon.performClick()
        tab.shows("Maria Rossi Mail", "David Okafor Message")
        tab.binding.avatar.performClick()

        // After a restart the order is the dragged one; a swipe deletes a row.
        val again = start().favorites()
        again.shows("Maria Rossi Mail", "David Okafor Message")
        (again.holder(0).root as SwipeLayout).open()
        again.holder(0).root.findViewById<View>(R.id.right_menu).performClick()
        again.shows("David Okafor Message")
    }

    @Test
    fun aFavoriteOfAContactSavedWithOnlyACompanyIsNamedByIt() {
        // The seeded contact has no name, only an organization and one phone. The picker and the
        // favorite row must therefore both show it under the company.
        val company = JSONObject().put("organizations", JSONArray().put(JSONObject().put("company", "Acme Plumbing")))
            .put("phones", JSONArray().put(JSONObject().put("number", "+1 202-555-0111").put("type", 3)))
        // The seed is loaded into the content resolver inside HostProvider.asHost. MainActivity's
        // start then copies it into the app's database.
        HostProvider.asHost { Seed(app.contentResolver).load(JSONObject().put("contacts", JSONArray().put(company))) }
        val main = start()
        main.addFavorite("Acme Plumbing", R.id.v_call)
        main.favorites().shows("Acme Plumbing Call")
    }

    @Test
    fun aRowDraggedPastSeveralIsSavedWhereItWasDropped() {
        val main = start()
        val tab = main.favorites()
        main.addFavorite("Anna Berg", R.id.v_call)
        main.addFavorite("David Okafor", R.id.v_message)
        main.addFavorite("Maria Rossi", R.id.v_email)
        tab.shows("Anna Berg Call", "David Okafor Message", "Maria Rossi Mail")
        tab.binding.titleOne.performClick()
        // A fast drag: ItemTouchHelper hands a target two rows up.
        tab.swipeState.onMove(tab.binding.list, tab.holder(2), tab.holder(0))
        tab.binding.avatar.performClick()
        start().favorites().shows("Maria Rossi Mail", "Anna Berg Call", "David Okafor Message")
    }

    @Test
    fun theCardOfTheDetailsAddsAFavoriteAfterTheOthers() {
        val main = start()
        val tab = main.favorites()
        main.addFavorite("Anna Berg", R.id.v_call)
        main.addFavorite("David Okafor", R.id.v_message)
        tab.shows("Anna Berg Call", "David Okafor Message")
        // Info opens Anna's details; "Add to favorites", Mail and her mail add a row.
        tab.holder(0).infoIcon.performClick()
        // Waits until the frame shows a ContactInfoFragment whose contact is loaded before tv3 is
        // tapped.
        val details = waitFor { (main.supportFragmentManager.findFragmentById(R.id.frame) as? ContactInfoFragment)?.takeIf { it.contact != null } }
        details.binding.tv3.performClick()
        // The card is MainActivity's contactInfo view. It counts as shown while it has a parent
        // and as closed once it is detached, which the wait below checks.
        val card = waitFor { main.contactInfo.value.takeIf { it.parent != null } }
        card.findViewById<View>(R.id.v_email).performClick()
        card.findViewById<ViewGroup>(R.id.ll_list).getChildAt(0).performClick()
        waitFor { card.takeIf { it.parent == null } }
        assertEquals(true, main.binding.title.isEnabled)

        // Back leaves the details for the Favorites tab, which is looked up again because the
        // fragment there is a new one.
        main.onBackPressedDispatcher.onBackPressed()
        main.favorites().shows("Anna Berg Call", "David Okafor Message", "Anna Berg Mail")
    }
}
