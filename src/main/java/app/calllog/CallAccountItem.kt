package app.calllog

import android.telecom.PhoneAccountHandle

/** A call-capable phone account (SIM): its 1-based position, handle, label and number. */
data class CallAccountItem(val id: Int, val handle: PhoneAccountHandle, val label: String, val number: String) {
    val account: PhoneAccountHandle get() = handle
}
