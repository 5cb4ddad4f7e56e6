package app.contact.dialog

import app.adapter.ContactListAdapter
import app.contact.data.ContactQuery
import app.contact.model.ContactWithDetails
import androidx.room.util.performSuspending
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import telephony.TelephonyUtils

/**
 * Suspend block of [ContactPickerDialog]: type 0 queries the contacts database,
 * any other type runs that query on a background dispatcher and shows the result in the list.
 */
class DialogDataCoroutine(val dialog: ContactPickerDialog, val type: Int) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Type 0 only returns the query result and touches no views.
        if (this.type == 0) {
            val dao = TelephonyUtils.getContactDao(this.dialog.binding.root.context)
            return performSuspending(dao.database, true, false, ContactQuery(0, dao))
        }
        // The nested type 0 block performs the query. Its result must be a List, or the cast
        // throws.
        val list = withContext(Dispatchers.IO, DialogDataCoroutine(this.dialog, 0)) as List<*>
        (this.dialog.numberBinding as ContactListAdapter).updateContacts("", list as List<ContactWithDetails>)
        return Unit
    }
}
