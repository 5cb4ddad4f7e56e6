/*
 * Tests the in-call flow with real android.telecom.Call objects built by reflection, so the app's
 * requests to the system are recorded instead of reaching Telecom. newCall wraps a dynamic proxy
 * of IInCallAdapter that logs each request as its method name and arguments into asked. setState
 * changes a call's state and details on the shadow and by default fires the state-change callback.
 * add and addAnother register a call with the shadow service before calling onCallAdded, and
 * remove disconnects the call before onCallRemoved. CallTracker.calls is cleared before and after
 * each test so calls do not carry over between tests.
 */
package com.fensanor.contact.icontact

import android.app.NotificationManager
import android.net.Uri
import android.os.Looper
import android.telecom.Call
import android.telecom.CallAudioState
import android.telecom.Phone
import android.telecom.TelecomManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.contact.ui.KeypadFragment
import com.fensanor.contact.icontact.screen.IosScreen
import com.fensanor.contact.icontact.service.CallService
import kotlinx.coroutines.runBlocking
import host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import testing.tap
import testing.waitUntil
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CallDetailsBuilder
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import telephony.TelephonyUtils
import tracker.CallTracker
import java.lang.reflect.Proxy

/**
 * The system hands CallService a call (as Telecom does once the app is the default phone
 * app); the call screen shows it, its buttons reach the call and its audio, end ends it.
 */
@RunWith(RobolectricTestRunner::class)
class InCallTest {
    private val app = RuntimeEnvironment.getApplication()

    /** What the app asked the system to do with its calls ("holdCall 1", "playDtmfTone 1 5"...). */
    private val asked = ArrayList<String>()
    /**
     * A new service is built for each test.
     */
    private lateinit var service: CallService

    @Before
    fun start() {
        Host.install(app)
        CallTracker.calls.clear()
        service = Robolectric.buildService(CallService::class.java).create().get()
        // Audio routes are limited to earpiece and speaker. The Bluetooth test widens the mask to
        // three routes, which makes the speaker button open a route list instead.
        shadowOf(service).setSupportedRouteMask(CallAudioState.ROUTE_EARPIECE or CallAudioState.ROUTE_SPEAKER)
    }

