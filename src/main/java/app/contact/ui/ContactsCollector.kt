package app.contact.ui

import app.contact.model.ContactWithDetails
import kotlinx.coroutines.flow.FlowCollector
import telephony.setVisible

/**
 * The app's flow collectors, by kind: 1 takes the contacts into the Contacts tab,
 * keeping the typed filter, and shows the empty text when there are none.
 */
class ContactsCollector(private val target: Any, private val kind: Int) : FlowCollector<List<ContactWithDetails>> {
    override suspend fun emit(value: List<ContactWithDetails>) {
        val fragment = target as ContactFragment
        fragment.adapter.updateContacts(fragment.binding.search.getTextSearch(), value)
        fragment.binding.empty.setVisible(value.isEmpty())
    }
}
