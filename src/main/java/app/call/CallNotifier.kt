/*
 * Reads the current call's phone number from CallState and hands it, with a force flag, to a
 * CallNotificationCallback. The callback is run through a Handler message sent from a short-lived
 * worker thread, so it runs later, not inside this call.
 */
package app.call

import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Message

class CallNotifier (val context: Context) {
    val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Fixed id that CallServiceCallback also uses to cancel this notification when the call
     * disconnects.
     */
    val notificationId: Int = 12325
    val notificationGroup: Int = 1

    fun refreshNotification(forceUpdate: Boolean) {
        // Phone number of the current call, without the "tel:" scheme
        val number = try {
            // Strips the scheme after URL decoding, so a handle "tel:123" gives "123"; no call, a
            // non-tel handle or any exception gives an empty string.
            if (CallState.call != null && CallState.call!!.details != null) {
                val value = Uri.decode(CallState.call!!.details.handle.toString())
                if (value != null && value.startsWith("tel:")) {
                    value.substring(value.indexOf("tel:") + 4)
                } else ""
            } else ""
        } catch (e: Exception) {
            ""
        }
        val callback = CallNotificationCallback(this, forceUpdate, number)
        // Handler(callback) binds to the calling thread's Looper, so the callback runs on that
        // thread, not on the worker thread below.
        val handler = Handler(callback)
        Thread {
            val message: Message = handler.obtainMessage()
            handler.sendMessage(message)
        }.start()
    }
}
