/*
 * Checks MainActivity under Robolectric: the tab it opens on, the fragment shown in R.id.frame for
 * each tab, back handling, the redirect to the permission screen, and the SIM that places a call.
 * Each test runs Host.install first. start() builds and sets up a new activity, and shown() reads
 * the fragment now in the frame. tapTab sets the title view's touchX before performClick and then
 * idles the main looper, so fragment transactions run before the asserts.
 */
package com.fensanor.contact.icontact

import android.content.ComponentName
import android.net.Uri
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import android.view.View
import app.contact.ui.ContactFragment
import app.contact.ui.ContactInfoFragment
import app.contact.ui.FavoritesFragment
import app.contact.ui.KeypadFragment
import app.contact.ui.RecentsFragment
import app.contact.ui.SettingFragment
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import telephony.TelephonyUtils

/** The start, the tabs, back, the permission screen and placing a call. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = Host.install(app)

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun MainActivity.shown() = supportFragmentManager.findFragmentById(R.id.frame)

    private fun MainActivity.tapTab(index: Int) {
        val tab = binding.title
        // The x position is a fraction of the title's width: index 0 gives 67/580, index 2 gives
        // 289/580 and index 4 gives 511/580.
        tab.touchX = tab.width * (67 + 111 * index) / 580f
        tab.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun startsOnTheSavedTabAndEveryTabOpensItsScreen() {
        val activity = start()
        assertEquals(View.VISIBLE, activity.binding.footer.visibility)
        assertEquals(View.VISIBLE, activity.binding.title.visibility)
        // The first start is expected to show ContactFragment, with both footer and title visible.
        assertTrue(activity.shown() is ContactFragment)

        // The order matches the tap index, 0 to 4, given to tapTab.
        val screens = listOf(FavoritesFragment::class, RecentsFragment::class, ContactFragment::class, KeypadFragment::class, SettingFragment::class)
        screens.forEachIndexed { index, screen ->
            activity.tapTab(index)
            assertTrue("tab $index", screen.isInstance(activity.shown()))
        }
        // The last tab is kept for the next start.
        assertTrue(start().shown() is SettingFragment)
    }

    @Test
    fun backLeavesAScreenOpenedOverATabThenTheApp() {
        val activity = start()
        // An info screen is put over the tab; the footer is expected to hide while it is shown.
        activity.replaceFragment(ContactInfoFragment(), true, true)
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, activity.binding.footer.visibility)

        // The first back pops that screen and brings the footer back without finishing the
        // activity.
        activity.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.shown() is ContactFragment)
        assertEquals(View.VISIBLE, activity.binding.footer.visibility)
        assertFalse(activity.isFinishing)

        // Back on a tab leaves the app.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutPermissionsThePermissionScreenAsksFirst() {
        // Denying every entry of Host.PERMISSIONS makes setup start ActivityRequestPermission
        // instead.
        shadowOf(app).denyPermissions(*Host.PERMISSIONS)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val next = shadowOf(controller.get()).nextStartedActivity
        assertEquals(ActivityRequestPermission::class.java.name, next.component?.className)
    }

    @Test
    fun aCallGoesOutOnTheChosenSim() {
        val telecomManager = app.getSystemService(TelecomManager::class.java)
        val telecom = shadowOf(telecomManager)
        // Two handles, sim1 and sim2, each registered as an enabled call provider.
        val sims = (1..2).map { PhoneAccountHandle(ComponentName(app, MainActivity::class.java), "sim$it") }
        sims.forEach {
            telecomManager.registerPhoneAccount(PhoneAccount.builder(it, "SIM").setAddress(Uri.parse("tel:5550100")).setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER).setIsEnabled(true).build())
        }
        // commit() writes at once, so choose_sim is false before start() builds the activity. The
        // call is then expected on sims[1], the second one registered.
        TelephonyUtils.getContactsRepo(app).prefs.edit().putBoolean("choose_sim", false).commit()

        TelephonyUtils.sendMessage(start(), "5550123")

        // The shadow keeps the last placed call: its number as a tel URI and its account handle in
        // the extras.
        val call = telecom.lastOutgoingCall
        assertEquals(Uri.fromParts("tel", "5550123", null), call.address)
        assertEquals(sims[1], call.extras.getParcelable<PhoneAccountHandle>(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE))
    }
}
