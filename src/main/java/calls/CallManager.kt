package calls

import android.media.MediaRecorder
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telecom.Call
import android.telecom.CallAudioState
import android.telecom.VideoProfile
import app.call.CallState
import app.call.DualCallHolder
import com.fensanor.contact.icontact.service.CallService
import telephony.TelephonyUtils
import tracker.CallTracker
import java.io.File

/**
 * What the in-call screen's buttons do to the current call (CallState.call) and its audio. Each
 * does nothing while there is no call or no bound service.
 */
object CallManager {
    /** The bound in-call service (the same one StatementAction reads as CallState.callService). */
    var callService: CallService?
        get() = CallState.callService
        set(value) {
            CallState.callService = value
        }

    private var recorder: MediaRecorder? = null

    /** Whether the microphone is being recorded (toggleRecording). */
    val isRecording: Boolean get() = recorder != null

    /**
     * Speaker on or off. With a Bluetooth device among the routes, opens the route list of the
     * call screen instead.
     */
    fun toggleSpeaker() {
        val service = callService ?: return
        if (CallTracker.getAudioRoutes().contains(CallState.BLUETOOTH)) {
            CallTracker.screen?.showAudioRoutes()
            return
        }
        val speakerOn = service.callAudioState?.route == CallAudioState.ROUTE_SPEAKER
        service.setAudioRoute(if (speakerOn) CallAudioState.ROUTE_WIRED_OR_EARPIECE else CallAudioState.ROUTE_SPEAKER)
    }

    fun toggleMute() {
        val service = callService ?: return
        service.setMuted(service.callAudioState?.isMuted != true)
    }

    /** Holds the current call, or takes it off hold. */
    fun toggleHold() {
        val call = CallState.call ?: return
        if (TelephonyUtils.getCallState(call) == Call.STATE_HOLDING) call.unhold() else call.hold()
    }

    /** Sends the key's tone (a Char: 0-9, * or #) for 150 ms. */
    fun playDtmfTone(key: Any?) {
        val call = CallState.call ?: return
        call.playDtmfTone(key as Char)
        Handler(Looper.getMainLooper()).postDelayed({ call.stopDtmfTone() }, 150)
    }

    /** Takes the held call off hold; the system puts the active one on hold. */
    fun swapCalls() {
        val calls = CallTracker.holder as? DualCallHolder ?: return
        calls.onHold.unhold()
    }

    /** Joins the two calls in a conference. */
    fun mergeCalls() {
        val calls = CallTracker.holder as? DualCallHolder ?: return
        calls.active.conference(calls.onHold)
    }

    /** Answers the ringing call, audio only. */
    fun answer() {
        CallState.call?.answer(VideoProfile.STATE_AUDIO_ONLY)
    }

    /**
     * Starts or stops recording the microphone into the app's "records" folder (one file a
     * call, named by its start time). Apps cannot record the other side of a call.
     */
    fun toggleRecording() {
        val service = callService ?: return
        val current = recorder
        if (current != null) {
            try {
                current.stop()
            } catch (e: RuntimeException) {
            }
            current.release()
            recorder = null
        } else {
            val dir = File(service.filesDir, "records").apply { mkdirs() }
            val next = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(service) else @Suppress("DEPRECATION") MediaRecorder()
            try {
                next.setAudioSource(MediaRecorder.AudioSource.MIC)
                next.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                next.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                next.setOutputFile(File(dir, "${System.currentTimeMillis()}.m4a").path)
                next.prepare()
                next.start()
                recorder = next
            } catch (e: Exception) {
                next.release()
            }
        }
        CallTracker.update()
    }
}
