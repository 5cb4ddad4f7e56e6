/*
 * Forwards changes to a call's state, details and conferenceable calls to CallTracker.update,
 * ignoring the event's arguments.
 */
package app.call

import android.telecom.Call
import tracker.CallTracker

class CallUpdateListener : Call.Callback() {

    override fun onStateChanged(call: Call, state: Int) =
            CallTracker.update()

    override fun onDetailsChanged(call: Call, details: Call.Details) =
            CallTracker.update()

    override fun onConferenceableCallsChanged(
            call: Call,
            conferenceableCalls: MutableList<Call>) =
            CallTracker.update()
}
