/*
 * Telecom call callback that keeps the service's call notification in step with the call state.
 */
package app.call

import android.telecom.Call
import com.fensanor.contact.icontact.service.CallService

internal class CallServiceCallback(val service: CallService) : Call.Callback() {

    override fun onStateChanged(call: Call, state: Int) {
        super.onStateChanged(call, state)

        // Any state other than a (pending) disconnect refreshes the notification
        if (state != Call.STATE_DISCONNECTED && state != Call.STATE_DISCONNECTING) {
            service.controller.refreshNotification(true)
            return
        }
        // On a disconnect or a pending disconnect, the notification is removed by its fixed id and
        // not refreshed.
        val notifier = service.controller
        notifier.notificationManager.cancel(notifier.notificationId)
    }
}
