package app.contact.dialog

import android.content.Intent
import android.net.Uri
import android.view.View
import com.fensanor.contact.icontact.R
import telephony.TelephonyUtils

/**
 * The link rows of the settings: 1 privacy policy, 2 mail to us, 3 other apps, 4 rate us (the
 * app's store page), 5 Facebook. Any other kind only takes the click, so it does not reach the
 * views below (the contact picker's root, kind 7).
 */
class ItemClickListener(val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = v.context
        val intent = when (kind) {
            1 -> Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.link_policy)))
            2 -> Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.mail_address)))
            3 -> Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.link_other_apps)))
            4 -> Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
            5 -> Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.link_facebook)))
            else -> return
        }
        TelephonyUtils.startActivitySafely(context, intent)
    }
}
