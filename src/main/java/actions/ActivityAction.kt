package actions

import androidx.room.util.performSuspending
import app.contact.data.ContactQuery
import app.contact.dialog.ContactPickerSource
import app.contact.model.ContactWithDetails
import com.fensanor.contact.icontact.MainActivity
import kotlinx.coroutines.runBlocking
import telephony.NumberUtils
import telephony.TelephonyUtils

/**
 * The contact picker's source for the activity (kind 6: a new favorite): the contacts of the
 * app's database, sorted as the contacts tab sorts them, read once when first asked for (the
 * picker asks off the main thread). A pick goes to [callback].
 */
class ActivityAction(
    val kind: Int,
    val activity: MainActivity,
    val callback: (ContactWithDetails) -> Unit,
) : ContactPickerSource {

    @Suppress("UNCHECKED_CAST")
    override val contacts: List<ContactWithDetails> by lazy {
        val dao = TelephonyUtils.getContactDao(activity)
        val all: Any? = runBlocking { performSuspending(dao.database, true, false, ContactQuery(0, dao)) }
        (all as List<ContactWithDetails>).sorted()
    }

    override fun contactsIndex(text: String): List<ContactWithDetails> {
        val noAccent = NumberUtils.stripAccents(text) == text
        return contacts.filter { it.matches(text, noAccent) }
    }

    override fun onContactSelected(contact: ContactWithDetails) {
        callback(contact)
    }
}
