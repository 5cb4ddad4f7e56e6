package listener

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.contact.dispatch.ActionDispatcher
import app.contact.view.ContactActionView
import com.fensanor.contact.icontact.MainActivity
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.item.ItemNumber
import databinding.ContactViewBinding
import telephony.TelephonyUtils

/**
 * The number list of a card, by [kind]: 29 the quick-action card (ContactActionView). When the
 * list closes the card comes back; a picked number is messaged (1), called (2) or mailed (3), and
 * the card closes.
 */
class ContactActionNumberListener(private val target: Any, private val kind: Int) : ListNumberResult {
    override fun onNumberSelected(mode: Int, number: ItemNumber?) {
        val view = target as ContactActionView
        (view.binding as ContactViewBinding).content.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(250L).start()
        val activity = (view.callback as? ActionDispatcher)?.target as? MainActivity ?: return
        if (number == null) return
        activity.hideQuickMenu()
        val value = number.value
        when (mode) {
            1 -> TelephonyUtils.startActivitySafely(activity, Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", value, null)))
            2 -> TelephonyUtils.sendMessage(activity, value)
            else -> try {
                activity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$value")))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(activity, R.string.no_email, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
