/*
 * Serves every button on the contact detail screen, with the constructor's mode choosing the
 * button: email, block, open or add contact, call back, back, full history, system edit, share,
 * and the number pickers. Most branches read the fragment's current entry, which has a saved
 * contact part, a call log part, or both. From there each branch goes to a dialog, an intent, the
 * activity, a coroutine task or a DetailCallback. Several branches dereference fragment.contact
 * with !!, so they throw unless an entry has been bound.
 */
package app.contact.ui

import android.content.ActivityNotFoundException
import android.content.ContentUris
import android.content.Intent
import android.provider.ContactsContract
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.delegate.MultiDelegate
import app.task.FragmentTask
import app.util.ActionHandler
import app.contact.dialog.DeleteConfirmDialog
import app.contact.dialog.EmailPickerDialog
import com.fensanor.contact.icontact.MainActivity
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.ui.AllHistoryActivity
import kotlinx.coroutines.launch
import telephony.showErrorToast
import telephony.startActivitySafely

class DetailClickListener(private val detailFragment: ContactInfoFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment = detailFragment
        when (mode) {
            0 -> {
                val callback = DetailCallback(fragment, 0)
                val info = fragment.contact!!
                val contact = info.contact
                if (contact != null) {
                    val emails = contact.emails
                    // One address goes straight to the callback. Several open EmailPickerDialog,
                    // which reports the chosen address through ActionHandler code 6. No addresses,
                    // or no saved contact, send null, so the callback does nothing.
                    if (emails.size == 1) {
                        val emailAddr = emails.first().value
                        callback(emailAddr)
                    } else {
                        if (emails.size > 1) {
                            EmailPickerDialog(fragment.binding.addressText.context, contact.emails, ActionHandler(callback, 6)).show()
                        } else {
                            callback(null)
                        }
                    }
                } else {
                    callback(null)
                }
            }
            1 -> {
                // An unblocked contact gets a confirmation dialog whose result goes to
                // MultiDelegate code 19. An already blocked one skips confirmation and launches
                // FragmentTask with FragmentAction mode 1 in lifecycleScope, tied to the
                // fragment's lifecycle.
                if (!fragment.blocked) {
                    val message = fragment.getString(R.string.block_content)
                    val dialog = DeleteConfirmDialog(fragment.binding.addressText.context, message, R.string.block_contact, MultiDelegate(fragment, 19))
                    dialog.show()
                } else {
                    val action = FragmentAction(fragment, 1)
                    fragment.lifecycleScope.launch(block = FragmentTask(action, fragment, null, 6))
                }
            }
            2 -> {
                val info = fragment.contact!!
                val contact = info.contact
                val callLog = info.callLog
                // A saved contact opens in the activity's contactInfo view after inactive nav tabs
                // are disabled. An entry that has only a call log launches the system
                // insert-or-edit screen, prefilled with the number of the first call, so the log
                // must hold at least one call.
                if (contact != null) {
                    val activity = fragment.activity
                    if (activity is MainActivity) {
                        val contactView = activity.contactInfo
                        activity.disableInactiveNavTabs()
                        contactView.value.contact = contact
                        contactView.value.showAnimated()
                    }
                } else if (callLog != null) {
                    val intent = Intent().apply {
                        action = Intent.ACTION_INSERT_OR_EDIT
                        type = ContactsContract.Contacts.CONTENT_ITEM_TYPE
                        putExtra(ContactsContract.Intents.Insert.PHONE, callLog.calls[0].number)
                    }
                    fragment.context?.startActivitySafely(intent)
                }
            }
            3 -> {
                val info = fragment.contact!!
                val activity = fragment.activity
                val callLog = info.callLog
                if (callLog != null) {
                    if (activity is MainActivity) {
                        // Only call log entries can be called from here; the let skips a first
                        // call whose number is null.
                        callLog.calls[0].number?.let { activity.call(it) }
                    }
                }
            }
            4 -> {
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
            5 -> {
                val phoneNumbers = mutableListOf<String>()
                var summary: String? = null
                // Numbers come from all of a saved contact's normalized phone numbers, so two
                // numbers give a two-element array. Without a saved contact they come from the
                // first call in the log, if it has a number. The title is the display name or the
                // log's number.
                val info = fragment.contact
                if (info != null) {
                    val callLog = info.callLog
                    val contact = info.contact
                    if (contact != null) {
                        val format = contact.phoneNumbers.map { it.normalizedNumber }
                        phoneNumbers.addAll(format)
                        summary = contact.displayName
                    } else {
                        if (callLog != null) {
                            val number = callLog.calls.firstOrNull()?.number
                            if (number != null) {
                                phoneNumbers.add(number)
                            }
                            summary = callLog.number
                        }
                    }
                }
                // With no numbers found, an error toast is shown and AllHistoryActivity is not
                // started.
                if (phoneNumbers.isEmpty()) {
                    fragment.context?.showErrorToast()
                } else {
                    val ctx = fragment.context
                    val intent = Intent(ctx, AllHistoryActivity::class.java).apply {
                        val data = phoneNumbers.toTypedArray()
                        putExtra("data_number", data)
                        // The "phone" extra is added only for a non-empty title.
                        if (!summary.isNullOrEmpty()) {
                            putExtra("phone", summary)
                        }
                    }
                    fragment.startActivity(intent)
                }
            }
            6 -> {
                // Set before the editor launches; both !! require a saved contact. The
                // finishActivityOnSaveCompleted extra asks the contacts editor to return once
                // saving is done, and any other exception shows the same toast.
                fragment.wasShown = true
                val context = view.context
                val contact = fragment.contact!!.contact!!
                val id = contact.contact.id
                try {
                    val intent = Intent(Intent.ACTION_EDIT).apply {
                        val uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id)
                        data = uri
                        putExtra("finishActivityOnSaveCompleted", true)
                    }
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(context, R.string.no_app_found, Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    Toast.makeText(context, R.string.no_app_found, Toast.LENGTH_SHORT).show()
                }
            }
            7 -> {
                val activity = fragment.activity
                if (activity is MainActivity) {
                    val contact = fragment.contact
                    val details = contact?.contact
                    // This first summary is used only to test for null. The branch below computes
                    // it again from the same entry, and its !! depends on that second result
                    // matching this one.
                    val string = when {
                        contact == null -> null
                        details != null -> details.toSummary()
                        else -> contact.callLog?.toSummary()
                    }
                    if (string !== null) {
                        val entry = fragment.contact!!
                        val entryDetails = entry.contact
                        val content = when {
                            entryDetails != null -> entryDetails.toSummary()
                            else -> entry.callLog?.toSummary()
                        }!!
                        val intent = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, content)
                        }
                        activity.startActivity(intent)

                    }
                }
            }
            8 -> {
                // Mode 8 pairs with DetailCallback mode 3 and mode 9 with mode 2, both through
                // pickNumber(false). Any other mode uses pickNumber(true) with mode 1, which sends
                // through the activity.
                val callback = DetailCallback(fragment, 3)
                fragment.pickNumber(false, callback)
            }
            9 -> {
                val callback = DetailCallback(fragment, 2)
                fragment.pickNumber(false, callback)
            }
            else -> {
                val callback1 = DetailCallback(fragment, 1)
                fragment.pickNumber(true, callback1)
            }
        }

    }
}
