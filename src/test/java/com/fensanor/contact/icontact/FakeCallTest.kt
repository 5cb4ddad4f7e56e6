/*
 * Drives the fake-call feature under Robolectric from the settings screen to a finished call. The
 * setFakeCall helper picks a contact, sets a one-minute timer and presses Start, and the first
 * test then moves the main looper's clock until the in-call screen launches, rings, is answered
 * and ends. Setup lets alarms fire on their own as the looper's clock passes them, and registers
 * the default ringtone with the shadow media player so the ringtone can play. The other tests
 * build the call screen straight from an intent in vibrate mode, and check that Start without a
 * caller name does nothing.
 */
package com.fensanor.contact.icontact

import android.content.Intent
import android.media.AudioManager
import android.media.RingtoneManager
import android.os.Looper
import android.os.Vibrator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.contact.dialog.TimerPickerDialog
import com.fensanor.contact.icontact.ui.fakecall.ActivityFakeCall
import com.fensanor.contact.icontact.ui.fakecall.FakeSettingActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import testing.waitUntil
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import telephony.TelephonyUtils
import java.time.Duration

/** A fake call set in the settings for one minute rings on the in-call screen when the clock gets there. */
@RunWith(RobolectricTestRunner::class)
class FakeCallTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        Host.install(app)
        // With auto-schedule on, an alarm fires once the looper's clock passes its trigger time,
        // so idleFor alone is enough to reach the fake call.
        ShadowAlarmManager.setAutoSchedule(true)
        // Without media info for the ringtone URI, the shadow MediaPlayer cannot prepare that
        // source. This entry gives it a 30 000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
            ShadowMediaPlayer.MediaInfo(30_000, 0),
        )
    }

    /**
     * Runs every task already due on the main looper without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) = waitUntil(condition)

    /** From the settings tab to the fake-call screen: a contact as the caller, one minute, then Start. */
    private fun setFakeCall(): Intent? {
        // The tab index is stored before MainActivity starts, so the started activity shows the
        // v_fake_call entry clicked below.
        TelephonyUtils.getContactsRepo(app).prefs.edit().putInt("tab_show", 4).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.v_fake_call).performClick()
        // The click only records an intent on the shadow, so the settings activity is built by
        // hand from that intent.
        val setting = Robolectric.buildActivity(FakeSettingActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The contacts come from the app's database, which the start fills.
        val list = { setting.binding.layoutRoot.findViewById<RecyclerView>(R.id.rv_contact) }
        // vContact is clicked again for as long as the list has no row at position 2, in case the
        // picker opened before the database was filled. Position 2 is the contact the next
        // assertions expect.
        waitFor {
            if (list()?.findViewHolderForAdapterPosition(2) == null) setting.binding.vContact.performClick()
            list()?.findViewHolderForAdapterPosition(2) != null
        }
        list()!!.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.tv_name).performClick()
        assertEquals("Maria Rossi", setting.binding.edtName.text.toString())
        assertEquals("+1 202-555-0164", setting.binding.edtNumber.text.toString())
        setting.binding.vTimer.performClick()
        idle()
        // The timer dialog appears only after the looper runs, hence the idle before taking the
        // latest dialog.
        val dialog = ShadowDialog.getLatestDialog() as TimerPickerDialog
        val minutes = dialog.findViewById<RecyclerView>(R.id.rv_time)!!
        // Row 0 of the minute list is chosen and confirmed with tv_action, which the next
        // assertion reads back as a timer of 1.
        minutes.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_item).performClick()
        dialog.findViewById<View>(R.id.tv_action)!!.performClick()
        assertEquals("1", setting.binding.textTimer.text.toString())
        setting.binding.tvStart.performClick()
        assertTrue(setting.isFinishing)
        // Returns whatever the app started after Start. The first test expects null, because the
        // call screen only comes when the timer runs out.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun fakeCallRingsAfterOneMinuteAndIsAnsweredAndEnded() {
        // Nothing is launched at Start or 59 seconds later. Two more seconds, 61 in total, pass
        // the one-minute mark, and then the launch intent appears.
        assertNull(setFakeCall())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59))
        assertNull(shadowOf(app).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val ring = shadowOf(app).nextStartedActivity
        assertEquals(ActivityFakeCall::class.java.name, ring.component!!.className)

        val call = Robolectric.buildActivity(ActivityFakeCall::class.java, ring).setup().get()
        idle()
        val screen = call.baseScreen.binding
        assertEquals("Maria Rossi", screen.tvName.text.toString())
        assertEquals(View.VISIBLE, screen.layoutRinging.visibility)
        assertTrue(call.ringtonePlayer!!.isPlaying)
        assertTrue(shadowOf(app.getSystemService(Vibrator::class.java)).isVibrating)

        screen.vSwipe.performClick()
        assertEquals(View.VISIBLE, screen.layoutCall.visibility)
        assertEquals("0:00", screen.tvTime.text.toString())
        // Ringtone and vibration do not stop at once. The loop idles and sleeps up to 50 times 20
        // ms, about one second, until ringtonePlayer is cleared.
        repeat(50) { if (call.ringtonePlayer != null) { idle(); Thread.sleep(20) } }
        assertNull(call.ringtonePlayer)
        assertFalse(shadowOf(app.getSystemService(Vibrator::class.java)).isVibrating)
        screen.imEndCall.performClick()
        // Ending is waited for in the same way, up to about one second.
        repeat(50) { if (!call.isFinishing) { idle(); Thread.sleep(20) } }
        assertTrue(call.isFinishing)
    }

    @Test
    fun inVibrateModeTheFakeCallOnlyVibratesAndBackClosesThePickerFirst() {
        // With the ringer in vibrate mode, the screen is expected to vibrate without creating a
        // ringtone player.
        app.getSystemService(AudioManager::class.java).ringerMode = AudioManager.RINGER_MODE_VIBRATE
        // Only a name extra is passed: no timer or settings flow is involved.
        val intent = Intent(app, ActivityFakeCall::class.java).putExtra(ActivityFakeCall.EXTRA_NAME, "Boss")
        val call = Robolectric.buildActivity(ActivityFakeCall::class.java, intent).setup().get()
        idle()
        assertNull(call.ringtonePlayer)
        assertTrue(shadowOf(app.getSystemService(Vibrator::class.java)).isVibrating)

        // Back hides the add-call picker; a second back closes the screen, which stops the ringing.
        call.baseScreen.binding.imAddContact.performClick()
        // The 300 ms steps give the picker's show and hide time to run on the looper clock. After
        // the first back the root layout has no children, but the activity stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        call.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertFalse(call.isFinishing)
        assertEquals(0, call.baseScreen.binding.layoutRoot.childCount)
        call.onBackPressedDispatcher.onBackPressed()
        assertTrue(call.isFinishing)
    }

    @Test
    fun startNeedsACallerName() {
        // A stored timer of 5 is shown on start. With no caller name entered, Start neither
        // finishes the activity nor schedules an alarm.
        TelephonyUtils.getContactsRepo(app).prefs.edit().putInt("timer_fake_call", 5).commit()
        val setting = Robolectric.buildActivity(FakeSettingActivity::class.java).setup().get()
        assertEquals("5", setting.binding.textTimer.text.toString())
        setting.binding.tvStart.performClick()
        assertFalse(setting.isFinishing)
        assertTrue(shadowOf(app.getSystemService(android.app.AlarmManager::class.java)).scheduledAlarms.isEmpty())
    }
}