    @After
    fun stop() = CallTracker.calls.clear()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) = waitUntil(condition)

    /** A call as Telecom gives it, whose requests to the system land in [asked]. */
    private fun newCall(id: String, number: String, state: Int): Call {
        // The interface is hidden, so it is loaded by name. The proxy answers every method with
        // null and records only the methods the interface declares, which keeps Object methods out
        // of asked.
        val type = Class.forName("com.android.internal.telecom.IInCallAdapter")
        val system = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            if (method.declaringClass == type) asked.add((listOf(method.name) + (args ?: emptyArray())).joinToString(" "))
            null
        }
        val adapterType = Class.forName("android.telecom.InCallAdapter")
        // Call's constructor is not public. It is given a null Phone, the call id, an
        // InCallAdapter wrapping the proxy, and the app's package.
        val call = ReflectionHelpers.callConstructor(
            Call::class.java,
            ClassParameter(Phone::class.java, null),
            ClassParameter(String::class.java, id),
            ClassParameter(adapterType, ReflectionHelpers.callConstructor(adapterType, ClassParameter(type, system))),
            ClassParameter(String::class.java, app.packageName),
            ClassParameter(Int::class.javaPrimitiveType, 35),
        )
        shadowOf(call).setDetails(CallDetailsBuilder.newBuilder().setHandle(Uri.fromParts("tel", number, null)).build())
        // notify is false because the service does not know the call yet, so there are no
        // callbacks to fire.
        setState(call, state, notify = false)
        return call
    }

    /** The system moves [call] to [state] and tells the app. */
    private fun setState(call: Call, state: Int, notify: Boolean = true) {
        shadowOf(call).setState(state)
        // The state is set both on the call and in its details. The connect time is set to now, so
        // the elapsed time read after ACTIVE is about zero, as the 0:00 assertion expects.
        shadowOf(call).setDetails(
            CallDetailsBuilder.newBuilder(call.details).setState(state).setConnectTimeMillis(System.currentTimeMillis()).build()
        )
        // triggerStateChanged runs the registered callbacks, and the idle then lets any UI updates
        // they posted run.
        if (notify) shadowOf(call).triggerStateChanged(state)
        idle()
    }

    /** The system adds [call]; the app asks for its call screen, returned started. */
    private fun add(call: Call): ActivityCall {
        // The shadow's call list is updated before onCallAdded, so the call is already among the
        // service's calls when it is handled.
        shadowOf(service).addCall(call)
        service.onCallAdded(call)
        // onCallAdded is expected to start ActivityCall. The activity is then built from that
        // recorded intent.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ActivityCall::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(ActivityCall::class.java, intent).setup().get()
    }

    /** A call added while the call screen is open. */
    private fun addAnother(call: Call) {
        shadowOf(service).addCall(call)
        service.onCallAdded(call)
        idle()
    }

    private fun remove(call: Call) {
        // The call is set to disconnected first, then it leaves the shadow list, and only then
        // does onCallRemoved run.
        setState(call, Call.STATE_DISCONNECTED)
        shadowOf(service).removeCall(call)
        service.onCallRemoved(call)
        idle()
    }

    private fun notification() =
        shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(null, 12325)

    @Test
    fun callPlacedFromTheKeypadShowsTheCallerAndItsControlsReachTheCall() {
        // The user dials Anna Berg's number on the keypad and calls.
        TelephonyUtils.getContactsRepo(app).prefs.edit().putInt("tab_show", 3).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pad = (main.supportFragmentManager.findFragmentById(R.id.frame) as KeypadFragment).binding.pad
        val keys = mapOf('0' to R.id.im_0, '1' to R.id.im_1, '2' to R.id.im_2, '3' to R.id.im_3, '4' to R.id.im_4, '5' to R.id.im_5)
        "2025550143".forEach { pad.findViewById<View>(keys.getValue(it)).performClick() }
        pad.findViewById<View>(R.id.im_call).performClick()
        val telecom = shadowOf(app.getSystemService(TelecomManager::class.java))
        waitFor { telecom.lastOutgoingCall != null }

        // Telecom binds CallService and hands it the dialing call.
        val call = newCall("1", telecom.lastOutgoingCall.address.schemeSpecificPart, Call.STATE_DIALING)
        val activity = add(call)
        val screen = activity.baseScreen.binding
        // The name and the notification do not appear at once, so the test waits for both.
        waitFor { screen.tvName.text.toString() == "Anna Berg" && notification() != null }
        assertEquals(app.getString(R.string.dialing), screen.tvTime.text.toString())
        assertEquals("Anna Berg", notification()!!.extras.getString("android.title"))

        setState(call, Call.STATE_ACTIVE)
        assertEquals("0:00", screen.tvTime.text.toString())
        screen.imMute.performClick()
        screen.imSpeaker.performClick()
        // The current audio state is passed to onCallAudioStateChanged by hand so the screen
        // redraws from it. Colour filters on both buttons then mark mute and speaker as on.
        service.onCallAudioStateChanged(service.callAudioState)
        idle()
        assertTrue(service.callAudioState.isMuted)
        assertEquals(CallAudioState.ROUTE_SPEAKER, service.callAudioState.route)
        assertNotNull(screen.imMute.colorFilter)
        assertNotNull(screen.imSpeaker.colorFilter)

        screen.imHold.performClick()
        screen.imKeypad.performClick()
        assertEquals(View.VISIBLE, screen.layoutPad.visibility)
        screen.layoutPad.findViewById<View>(R.id.im_5).performClick()
        screen.layoutPad.findViewById<View>(R.id.im_t).performClick()
        screen.imEndCall.performClick()
        // The hold, the two keypad tones and the disconnect are expected in this order. Requests
        // whose names start with "stop" are filtered out.
        assertEquals(listOf("holdCall 1", "playDtmfTone 1 5", "playDtmfTone 1 #", "disconnectCall 1"), asked.filter { !it.startsWith("stop") })

        // The system ends the call: the notification goes and the screen closes.
        remove(call)
        waitFor { activity.isFinishing }
        assertNull(notification())
    }

    @Test
    fun secondCallShowsBothAndSwapsAndMerges() {
        val first = newCall("1", "+12025550143", Call.STATE_ACTIVE)
        val screen = add(first).baseScreen.binding
        // The first call is held before the second arrives, so the second call comes in while
        // another is on hold.
        setState(first, Call.STATE_HOLDING)
        val second = newCall("2", "+12025550126", Call.STATE_DIALING)
        addAnother(second)
        waitFor { screen.contactName.text.toString() == "David Okafor" }
        assertEquals(View.VISIBLE, screen.infoTwoCalls.visibility)
        assertEquals(app.getString(R.string.dialing), screen.tvStatus2.text.toString())
        // Swap is off while the second call is still dialing, and on once it is active.
        assertTrue(!screen.imSwap.isEnabled)

        setState(second, Call.STATE_ACTIVE)
        assertTrue(screen.imSwap.isEnabled && screen.imMerge.isEnabled)
        assertEquals(app.getString(R.string.hold), screen.tvStatus1.text.toString())
        // Swap: the system holds the second call and resumes the first; both buttons stay.
        tap(screen.imSwap)
        setState(second, Call.STATE_HOLDING)
        setState(first, Call.STATE_ACTIVE)
        tap(screen.imSwap)
        setState(first, Call.STATE_HOLDING)
        setState(second, Call.STATE_ACTIVE)
        tap(screen.imMerge)
        assertEquals(listOf("unholdCall 1", "unholdCall 2", "conference 2 1"), asked)

        // With one call left, the single-call view returns.
        remove(second)
        assertEquals(View.VISIBLE, screen.infoSingleCall.visibility)
    }

    @Test
    fun withBluetoothTheSpeakerButtonListsTheRoutes() {
        shadowOf(service).setSupportedRouteMask(
            CallAudioState.ROUTE_EARPIECE or CallAudioState.ROUTE_BLUETOOTH or CallAudioState.ROUTE_SPEAKER
        )
        val screen = add(newCall("1", "+12025550143", Call.STATE_ACTIVE)).baseScreen.binding
        // With Bluetooth in the mask, the speaker button opens a popup with one child per route.
        // Child 1 selects Bluetooth, and the label changes to the audio string.
        screen.imSpeaker.performClick()
        val routes = shadowOf(app).latestPopupWindow.contentView as LinearLayout
        assertEquals(3, routes.childCount)
        routes.getChildAt(1).performClick()
        assertEquals(CallAudioState.ROUTE_BLUETOOTH, service.callAudioState.route)
        assertEquals(app.getString(R.string.audio), screen.tvSpeaker.text.toString())
    }

    @Test
    fun ringingCallIsAnsweredBySlidingOrDeclined() {
        val call = newCall("1", "+12025550143", Call.STATE_RINGING)
        val screen = add(call).baseScreen.binding
        assertEquals(View.VISIBLE, screen.layoutRinging.visibility)
        assertEquals(View.GONE, screen.layoutCall.visibility)
        screen.vSwipe.performClick()
        // The slide only records the answer request. The layouts switch after the system reports
        // ACTIVE.
        setState(call, Call.STATE_ACTIVE)
        assertEquals(View.VISIBLE, screen.layoutCall.visibility)
        assertEquals(View.GONE, screen.layoutRinging.visibility)
        assertEquals("answerCall 1 0", asked.single())
    }

    @Test
    fun addCallPicksAContactAndCallsItsNumber() {
        // The app's start copies the phone's contacts into its database, where the picker reads.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = add(newCall("1", "+12025550126", Call.STATE_ACTIVE))
        val picker = IosScreen.listViewOf(activity.baseScreen)
        // Contacts reach the database asynchronously after the start, so the test waits until
        // loadContacts returns 4 before opening the picker.
        waitFor { runBlocking { picker.loadContacts() }.size == 4 }

        val screen = activity.baseScreen.binding
        screen.imAddContact.performClick()
        val list = screen.layoutRoot.findViewById<RecyclerView>(R.id.rv_contact)
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_name)
        assertEquals("Anna Berg", first.text.toString())
        first.performClick()
        val telecom = shadowOf(app.getSystemService(TelecomManager::class.java))
        // A childCount of 0 shows the picker was removed from layoutRoot after the pick. The
        // dialled address keeps the contact's formatted number.
        waitFor { telecom.lastOutgoingCall != null && screen.layoutRoot.childCount == 0 }
        assertEquals("+1 202-555-0143", telecom.lastOutgoingCall.address.schemeSpecificPart)
    }
}
