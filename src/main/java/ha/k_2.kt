package ha

import app.contact.model.ContactWithDetails
import app.contact.ui.ContactFragment
import kotlinx.coroutines.flow.FlowCollector
import telephony.setVisible

/**
 * R8's name for the app's flow collectors, by kind: 1 takes the contacts into the Contacts tab,
 * keeping the typed filter, and shows the empty text when there are none.
 */
class k_2(private val target: Any, private val kind: Int) : FlowCollector<List<ContactWithDetails>> {
    override suspend fun emit(value: List<ContactWithDetails>) {
        val fragment = target as ContactFragment
        fragment.adapter.updateContacts(fragment.binding.search.getTextSearch(), value)
        fragment.binding.empty.setVisible(value.isEmpty())
    }
}
