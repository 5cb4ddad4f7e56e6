package app.call

import android.telecom.Call
import android.telecom.CallAudioState
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.service.CallService

/**
 * An audio route of a call: its CallAudioState [route], the icon of the speaker button and of the
 * route list, and its name in that list. The companion holds the call in progress and the bound
 * in-call service.
 */
enum class CallState(val route: Int, val iconRes: Int, val nameRes: Int) {
    EARPIECE(CallAudioState.ROUTE_EARPIECE, R.drawable.ic_route_phone, R.string.earpiece),
    BLUETOOTH(CallAudioState.ROUTE_BLUETOOTH, R.drawable.ic_bluetooth, R.string.bluetooth),
    WIRED_HEADSET(CallAudioState.ROUTE_WIRED_HEADSET, R.drawable.ic_headset, R.string.headset),
    SPEAKER(CallAudioState.ROUTE_SPEAKER, R.drawable.ic_volume_up_vector, R.string.audio_route_speaker);

    companion object {
        /** The call the screen and the notification show (CallTracker.update sets it). */
        @JvmField
        var call: Call? = null

        /** The in-call service while the system has it bound. */
        @JvmField
        var callService: CallService? = null

        /** The route with this CallAudioState route value, or null. */
        fun of(route: Int): CallState? = entries.firstOrNull { it.route == route }
    }
}
