/*
 * Exercises the Recents tab against a call log seeded through Host and Seed. Before each test, two
 * newer calls to one number are added and tab_show is set to 1 (Recents). The helpers poll with
 * waitFor, which returns the block's value once it is non-null; takeIf turns a condition into that
 * form. Groups are read from the adapter's selector, and rows are fetched by adapter position one
 * past the group index. Deletions are checked twice: in the content provider's row count through
 * callLog(), and in the shown groups.
 */
package com.fensanor.contact.icontact

import android.app.Application
import android.content.ComponentName
import android.net.Uri
import android.os.Looper
import android.provider.CallLog
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import android.view.View
import android.widget.ImageView
import org.robolectric.RuntimeEnvironment
import app.adapter.RecentViewHolder
import app.contact.dialog.DeleteConfirmDialog
import app.contact.model.CallLogGroup
import app.contact.ui.ContactInfoFragment
import app.contact.ui.RecentsFragment
import host.Host
import host.HostProvider
import host.Seed
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import testing.tap
import testing.waitFor
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import telephony.TelephonyUtils

/** The Recents tab lists the call log in groups, shows the missed calls, calls back, opens details and deletes. */
@RunWith(RobolectricTestRunner::class)
class RecentsTabTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun phone() {
        Host.install(app)
        // Two more calls of Anna's, newer than the seed's newest (hers too): the three make one group.
        addCalls(call("+12025550143", CallLog.Calls.INCOMING_TYPE, 0.2), call("+12025550143", CallLog.Calls.MISSED_TYPE, 0.1))
        // Index 1 is the RecentsFragment tab, as MainActivityTest taps it.
        TelephonyUtils.getContactsRepo(app).prefs.edit().putInt("tab_show", 1).apply()
    }

    /**
     * Each call is a JSON object with number, type, hoursAgo and sim, and sim defaults to "1";
     * addCalls wraps them in a "calls" array for Seed.load.
     */
    private fun call(number: String, type: Int, hoursAgo: Double, sim: String = "1") =
        JSONObject().put("number", number).put("type", type).put("hoursAgo", hoursAgo).put("sim", sim)

    private fun addCalls(vararg calls: JSONObject) =
        HostProvider.asHost { Seed(app.contentResolver).load(JSONObject().put("calls", JSONArray(calls.toList()))) }

    /**
     * Returns once the frame holds a RecentsFragment, and returns that fragment.
     */
    private fun recents(main: ActivityController<MainActivity>) =
        waitFor { main.get().supportFragmentManager.findFragmentById(R.id.frame) as? RecentsFragment }

    /**
     * Casts every selector item, index 0 until size(), to CallLogGroup.
     */
    private fun groups(f: RecentsFragment) = (0 until f.adapter.selector.size()).map { f.adapter.selector.get(it) as CallLogGroup }

    /** Waits until the list shows [count] groups. */
    private fun shown(f: RecentsFragment, count: Int) = waitFor { groups(f).takeIf { it.size == count } }

    /** The row of the group at [index], scrolled into view. */
    private fun row(f: RecentsFragment, index: Int): RecentViewHolder {
        // Group index maps to adapter position index + 1. The scroll makes that row laid out so
        // its holder can be found.
        f.binding.rvRecents.scrollToPosition(index + 1)
        return waitFor { f.binding.rvRecents.findViewHolderForAdapterPosition(index + 1) as? RecentViewHolder }
    }

    /** Taps Edit and waits until the rows show their choose marks. */
    private fun edit(f: RecentsFragment) {
        f.binding.tvEdit.performClick()
        // Row 0's deleteIcon turning VISIBLE is taken as the sign that edit mode has reached the
        // rows.
        waitFor { row(f, 0).deleteIcon.takeIf { it.visibility == View.VISIBLE } }
    }

    private fun callLog(): Int = HostProvider.asHost {
        // Counts the call log rows through the content resolver; use closes the cursor.
        app.contentResolver.query(CallLog.Calls.CONTENT_URI, null, null, null, null)!!.use { it.count }
    }

    @Test
    fun callsAreGroupedFilteredCalledBackOpenedAndDeleted() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        var f = recents(main)
        // 11 calls; Anna's newest three are one group, newest first and red for the missed call.
        var all = shown(f, 9)
        // 3 + 8 × 1 = 11 calls in 9 groups.
        assertEquals(listOf(3, 1, 1, 1, 1, 1, 1, 1, 1), all.map { it.calls.size })
        // Groups must already be in descending time order.
        assertEquals(all.map { it.time }.sortedDescending(), all.map { it.time })
        // Row 0 is the group whose newest call was missed, so it is red. Row 2 uses the normal
        // content colour.
        assertEquals(app.getColor(R.color.color_red), row(f, 0).nameText.currentTextColor)
        assertEquals(app.getColor(R.color.color_content), row(f, 2).nameText.currentTextColor)

        // Missed shows only the groups whose newest call was missed, and is remembered.
        f.binding.lMode.findViewById<View>(R.id.tv_right).performClick()
        // Four groups have a missed call as their newest, and the mode is stored as mode_recents
        // true.
        val missed = shown(f, 4)
        assertTrue(missed.all { it.calls[0].callType == CallLog.Calls.MISSED_TYPE })
        assertTrue(TelephonyUtils.getContactsRepo(app).prefs.getBoolean("mode_recents", false))
        // Going back to all calls shows the 9 groups again.
        f.binding.lMode.findViewById<View>(R.id.tv_left).performClick()
        shown(f, 9)

        // A tap calls the number back.
        row(f, 0).itemContent.performClick()
        val telecom = shadowOf(app.getSystemService(TelecomManager::class.java))
        // Row 0 is the group with the two added calls, so the call goes to that number.
        waitFor { telecom.lastOutgoingCall }.let { assertEquals(Uri.fromParts("tel", "+12025550143", null), it.address) }

        // Info opens the details; back returns to the list.
        row(f, 1).infoIcon.performClick()
        waitFor { main.get().supportFragmentManager.findFragmentById(R.id.frame) as? ContactInfoFragment }
        main.get().onBackPressedDispatcher.onBackPressed()
        // The fragment is looked up again from the frame after back, rather than reusing the old
        // reference.
        f = recents(main)
        all = shown(f, 9)

        // The swipe menu's delete removes one group from the call log and the list.
        row(f, 2).rightMenu.performClick()
        // One group of one call removed: 11 rows become 10 and 9 groups become 8. The missing
        // number shows that row 2 held +12025550126.
        waitFor { callLog().takeIf { it == 10 } }
        all = shown(f, 8)
        assertFalse(all.any { it.number == "+12025550126" })

        // Edit: choose Anna's group, Delete removes her three calls and leaves edit mode.
        edit(f)
        // Delete stays disabled until a row is chosen.
        assertFalse(f.binding.tvDelete.isEnabled)
        row(f, 0).itemContent.performClick()
        assertTrue(f.binding.tvDelete.isEnabled)
        f.binding.tvDelete.performClick()
        // That group's three calls go: 10 − 3 = 7 rows, and 8 − 1 = 7 groups.
        waitFor { callLog().takeIf { it == 7 } }
        shown(f, 7)
        // Leaving edit mode shows Edit again and enables the main title tabs.
        assertEquals(View.VISIBLE, f.binding.tvEdit.visibility)
        assertTrue(main.get().binding.title.isEnabled)

        // Clear, once confirmed, empties the call log and the list.
        edit(f)
        tap(f.binding.tvClear)
        // The latest dialog must be a DeleteConfirmDialog; its tv_action confirms the clear.
        waitFor { ShadowDialog.getLatestDialog() as? DeleteConfirmDialog }.findViewById<View>(R.id.tv_action)!!.performClick()
        waitFor { callLog().takeIf { it == 0 } }
        shown(f, 0)
        waitFor { f.binding.tvEmpty.takeIf { it.visibility == View.VISIBLE } }
        // With an empty list the empty text shows and Done is GONE.
        assertEquals(View.GONE, f.binding.imDone.visibility)
    }

    /**
     * Registers one enabled call-provider account per id, with the handle's id and the address
     * ending in that id.
     */
    private fun registerSims(vararg ids: String) {
        val telecom = app.getSystemService(TelecomManager::class.java)
        for (id in ids) {
            val handle = PhoneAccountHandle(ComponentName(app, MainActivity::class.java), id)
            telecom.registerPhoneAccount(
                PhoneAccount.builder(handle, "SIM $id").setAddress(Uri.parse("tel:+1202555000$id"))
                    .setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER).setIsEnabled(true).build()
            )
        }
    }

    @Test
    fun theSimBadgeShowsWithTwoSims() {
        registerSims("1", "2")
        // This outgoing call on sim "2" is the newest, at 0.05 hours. It forms a tenth group,
        // which comes first.
        addCalls(call("+12025550100", CallLog.Calls.OUTGOING_TYPE, 0.05, sim = "2"))
        val f = recents(Robolectric.buildActivity(MainActivity::class.java).setup())
        shown(f, 10)
        val badge: ImageView = row(f, 0).simIcon
        assertEquals(View.VISIBLE, badge.visibility)
        // createdFromResId names the resource each drawable came from. Row 0 shows ic_sim_2, and
        // row 1 shows ic_sim_1 because its call used the default sim "1".
        assertEquals(R.drawable.ic_sim_2, shadowOf(badge.drawable).createdFromResId)
        assertEquals(R.drawable.ic_sim_1, shadowOf(row(f, 1).simIcon.drawable).createdFromResId)
        assertEquals(R.drawable.ic_status_out_call, shadowOf(row(f, 0).outIcon.drawable).createdFromResId)
    }

    @Test
    fun oneSimShowsNoBadgeEvenBackFromDetailsAndMissedModeIsKept() {
        registerSims("1")
        // Stored before start, so the tab opens in missed mode with its 4 groups.
        TelephonyUtils.getContactsRepo(app).prefs.edit().putBoolean("mode_recents", true).apply()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        var f = recents(main)
        assertTrue(shown(f, 4).all { it.calls[0].callType == CallLog.Calls.MISSED_TYPE })
        // With one account registered the badge is GONE, and it stays GONE after coming back from
        // details.
        assertEquals(View.GONE, row(f, 0).simIcon.visibility)
        row(f, 0).infoIcon.performClick()
        waitFor { main.get().supportFragmentManager.findFragmentById(R.id.frame) as? ContactInfoFragment }
        main.get().onBackPressedDispatcher.onBackPressed()
        f = recents(main)
        shown(f, 4)
        assertEquals(View.GONE, row(f, 0).simIcon.visibility)
    }

    @Test
    fun choosingARowAgainUnchoosesIt() {
        val f = recents(Robolectric.buildActivity(MainActivity::class.java).setup())
        shown(f, 9)
        edit(f)
        // Two taps on the same row choose and then unchoose it. Delete stays disabled while Clear
        // stays enabled.
        row(f, 1).itemContent.performClick()
        row(f, 1).itemContent.performClick()
        assertTrue(f.adapter.chosen.isEmpty())
        assertFalse(f.binding.tvDelete.isEnabled)
        assertTrue(f.binding.tvClear.isEnabled)
    }
}
