/*
 * Works as one callback for the call screen, and kind picks the behaviour. Kind 0 shows a
 * contact's name, kind 1 posts an error toast task, and any other kind messages a phone number.
 * The input is cast to the type each kind expects, so a mismatched argument throws
 * ClassCastException.
 */
package app.ui

import android.text.TextUtils
import app.contact.info.ContactInfo
import app.contact.model.PhoneNumber
import app.support.ErrorToastTask
import com.fensanor.contact.icontact.ActivityCall
import telephony.TelephonyUtils

class ActivityCallHandler(val activity: ActivityCall, val kind: Int): (Any?) -> Unit {

    override fun invoke(input: Any?) {

        if (kind == 0) {

            val contactInfo = input as ContactInfo

            activity.baseScreen.binding.contactName.apply {
                // An empty name falls back to the number.
                text = contactInfo.name.ifEmpty {
                    contactInfo.number
                }
                ellipsize = TextUtils.TruncateAt.MARQUEE
                // Marquee scrolling only runs while the view is selected.
                isSelected = true
            }
        }

        else if (kind == 1) {

            val contactInfo = input as ContactInfo

            // No toast is posted once the activity is finishing or destroyed.
            if (activity.isDestroyed || activity.isFinishing) return

            activity.runOnUiThread(ErrorToastTask(12, activity,contactInfo))
        }

        else {

            val item = input as PhoneNumber

            TelephonyUtils.sendMessage(activity, item.value)
        }
    }
}
