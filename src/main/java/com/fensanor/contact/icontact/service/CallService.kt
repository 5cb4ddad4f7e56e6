package com.fensanor.contact.icontact.service

import android.content.Intent
import android.telecom.Call
import android.telecom.CallAudioState
import android.telecom.InCallService
import app.call.CallNotifier
import app.call.CallServiceCallback
import app.call.CallUpdateListener
import calls.CallManager
import com.fensanor.contact.icontact.ActivityCall
import tracker.CallTracker

/**
 * The app's in-call service: the system binds it while calls exist (the app being the default
 * phone app) and hands it each call. It keeps CallTracker in step, shows the in-call screen and
 * the ongoing-call notification.
 */
class CallService : InCallService() {
    lateinit var controller: CallNotifier

    private val updateListener = CallUpdateListener()
    private val notificationCallback by lazy { CallServiceCallback(this) }

    override fun onCreate() {
        super.onCreate()
        controller = CallNotifier(this)
        CallManager.callService = this
    }

    override fun onCallAdded(call: Call) {
        super.onCallAdded(call)
        CallManager.callService = this
        CallTracker.calls.add(call)
        call.registerCallback(updateListener)
        call.registerCallback(notificationCallback)
        CallTracker.update()
        controller.refreshNotification(true)
        startActivity(Intent(this, ActivityCall::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** The last call gone clears the notification and stops a recording. */
    override fun onCallRemoved(call: Call) {
        super.onCallRemoved(call)
        call.unregisterCallback(updateListener)
        call.unregisterCallback(notificationCallback)
        CallTracker.calls.remove(call)
        CallTracker.update()
        if (CallTracker.holder == null) {
            controller.notificationManager.cancel(controller.notificationId)
            if (CallManager.isRecording) CallManager.toggleRecording()
        } else {
            controller.refreshNotification(true)
        }
    }

    /** Mute and route changes show on the screen's buttons. */
    override fun onCallAudioStateChanged(audioState: CallAudioState?) {
        super.onCallAudioStateChanged(audioState)
        CallTracker.update()
    }

    override fun onDestroy() {
        if (CallManager.callService === this) CallManager.callService = null
        super.onDestroy()
    }

    companion object {
        /** Ends the current call (a ringing one is declined). */
        @JvmStatic
        fun endCall() {
            app.call.CallState.call?.disconnect()
        }
    }
}
