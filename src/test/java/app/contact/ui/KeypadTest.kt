/*
 * Starts MainActivity on the keypad tab with the seeded phone and presses keys by their view ids.
 * It checks the typed digits, the best-matching contact row, the way to the search and see-all
 * screens and back, the add-contact intent, the call placed through telecom, key tones and the SIM
 * chooser. Setup waits until the keypad fragment has its contacts, since every match depends on
 * them.
 */
package app.contact.ui

import android.content.Intent
import android.os.Looper
import android.provider.ContactsContract
import android.telecom.TelecomManager
import android.view.View
import com.fensanor.contact.icontact.MainActivity
import com.fensanor.contact.icontact.R
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import testing.waitUntil
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToneGenerator
import telephony.TelephonyUtils

/** The keypad tab, from the start with the seeded phone. */
@RunWith(RobolectricTestRunner::class)
class KeypadTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        Host.install(app)
        // The app opens on the tab it was left on: the keypad.
        TelephonyUtils.getContactsRepo(app).prefs.edit().putInt("tab_show", 3).commit()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Contacts arrive asynchronously; until this wait ends no key press can match anything.
        waitFor { (screen() as? KeypadFragment)?.contacts?.isNotEmpty() == true }
    }

    /**
     * Whatever fragment fills the frame right now; it changes as the tests move between screens.
     */
    private fun screen() = activity.supportFragmentManager.findFragmentById(R.id.frame)

    /**
     * An unchecked cast that holds only while the keypad is the shown screen.
     */
    private fun keypad() = screen() as KeypadFragment

    private fun waitFor(condition: () -> Boolean) = waitUntil(condition)

    /**
     * Clicks the keys in the order given, reading the keypad fragment again for each one.
     */
    private fun press(vararg keys: Int) = keys.forEach { keypad().binding.pad.findViewById<View>(it).performClick() }

    @Test
    fun typedNumberShowsBestMatchMoreListSeeAllAndCalls() {
        // 2-6-2 matches contacts by a number containing 262; the row shows one of them and counts
        // the rest, here "1 more".
        press(R.id.im_2, R.id.im_6, R.id.im_2)
        val keypad = keypad()
        assertEquals("262", keypad.binding.title.text.toString())
        // Tom Lee and David Okafor have 262 in a number: the shorter name comes first, the other counted.
        val row = keypad.binding.suggestion
        assertEquals(View.VISIBLE, row.visibility)
        assertEquals("Tom Lee", row.binding.nameText.text.toString())
        assertEquals("1 " + activity.getString(R.string.more), row.binding.moreText.text.toString())

        row.binding.moreText.performClick()
        // The more link opens the search filtered by number: it waits for two primary results, and
        // only the phone-number section shows.
        waitFor { (screen() as? ContactSearchFragment)?.primaryResults?.size == 2 }
        val more = screen() as ContactSearchFragment
        assertEquals(View.VISIBLE, more.binding.vPhoneNumber.visibility)
        assertEquals(View.GONE, more.binding.vName.visibility)

        more.binding.vPhoneNumber.findViewById<View>(R.id.tv_see_all).performClick()
        waitFor { (screen() as? SeeAllFragment)?.binding?.list?.adapter?.itemCount == 2 }
        val seeAll = screen() as SeeAllFragment
        // The see-all header is the typed digits in quotes followed by the in_phone_number string.
        assertEquals("\"262\" " + activity.getString(R.string.in_phone_number), seeAll.binding.text.text.toString())

        // Back and cancel retrace the path to the keypad; the typed digits survive the trip, so
        // the call key dials 262.
        seeAll.binding.back.performClick()
        waitFor { screen() is ContactSearchFragment }
        (screen() as ContactSearchFragment).binding.imCancel.performClick()
        waitFor { screen() is KeypadFragment }
        keypad().binding.pad.findViewById<View>(R.id.im_call).performClick()
        // Telecom gets the call asynchronously, so the shadow is polled until an outgoing call is
        // recorded.
        waitFor { shadowOf(app.getSystemService(TelecomManager::class.java)).lastOutgoingCall != null }
        val call = shadowOf(app.getSystemService(TelecomManager::class.java)).lastOutgoingCall
        assertEquals("262", call.address.schemeSpecificPart)
    }

    @Test
    fun nameSpelledAsDigitsMatchesAndAddIconOffersTheNumber() {
        // 2-6-6 spells a name on the letter keys and matches no number; the match is shown with no
        // count, and moreText is INVISIBLE, keeping its space in the row.
        press(R.id.im_2, R.id.im_6, R.id.im_6)
        val keypad = keypad()
        assertEquals("Anna Berg", keypad.binding.suggestion.binding.nameText.text.toString())
        assertEquals(View.INVISIBLE, keypad.binding.suggestion.binding.moreText.visibility)
        // No contact has the number 266, so the add icon shows and hands it to the contacts app.
        assertEquals(View.VISIBLE, keypad.binding.icon.visibility)
        keypad.binding.icon.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, intent.action)
        assertEquals("266", intent.getStringExtra(ContactsContract.Intents.Insert.PHONE))
        // Tapping the name puts the contact's first number in place of the digits.
        keypad.binding.suggestion.binding.nameLayout.performClick()
        // The digits become the contact's first number with its spaces and dashes gone.
        assertEquals("+12025550143", keypad.digits.toString())
    }

    @Test
    fun longPressZeroGivesPlusDeleteRemovesAndLongPressClears() {
        val pad = keypad().binding.pad
        // A long press on 0 types + instead of 0, so long 0, then 1 and 9, reads "+19".
        pad.findViewById<View>(R.id.im_0).performLongClick()
        press(R.id.im_1, R.id.im_9)
        assertEquals("+19", keypad().binding.title.text.toString())
        // Delete drops the last character, "+19" to "+1"; a long press empties the field and hides
        // the backspace, INVISIBLE rather than GONE.
        pad.findViewById<View>(R.id.im_del).performClick()
        assertEquals("+1", keypad().digits.toString())
        pad.findViewById<View>(R.id.im_del).performLongClick()
        assertEquals("", keypad().binding.title.text.toString())
        assertEquals(View.INVISIBLE, pad.binding.backspace.visibility)
    }

    @Test
    fun keyToneFollowsTheDialpadBeepsSetting() {
        // The shadow keeps played tones across tests, so it is reset; 7 plays one tone, 8 adds
        // none once the setting is off, yet both digits are still typed.
        ShadowToneGenerator.reset()
        press(R.id.im_7)
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size)
        // commit writes at once, so the very next press reads the setting as off.
        TelephonyUtils.getContactsRepo(app).prefs.edit().putBoolean("dialpad_beeps", false).commit()
        press(R.id.im_8)
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size)
        assertEquals("78", keypad().digits.toString())
    }

    @Test
    fun simChooserSavesTheChosenSim() {
        // The badge opens a popup window; picking the second entry closes it and saves that the
        // first SIM is no longer the one selected.
        keypad().binding.badge.performClick()
        val popup = shadowOf(app).latestPopupWindow
        popup.contentView.findViewById<View>(R.id.tv_2).performClick()
        assertFalse(popup.isShowing)
        assertFalse(TelephonyUtils.getContactsRepo(app).isFirstSimSelected())
    }
}
