/*
 * Seeds 26 more contacts over the phone, 25 with names and one with only a number, and opens
 * MainActivity on the Contacts tab. It exercises the list: its order, jumps through the letter
 * index, filtering with a highlight, opening details, deleting with and without confirmation,
 * removal after a device delete, and photos. Helpers read names from the adapter's sorted list,
 * scroll a row into view before taking its holder, touch the index at a letter's computed band,
 * and draw a view to read its centre pixel. Every test waits for all 30 rows, the seed's four plus
 * these 26, before acting.
 */
package com.fensanor.contact.icontact

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.provider.ContactsContract
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.adapter.ContactViewHolder
import app.contact.dialog.DeleteConfirmDialog
import app.contact.model.ContactWithDetails
import app.contact.ui.ContactFragment
import app.contact.ui.ContactInfoFragment
import app.contact.view.ContactActionView
import com.fensanor.contact.icontact.custom.ViewAlphabet
import host.Host
import host.HostProvider
import host.Seed
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import testing.waitFor
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import telephony.NumberUtils
import telephony.TelephonyUtils

/** The Contacts tab lists the phone's contacts A-Z, jumps by letter, filters, opens and deletes them. */
@RunWith(RobolectricTestRunner::class)
class ContactsTabTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** Added after the seed and out of order, so the list's order is its own; more than a screen holds. */
    private val extra = listOf(
        "Zoë Čapek", "Aaron Abbot", "Yusuf Kaya", "Bruno Diaz", "Xena Park", "Carla Evans", "Walter Hill",
        "Diana Ross", "Victor Hugo", "Elena Sanz", "Uma Thurman", "Felix Wong", "Tara Reid", "Gina Lopez",
        "Sam Neill", "Hugo Boss", "Rita Ora", "Ivan Petrov", "Quinn Fox", "Jack Black", "Paula Abdul",
        "Karl Marx", "Olga Kurylenko", "Liam Neeson", "Nina Simone",
    )

    @Before
    fun phone() {
        Host.install(app)
        // Each name splits at its first space into the given and family parts.
        val contacts = JSONArray(extra.map { JSONObject().put("name", JSONObject().put("given", it.substringBefore(' ')).put("family", it.substringAfter(' '))) })
        // And one saved with only a number.
        contacts.put(JSONObject().put("phones", JSONArray().put(JSONObject().put("number", "+1 202-555-0100").put("type", 2))))
        HostProvider.asHost { Seed(app.contentResolver).load(JSONObject().put("contacts", contacts)) }
        TelephonyUtils.getContactsRepo(app).prefs.edit().putInt("tab_show", 2).apply()
    }

    private fun contactsTab(main: ActivityController<MainActivity>) =
        waitFor { main.get().supportFragmentManager.findFragmentById(R.id.frame) as? ContactFragment }

    /**
     * Names come from the adapter's sorted list, not from views, so rows off screen count too.
     */
    private fun names(f: ContactFragment) = (0 until f.adapter.itemCount).map { (f.adapter.sortedList.get(it) as ContactWithDetails).displayName }

    /** The row of [name], scrolled into view. */
    private fun holder(f: ContactFragment, name: String): ContactViewHolder {
        // Holders exist only for rows on screen, so the list scrolls first and the holder is
        // awaited.
        val position = names(f).indexOf(name)
        f.binding.list.scrollToPosition(position)
        return waitFor { f.binding.list.findViewHolderForAdapterPosition(position) as? ContactViewHolder }
    }

    private fun row(f: ContactFragment, name: String): TextView = holder(f, name).name

    /** The colour drawn at the centre of [view]. */
    private fun centre(view: View): Int {
        // The view must already be laid out with a non-zero size, or createBitmap throws.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap.getPixel(view.width / 2, view.height / 2)
    }

    private fun touch(view: View, y: Float, action: Int) {
        val time = SystemClock.uptimeMillis()
        // Down and up share one time stamp; x is the view's horizontal centre.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, view.width / 2f, y, 0))
    }

    /** The centre of [letter]'s band in the index. */
    private fun bandOf(alphabet: ViewAlphabet, letter: String): Float {
        // The index draws 27 bands, one dimension each, centred vertically; for "#", index 26, the
        // centre is (height - 27 * size) / 2 + 26.5 * size.
        val size = app.resources.getDimension(R.dimen._12sdp)
        val index = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf(letter)
        return (alphabet.height - size * 27) / 2 + (index + 0.5f) * size
    }

    @Test
    fun contactsAreListedJumpedToFilteredOpenedAndDeleted() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        var f = contactsTab(main)
        waitFor { f.adapter.itemCount.takeIf { it == 30 } }
        val names = names(f)
        // A-Z, then the contact with only a number, named by it.
        assertEquals(names.dropLast(1).sortedBy { NumberUtils.stripAccents(it).lowercase() }, names.dropLast(1))
        assertEquals("Aaron Abbot", names.first())
        assertEquals("+12025550100", names.last())

        // A touch on "#" scrolls to the names that are not A-Z, here the number.
        val list = f.binding.list
        touch(f.binding.alphabet, bandOf(f.binding.alphabet, "#"), MotionEvent.ACTION_DOWN)
        touch(f.binding.alphabet, bandOf(f.binding.alphabet, "#"), MotionEvent.ACTION_UP)
        // Waits until position 29, the last row, sits fully above the bottom padding, showing the
        // jump reached the end.
        val number = waitFor { (list.findViewHolderForAdapterPosition(29) as? ContactViewHolder)?.takeIf { it.itemView.bottom <= list.height - list.paddingBottom } }
        assertEquals("+12025550100", number.name.text.toString())

        // A touch on "K" scrolls the first K name into the list's view.
        touch(f.binding.alphabet, bandOf(f.binding.alphabet, "K"), MotionEvent.ACTION_DOWN)
        touch(f.binding.alphabet, bandOf(f.binding.alphabet, "K"), MotionEvent.ACTION_UP)
        // The first row for K must lie fully inside the list's padding, not just be laid out.
        waitFor { list.findViewHolderForAdapterPosition(names.indexOf("Karl Marx"))?.itemView?.takeIf { it.top >= list.paddingTop && it.bottom <= list.height - list.paddingBottom } }

        // Typing filters without accents and highlights the match.
        f.binding.search.searchEdit.setText("zoe")
        // "zoe" matches a name written with an accent, and the span covers those three characters,
        // 0 to 3.
        waitFor { f.adapter.itemCount.takeIf { it == 1 } }
        val shown = row(f, "Zoë Čapek").text as Spanned
        val span = shown.getSpans(0, shown.length, ForegroundColorSpan::class.java).single()
        assertEquals(0 to 3, shown.getSpanStart(span) to shown.getSpanEnd(span))
        // Clearing the filter brings back all 30 rows.
        f.binding.search.searchEdit.setText("")
        waitFor { f.adapter.itemCount.takeIf { it == 30 } }

        // A tap opens the details; back returns to the list.
        row(f, "Anna Berg").performClick()
        waitFor { main.get().supportFragmentManager.findFragmentById(R.id.frame) as? ContactInfoFragment }
        assertEquals("Anna Berg", main.get().contactInfoViewModel!!.entry?.contact?.displayName)
        main.get().onBackPressedDispatcher.onBackPressed()
        // The frame's fragment is read again after back, not reused.
        f = contactsTab(main)

        // A long press opens the card; delete, once confirmed, removes the contact from the phone and the list.
        row(f, "Tom Lee").performLongClick()
        // The card is added to the activity's secondary container; the first ContactActionView
        // among its children is taken.
        val card = waitFor { (0 until main.get().binding.secondary.childCount).map { main.get().binding.secondary.getChildAt(it) }.filterIsInstance<ContactActionView>().firstOrNull() }
        assertEquals("Tom Lee", card.findViewById<TextView>(R.id.tv_name).text.toString())
        card.findViewById<View>(R.id.v_delete).performClick()
        val dialog = waitFor { ShadowDialog.getLatestDialog() as? DeleteConfirmDialog }
        dialog.findViewById<View>(R.id.tv_action)!!.performClick()
        // The device's count and the list both drop to 29, awaited separately since each updates
        // asynchronously.
        waitFor { rawContacts().takeIf { it == 29 } }
        waitFor { names(f).takeIf { it.size == 29 && "Tom Lee" !in it } }

        // + opens the phone's new-contact screen.
        f.binding.imAdd.performClick()
        val intent = shadowOf(main.get()).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, intent.action)
        assertEquals(ContactsContract.Contacts.CONTENT_URI, intent.data)
    }

    @Test
    fun aContactDeletedOnThePhoneLeavesTheFilteredList() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val f = contactsTab(main)
        waitFor { f.adapter.itemCount.takeIf { it == 30 } }
        f.binding.search.searchEdit.setText("ros")
        // The filter stays in place while data changes: deleting one match through the provider
        // leaves the other.
        waitFor { names(f).takeIf { it == listOf("Diana Ross", "Maria Rossi") } }
        app.contentResolver.delete(ContactsContract.Contacts.CONTENT_URI, "${ContactsContract.Contacts.DISPLAY_NAME} = ?", arrayOf("Maria Rossi"))
        waitFor { names(f).takeIf { it == listOf("Diana Ross") } }
    }

    @Test
    fun cancellingTheDeleteKeepsTheContact() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val f = contactsTab(main)
        waitFor { f.adapter.itemCount.takeIf { it == 30 } }
        row(f, "Maria Rossi").performLongClick()
        waitFor { main.get().binding.secondary.findViewById<View>(R.id.v_delete) }.performClick()
        // Cancel closes the dialog without deleting; once the looper idles, the device still has
        // 30 raw contacts.
        waitFor { ShadowDialog.getLatestDialog() as? DeleteConfirmDialog }.findViewById<View>(R.id.tv_cancel)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(30, rawContacts())
        assertTrue(names(f).contains("Maria Rossi"))
    }

    @Test
    fun aTouchOnADrawnLetterSelectsThatLetterEvenTwice() {
        // The index is built alone and laid out at 40 by 1000 so bandOf can place touches; "#" is
        // touched twice to check that a repeated letter is reported again.
        val alphabet = ViewAlphabet(app, Robolectric.buildAttributeSet().build())
        alphabet.layout(0, 0, 40, 1000)
        val picked = ArrayList<String>()
        alphabet.setAlphabetResult { picked.add(it) }
        for (letter in listOf("A", "M", "#", "#")) {
            touch(alphabet, bandOf(alphabet, letter), MotionEvent.ACTION_DOWN)
            touch(alphabet, bandOf(alphabet, letter), MotionEvent.ACTION_UP)
        }
        assertEquals(listOf("A", "M", "#", "#"), picked)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aContactsPhotoShowsInItsRowAndDetailsAndTheOthersKeepTheirInitials() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val f = contactsTab(main)
        waitFor { f.adapter.itemCount.takeIf { it == 30 } }
        // Maria Rossi's photo is a plain square of this colour (stubs/host/photo.png).
        val photo = 0xFF2E7D9A.toInt()
        // Photos load asynchronously, so the wait repeats until the centre pixel matches; a
        // contact without a photo draws something else there.
        waitFor { holder(f, "Maria Rossi").avatar.takeIf { centre(it) == photo } }
        assertNotEquals(photo, centre(holder(f, "Anna Berg").avatar))
        row(f, "Maria Rossi").performClick()
        val details = waitFor { main.get().supportFragmentManager.findFragmentById(R.id.frame) as? ContactInfoFragment }
        waitFor { details.view?.takeIf { centre(details.binding.imAvatar) == photo } }
    }

    /**
     * Counts the rows of the raw contacts provider, queried inside HostProvider.asHost.
     */
    private fun rawContacts(): Int = HostProvider.asHost {
        app.contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, null, null, null, null)!!.use { it.count }
    }
}
