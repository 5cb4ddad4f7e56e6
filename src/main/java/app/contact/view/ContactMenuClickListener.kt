/*
 * Handles taps on the quick-action card. Each instance is tied to one ContactActionView and one
 * action number, both fixed at creation. Actions 0 to 3 first close the quick menu on
 * MainActivity. Then, if both a contact and a callback are set, they open the contact's info
 * screen, ask to confirm deletion, share the contact's summary as plain text, or copy that
 * summary. Any other number opens the card's item menu instead. The activity is reached by casting
 * the callback to ActionDispatcher and its target to MainActivity, and either cast throws if it
 * does not match.
 */
package app.contact.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Vibrator
import android.view.View
import android.widget.Toast
import app.contact.dispatch.ActionDispatcher
import app.contact.ui.DeleteConfirmListener
import com.fensanor.contact.icontact.MainActivity
import com.fensanor.contact.icontact.R
import app.contact.dialog.DeleteConfirmDialog
import app.contact.entry.ContactEntry
import feedback.HapticEffects
import app.contact.ui.ContactInfoFragment

class ContactMenuClickListener(val view: ContactActionView, val action: Int) : View.OnClickListener {
    override fun onClick(clicked: View?) {
        val b = view
        when (action) {
            0 -> {
                val callback = b.callback
                // Without a callback the menu stays open and the later step is skipped too,
                // because that step needs the activity from the same callback.
                if (callback != null) {
                    val activity = (callback as ActionDispatcher).target as MainActivity
                    activity.hideQuickMenu()
                }
                val contact = b.contact
                if (contact != null) {
                    val callback = b.callback
                    if (callback != null) {
                        val activity = (callback as ActionDispatcher).target as MainActivity
                        val j = activity.contactInfoViewModel
                        // The view model may be null. The info fragment still opens then, with no
                        // entry selected by this call.
                        j?.select(ContactEntry(contact, null))
                        activity.replaceFragment(ContactInfoFragment(), true, true)
                    }
                }
            }
            1 -> {
                val callback = b.callback
                if (callback != null) {
                    val activity = (callback as ActionDispatcher).target as MainActivity
                    activity.hideQuickMenu()
                }
                val contact = b.contact
                if (contact != null) {
                    val callback = b.callback
                    if (callback != null) {
                        val activity = (callback as ActionDispatcher).target as MainActivity
                        // The title is the resource text, a space, then the name in double quotes.
                        // For example, "Ann" shows as "...: "Ann"" after the resource text.
                        DeleteConfirmDialog(
                            activity,
                            activity.getString(R.string.delete_confirm_title) + " \"" + contact.getDisplayName() + "\"",
                            R.string.delete_contact,
                            DeleteConfirmListener(5, activity, contact)
                        ).show()
                    }
                }
            }
            2 -> {
                val callback = b.callback
                if (callback != null) {
                    val activity = (callback as ActionDispatcher).target as MainActivity
                    activity.hideQuickMenu()
                }
                val contact = b.contact
                if (contact != null) {
                    val callback = b.callback
                    if (callback != null) {
                        val summary = contact.toSummary()
                        val activity = (callback as ActionDispatcher).target as MainActivity
                        // ACTION_SEND with text/plain goes to apps that accept shared text. No
                        // chooser is built here.
                        activity.startActivity(
                            Intent(Intent.ACTION_SEND)
                                .setType("text/plain")
                                .putExtra(Intent.EXTRA_TEXT, summary)
                        )
                    }
                }
            }
            3 -> {
                val callback = b.callback
                if (callback != null) {
                    val activity = (callback as ActionDispatcher).target as MainActivity
                    activity.hideQuickMenu()
                }
                val contact = b.contact
                if (contact != null) {
                    val callback = b.callback
                    if (callback != null) {
                        val summary = contact.toSummary()
                        val activity = (callback as ActionDispatcher).target as MainActivity
                        // An empty summary does nothing: no vibration, no clipboard change and no
                        // toast.
                        if (summary.length != 0) {
                            val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
                            if (vibrator != null) {
                                // API 26 and up vibrate with the effect from HapticEffects. Older
                                // versions get a plain 100 ms pulse.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    vibrator.vibrate(HapticEffects.shortEffect())
                                } else {
                                    vibrator.vibrate(100L)
                                }
                            }
                            val cm = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            // The new clip replaces whatever was on the clipboard.
                            cm.setPrimaryClip(ClipData.newPlainText("number", summary))
                            Toast.makeText(activity, R.string.copy, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            // Actions 4 and 5 pass false to getContacts, and any other number passes true. The
            // first showMenu argument is 1, 2 or 3 to match.
            4 -> b.showMenu(1, b.getContacts(false))
            5 -> b.showMenu(2, b.getContacts(false))
            else -> b.showMenu(3, b.getContacts(true))
        }
    }
}
