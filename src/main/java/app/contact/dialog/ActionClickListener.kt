/*
 * Turns one integer kind into one of several click actions, so one View.OnClickListener class
 * serves many lists and dialogs. Each branch casts target and payload to the types its kind
 * expects, so a listener built with a mismatched pair throws ClassCastException only when clicked.
 * Kinds 0 to 2 hand the payload to a picker dialog and close it. Kinds 3, 4 and 7 pass it to a
 * function target, and kind 5 passes a contact to a ContactChooser. Kind 6 starts a call through
 * MainActivity, and kinds 8 to 10 open a mail, browser or message screen for a contact detail. Any
 * other kind selects a number in a LayoutListNumber.
 */
package app.contact.dialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import model.BlockedNumber
import app.contact.model.CallLogGroup
import model.Country
import app.contact.dispatch.ActionDispatcher
import app.contact.model.ContactEmail
import app.contact.model.ContactItemFavorite
import app.contact.model.PhoneNumber
import app.contact.model.Website
import listener.ContactChooser
import app.contact.model.ContactWithDetails
import app.contact.ui.ContactInfoFragment
import app.contact.ui.RecentsFragment
import util.sendMessage

import com.fensanor.contact.icontact.MainActivity
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.custom.LayoutInfoPhone
import com.fensanor.contact.icontact.custom.LayoutListNumber
import com.fensanor.contact.icontact.item.ItemNumber
import com.fensanor.contact.icontact.item.wallpaper.ItemWallpaper

// kind selects which action a click performs on target with payload
class ActionClickListener(val kind: Int, val target: Any?, val payload: Any?) : View.OnClickListener {
    /**
     * Casts to function types are checked at run time only as far as the function's arity, so the
     * compiler warns about them; this annotation silences that warning.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        when(kind) {
            0 -> {
                val dialog = target as EmailPickerDialog
                val email = payload as ContactEmail
                dialog.onEmailSelected.invoke(email)
                dialog.cancel()
            }
            1 -> {
                val dialog = target as ContactPickerDialog
                val number = (payload as ContactEmail).value
                // The fourth argument 3 marks a mail target, next to the 1 for message and 2 for
                // call that ContactPickerDialog.showNumbers passes; the email's value fills the
                // number slot.
                val favorite = ContactItemFavorite(0L, (dialog.contactSource as ContactWithDetails).contact.id, number, 3, -1)
                // callback is set only by ContactPickerDialog's mode-1 constructor, and the mail
                // rows that build kind-1 listeners exist only in that mode, so the non-null
                // assertion holds there.
                dialog.callback!!.invoke(favorite)
                dialog.dismiss()
            }

            2 -> {
                val dialog = target as SimPickerDialog
                val simId = payload as PhoneNumber
                dialog.onSimSelected.invoke(simId)
                dialog.cancel()
            }

            3 -> {
                val callback = target as (Any?) -> Unit
                val item = payload as Country
                // The callback receives the country's value, not the Country itself.
                callback.invoke(item.value)
            }

            4 -> {
                val callback = target as (BlockedNumber) -> Unit
                val blockedNumber = payload as BlockedNumber
                callback.invoke(blockedNumber)
            }

            5 -> {
                (target as ContactChooser).onContactClicked(payload as ContactWithDetails)
            }

            6 -> {
                val dispatcher = target as ActionDispatcher
                val group = payload as CallLogGroup
                // The dispatcher's target must be the RecentsFragment; when that fragment is
                // detached or hosted by another activity, the check below fails and the click does
                // nothing.
                val fragment = dispatcher.target as RecentsFragment
                if (fragment.activity is MainActivity) {
                    val activity = fragment.activity as MainActivity
                    // callNumber runs in the activity's lifecycleScope, so it is tied to the
                    // activity rather than to the fragment.
                    activity.lifecycleScope.launch {
                        activity.callNumber(group)
                    }
                }
            }

            7 -> {
                val callback = target as (ItemWallpaper) -> Unit
                val wallpaper = payload as ItemWallpaper
                callback.invoke(wallpaper)
            }

            8 -> {
                val layout = target as LayoutInfoPhone
                val email = payload as ContactEmail
                // Without an infoItemClickListener the click is ignored; with one, it must be an
                // ActionDispatcher whose target is a ContactInfoFragment, and nothing opens unless
                // that fragment sits in a MainActivity.
                if (layout.infoItemClickListener != null) {
                    val fragment = layout.infoItemClickListener as ActionDispatcher
                    ((fragment.target as ContactInfoFragment).activity as? MainActivity)?.also {
                        val str = email.value
                        val intent = Intent(Intent.ACTION_SENDTO)
                        intent.data = Uri.parse("mailto:$str") // only email apps should handle this
                        try {
                            it.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            // Reached when no installed app handles ACTION_SENDTO for the mailto
                            // URI.
                            Toast.makeText(it, it.getString(R.string.no_email), Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                }
            }
            10 -> {
                val layout = target as LayoutInfoPhone
                val number = payload as PhoneNumber
                if (layout.infoItemClickListener != null) {
                    val fragment = layout.infoItemClickListener as ActionDispatcher
                    ((fragment.target as ContactInfoFragment).activity as? MainActivity)?.also {
                        // The message goes to the number's normalized form, not to the form shown
                        // on screen.
                        sendMessage(it, number.normalizedNumber)
                    }
                }
            }
            9 -> {
                val layout = target as LayoutInfoPhone
                val website = payload as Website
                if (layout.infoItemClickListener != null) {
                    val link = website.web
                    val fragment = layout.infoItemClickListener as ActionDispatcher
                    // Unlike kinds 8 and 10 this needs no MainActivity, but requireContext throws
                    // IllegalStateException if the fragment is not attached.
                    val context = (fragment.target as ContactInfoFragment).requireContext()
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        // A link saved without a scheme is taken as http; a scheme in capitals is lowered.
                        intent.data = Uri.parse(if (Uri.parse(link).scheme == null) "http://$link" else link).normalizeScheme()
                        // NEW_TASK lets the browser start even from a context that is not an
                        // activity.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // Shown when no installed app can view the link.
                        Toast.makeText(context, context.getString(R.string.no_browser), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            else -> {
                // Every kind not matched above lands here, so 11 or -1 also selects a number.
                val layout = target as LayoutListNumber
                val number = payload as ItemNumber
                // The chosen number is stored on the layout before it collapses.
                layout.selectedNumber = number
                layout.collapse()
            }
        }
    }
}
