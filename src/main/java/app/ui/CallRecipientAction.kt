package app.ui

import android.net.Uri
import android.os.Bundle
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import com.fensanor.contact.icontact.BaseActivity

/**
 * Places the call once CALL_PHONE is granted: to [recipient], on the SIM of [handle] when one was
 * chosen, else on the system's default.
 */
class CallRecipientAction(
    private val recipient: String,
    private val handle: PhoneAccountHandle?,
    private val activity: BaseActivity
) : (Boolean) -> Any? {
    override fun invoke(granted: Boolean): Any? {
        val extras = Bundle()
        if (handle != null) extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, handle)
        with(telephony.TelephonyUtils) {
            activity.getTelecomManager().placeCall(Uri.fromParts("tel", recipient, null), extras)
        }
        return Unit
    }
}
