package app.contact.ui

import androidx.lifecycle.lifecycleScope
import app.contact.listener.DialogListener
import app.contact.model.ContactWithDetails
import app.contact.util.ContactUtils
import app.contacts.ContactOperation
import app.fragment.util.deleteContactData
import com.fensanor.contact.icontact.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import telephony.TelephonyUtils

/**
 * A confirmed deletion, by [kind]: 5 deletes the contact [payload] (from the quick-action card)
 * from the Contacts list, from the device and from the app's database.
 */
class DeleteConfirmListener(val kind: Int, val activity: MainActivity, val payload: Any?) : DialogListener {
    override fun onResumeUi() {
        val contact = payload as ContactWithDetails
        (activity.baseSearchFragment as? ContactFragment)?.adapter?.removeContact(contact)
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val deleted = ContactOperation(0, ContactUtils.INSTANCE, arrayListOf(contact), activity).run() as Boolean
            // The app's copy goes too, so the list does not bring the contact back before the next sync.
            if (deleted) TelephonyUtils.getContactDao(activity).deleteContactData(listOf(contact.contact.id))
        }
    }
}
