/*
 * Opens the block list from MainActivity's v_block view and checks its rows against the device's
 * blocked numbers. Restoring a row unblocks its number, removes the row and shows the empty view
 * once none are left. Without the default dialer role, the list shows empty.
 */
package com.fensanor.contact.icontact

import android.app.Application
import android.os.Looper
import android.telecom.TelecomManager
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.fensanor.contact.icontact.ui.block.BlockListActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import telephony.TelephonyUtils
import telephony.TelephonyUtils.blockNumber

/** The block list shows the device's blocked numbers; restore unblocks the one it is on. */
@RunWith(RobolectricTestRunner::class)
class BlockListTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun openOnSettings() {
        Host.install(app)
        TelephonyUtils.getContactsRepo(app).prefs.edit().putInt("tab_show", 4).apply()
    }

    private fun openBlockList(): BlockListActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.v_block).performClick()
        // Robolectric only records the started activity, so the block list is built from that same
        // intent.
        return Robolectric.buildActivity(BlockListActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    private fun blocked() = TelephonyUtils.getBlockedNumbers(app).map { it.number }

    @Test
    fun restoreUnblocksTheNumberOfItsRow() {
        // One more number is blocked next to the seeded one; the two rows show in this order.
        app.blockNumber("5550100")
        val screen = openBlockList()
        val rows = screen.binding.list
        assertEquals(listOf("+12025550187", "5550100"), (0 until 2).map {
            rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_number).text.toString()
        })
        // Restoring row 0 unblocks its number at once, leaving one row and no empty view.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.im_restore).performClick()
        assertEquals(listOf("5550100"), blocked())
        assertEquals(1, rows.adapter!!.itemCount)
        assertEquals(View.GONE, screen.binding.empty.visibility)
        // Running the looper lets the removal settle, so position 0 holds the remaining number's
        // holder.
        shadowOf(Looper.getMainLooper()).idle()
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.im_restore).performClick()
        assertEquals(emptyList<String>(), blocked())
        assertEquals(View.VISIBLE, screen.binding.empty.visibility)
    }

    @Test
    fun withoutTheDefaultDialerRoleTheListIsEmpty() {
        // With another package as default dialer, the list is empty even though numbers are
        // blocked.
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage("other.dialer")
        assertEquals(View.VISIBLE, openBlockList().binding.empty.visibility)
    }
}
