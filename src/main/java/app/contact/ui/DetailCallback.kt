/*
 * Handles a value sent back to the contact detail screen. The mode given to the constructor
 * decides what the value is: an email address to compose to (0), a number for the activity's
 * sendMessage (1), a number for the fragment's sendSms (2 and 3), or otherwise a contact entry to
 * store and show. DetailClickListener builds modes 0 to 3 and either calls them directly or passes
 * them to a picker.
 */
package app.contact.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.contact.entry.ContactEntry
import com.fensanor.contact.icontact.MainActivity
import com.fensanor.contact.icontact.R
import telephony.sendMessage

class DetailCallback(private val detailFragment: ContactInfoFragment, private val mode: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val fragment = detailFragment
        when (mode) {
            0 -> {
                val data = value as String?
                val activity = fragment.activity
                if (activity is MainActivity) {
                    // A null address, which is sent when the contact has no email, does nothing.
                    if (data != null) {
                        val intent = Intent(Intent.ACTION_SENDTO).apply {
                            val uri = Uri.parse("mailto:" + data)

                            setData(uri)
                        }
                        // If no app handles mailto, the exception is caught and a short toast is
                        // shown instead.
                        try {
                            activity.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(activity, activity.getString(R.string.no_email), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            1 -> {
                val data = value as String
                val activity = fragment.activity
                if (activity is MainActivity) {
                    activity.sendMessage(data)
                }
            }
            2 -> {
                val data = value as String
                fragment.sendSms(data)
            }
            3 -> {
                val data = value as String
                fragment.sendSms(data)
            }
            else -> {
                val data = value as ContactEntry?
                fragment.contact = data
                // A null entry leaves the screen by back dispatch; otherwise the entry stored
                // above is bound.
                if (data == null) {
                    fragment.activity?.onBackPressedDispatcher?.onBackPressed()
                } else {
                    fragment.bindContact(data)
                }
            }
        }

    }
}
