package tracker

import android.os.Handler
import android.os.Looper
import android.telecom.Call
import android.telecom.CallAudioState
import app.call.CallState
import app.call.DualCallHolder
import app.call.SingleCallHolder
import app.dispatch.DispatchRunnable
import com.fensanor.contact.icontact.ActivityCall
import holder.CallHolder
import telephony.TelephonyUtils

/**
 * The calls the system gave CallService, and what the in-call screen shows of them. A
 * conference's member calls are left out: the conference stands for them.
 */
object CallTracker {
    /** The calls in the order the system added them. */
    val calls = ArrayList<Call>()

    /** The calls on screen; null once none is left. */
    var holder: CallHolder? = null
        private set

    /** The open in-call screen, refreshed on every change. */
    var screen: ActivityCall? = null

    /**
     * Recomputes [holder] and the current call, then refreshes the open screen (DispatchRunnable
     * kind 15). With two calls, the active one is the one not on hold (else the newest).
     */
    @JvmStatic
    fun update() {
        val live = calls.filter { it.parent == null && TelephonyUtils.getCallState(it) != Call.STATE_DISCONNECTED }
        holder = when (live.size) {
            0 -> null
            1 -> SingleCallHolder(live[0])
            else -> {
                val active = live.lastOrNull { TelephonyUtils.getCallState(it) != Call.STATE_HOLDING } ?: live.last()
                DualCallHolder(active, live.last { it !== active })
            }
        }
        CallState.call = when (val h = holder) {
            is SingleCallHolder -> h.call
            is DualCallHolder -> h.active
            else -> null
        }
        screen?.let { Handler(Looper.getMainLooper()).post(DispatchRunnable(it, 15)) }
    }

    /** The routes the call's audio can take now; the earpiece alone when no service is bound. */
    @JvmStatic
    fun getAudioRoutes(): Array<CallState> {
        val mask = CallState.callService?.callAudioState?.supportedRouteMask ?: CallAudioState.ROUTE_EARPIECE
        return CallState.entries.filter { mask and it.route != 0 }.toTypedArray()
    }
}
