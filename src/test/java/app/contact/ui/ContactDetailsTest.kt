/*
 * Drives the app under Robolectric against the phone that Host.install sets up. It opens a
 * contact's details from the Recents list and checks what the screen shows, and the intents, calls
 * and block-list changes its buttons cause. details() is the shared path: it waits for the Recents
 * fragment, its list and a row by name, taps that row's info icon and waits until
 * ContactInfoFragment has a contact. Other tests build the history screen or the email and address
 * section directly, and one calls pickNumber on a fragment that was never attached.
 */
package app.contact.ui

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.provider.BlockedNumberContract.BlockedNumbers
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import android.telecom.TelecomManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.RecentViewHolder
import app.contact.dialog.DeleteConfirmDialog
import app.contact.dialog.SimPickerDialog
import app.contact.entry.ContactEntry
import app.contact.model.Contact
import app.contact.model.ContactWithDetails
import app.contact.model.ContactAddress
import app.contact.model.ContactEmail
import com.fensanor.contact.icontact.MainActivity
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.custom.LayoutInfoPhone
import com.fensanor.contact.icontact.ui.AllHistoryActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import testing.waitFor
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import telephony.TelephonyUtils

/** The details of a contact opened from Recents; call, message, block, unblock and All history. */
@RunWith(RobolectricTestRunner::class)
class ContactDetailsTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun phone() {
        Host.install(app)
        TelephonyUtils.getContactsRepo(app).prefs.edit().putInt("tab_show", 1).apply()
    }

    /** The values and type labels of a section's rows. */
    private fun rows(section: ViewGroup) = (0 until section.childCount).map { section.getChildAt(it) }
        .map { it.findViewById<TextView>(R.id.tv_number).text.toString() to it.findViewById<TextView>(R.id.tv_type).text.toString() }

    /**
     * Reads the original number of each row of the system's blocked-numbers provider in cursor
     * order; generateSequence ends at the first null, which comes when moveToNext fails, and use
     * closes the cursor.
     */
    private fun blocked() = app.contentResolver.query(BlockedNumbers.CONTENT_URI, null, null, null, null)!!.use { c ->
        generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndexOrThrow(BlockedNumbers.COLUMN_ORIGINAL_NUMBER)) else null }.toList()
    }

    /** Recents: the info icon of the newest row named [name] opens its details. */
    private fun details(main: MainActivity, name: String): ContactInfoFragment {
        // Every step waits, because the fragment, its list and its rows appear asynchronously; the
        // row is matched on its name text, and the first such holder on screen is the one tapped.
        val recents = waitFor { main.supportFragmentManager.findFragmentById(R.id.frame) as? RecentsFragment }
        val list = waitFor { recents.view?.findViewById<RecyclerView>(R.id.rv_recents) }
        waitFor { (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<RecentViewHolder>().firstOrNull { it.nameText.text.toString() == name } }
            .infoIcon.performClick()
        // Tapping swaps the frame's fragment, and the wait ends only once the new fragment has its
        // contact, so callers can read the binding at once.
        return waitFor { (main.supportFragmentManager.findFragmentById(R.id.frame) as? ContactInfoFragment)?.takeIf { it.contact != null } }
    }

    @Test
    fun detailsShowTheContactCallMessageBlockUnblockAndAllHistory() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val f = details(main, "Anna Berg")
        val b = f.binding
        assertEquals("Anna Berg", b.tvName.text.toString())
        // Phone rows show the formatted number with its type label, in the contact's order; with
        // no address, that whole section is hidden.
        assertEquals(listOf("+1 202-555-0143" to "Mobile", "+1 202-555-0178" to "Work"), rows(b.lPhone))
        assertEquals(listOf("anna.berg@example.com" to "Home"), rows(b.lEmail))
        assertEquals(View.GONE, b.lAddress.visibility)
        assertEquals(app.getString(R.string.incoming_call), b.tvStatusRecent.text.toString())

        // Message: two numbers, so the picker asks; the chosen one goes to the SMS app.
        b.vMessage.performClick()
        (ShadowDialog.getLatestDialog() as SimPickerDialog).contentLayout.getChildAt(0).performClick()
        // The picked number is URL-encoded into the smsto URI, so "+12025550143" becomes
        // "smsto:%2B12025550143".
        val sms = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        assertEquals("smsto:%2B12025550143", sms.dataString)

        // Call: the chosen number reaches telecom.
        b.vCall.performClick()
        (ShadowDialog.getLatestDialog() as SimPickerDialog).contentLayout.getChildAt(1).performClick()
        // Picking the second row dials the second number; telecom receives it without spaces or
        // dashes, and the wait covers the call being placed asynchronously.
        val telecom = shadowOf(app.getSystemService(TelecomManager::class.java))
        assertEquals("+12025550178", waitFor { telecom.lastOutgoingCall }.address.schemeSpecificPart)

        // Block after the confirmation, then unblock: the system's list follows, and so does the label.
        b.tvBlock.performClick()
        // Confirming adds each of the contact's numbers, in their stored formatted form, next to
        // the entry already on the system list; the label change is awaited because blocking
        // completes asynchronously.
        waitFor { ShadowDialog.getLatestDialog() as? DeleteConfirmDialog }.findViewById<View>(R.id.tv_action)!!.performClick()
        waitFor { b.tvBlock.text.toString().takeIf { it == app.getString(R.string.unblock) } }
        assertEquals(setOf("+12025550187", "+1 202-555-0143", "+1 202-555-0178"), blocked().toSet())
        b.tvBlock.performClick()
        waitFor { b.tvBlock.text.toString().takeIf { it == app.getString(R.string.block) } }
        // Unblocking removes only the contact's numbers, and the entry blocked before the test
        // stays.
        assertEquals(listOf("+12025550187"), blocked())

        // All history: every call with Anna's numbers, newest first.
        b.tvAllHistory.performClick()
        // The details start AllHistoryActivity, and Robolectric only records that; building the
        // activity from the same intent shows the contact's two calls under the contact's name.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(AllHistoryActivity::class.java.name, intent.component!!.className)
        val history = Robolectric.buildActivity(AllHistoryActivity::class.java, intent).setup().get()
        val calls = waitFor { history.findViewById<RecyclerView>(R.id.rv_history).adapter?.takeIf { it.itemCount > 0 } }
        assertEquals(2, calls.itemCount)
        assertEquals("Anna Berg", history.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun aBareNumberShowsTheSameScreenAndOffersANewContact() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A Recents row for a number no contact has is found by the number itself, and its details
        // use the number as the title.
        val b = details(main, "+12025550199").binding
        assertEquals("+12025550199", b.tvName.text.toString())
        // With no contact there are no phone rows, and the third action offers adding the number
        // to an existing contact instead.
        assertEquals(View.GONE, b.lPhone.visibility)
        assertEquals(app.getString(R.string.add_existing), b.tv3.text.toString())
        b.tvNewContact.performClick()
        val insert = shadowOf(main).nextStartedActivity
        // New contact hands the number to the contacts app as an insert intent with the
        // Insert.PHONE extra.
        assertEquals(Intent.ACTION_INSERT, insert.action)
        assertEquals("+12025550199", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE))
    }

    @Test
    fun historyTellsMissedCallsFromOutgoingOnes() {
        // The history screen takes its numbers as a string array under "data_number"; here the
        // number is given in formatted form.
        val intent = Intent(app, AllHistoryActivity::class.java).putExtra("data_number", arrayOf("+1 202-555-0164"))
        val history = Robolectric.buildActivity(AllHistoryActivity::class.java, intent).setup().get()
        val list = history.findViewById<RecyclerView>(R.id.rv_history)
        waitFor { list.childCount.takeIf { it == 2 } }
        val kinds = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_status).text.toString() }
        // The rows' status texts, in list order, tell the two kinds of call apart.
        assertEquals(listOf(app.getString(R.string.missed_call), app.getString(R.string.incoming_call)), kinds)
    }

    @Test
    fun emailAndAddressTypesReadTheirOwnLabels() {
        // A contact built directly, with one work address and one work email and no other details.
        val work = ContactWithDetails(
            Contact(1), emptyList(),
            listOf(ContactAddress(1, 1, 1, "", "", "1 Main St", StructuredPostal.TYPE_WORK, "")),
            listOf(ContactEmail(2, 1, 1, "", "", "ann@work.example", Email.TYPE_WORK, "")),
            emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(),
        )
        val section = LayoutInfoPhone(app, null)
        section.setEmail(work)
        assertEquals(listOf("ann@work.example" to "Work"), rows(section))
        // The same section is filled again, and rows() sees one row each time, so setAddress
        // replaces the email row rather than adding to it.
        section.setAddress(work)
        assertEquals(listOf("1 Main St" to "Work"), rows(section))
    }

    @Test
    fun aWebsiteSavedWithoutASchemeOpensInTheBrowser() {
        // This overrides the tab saved in setup before the activity is built, so this test starts
        // on the contacts list.
        TelephonyUtils.getContactsRepo(app).prefs.edit().putInt("tab_show", 2).apply()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = waitFor { (main.supportFragmentManager.findFragmentById(R.id.frame) as? ContactFragment)?.binding?.list }
        // The row is found by its name text; after the tap the details load asynchronously, hence
        // the wait for a loaded contact.
        waitFor { (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name) }.firstOrNull { it.text.toString() == "Tom Lee" } }.performClick()
        val details = waitFor { (main.supportFragmentManager.findFragmentById(R.id.frame) as? ContactInfoFragment)?.takeIf { it.contact != null } }
        details.binding.lWeb.getChildAt(0).performClick()
        assertEquals("http://tomlee.example.net", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun aContactWithoutNumbersOpensNoPicker() {
        // A contact with empty detail lists throughout; pickNumber runs on a fragment that was
        // never attached, and it must neither show the picker nor call back.
        val none = ContactWithDetails(Contact(1), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList())
        var picked: String? = null
        ContactInfoFragment().apply { contact = ContactEntry(none, null) }.pickNumber(true) { picked = it }
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(picked)
    }
}
