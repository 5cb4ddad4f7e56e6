package app.contact.ui

import app.contact.model.CallLogGroup
import app.contact.model.ContactWithDetails
import kotlinx.coroutines.flow.FlowCollector

/**
 * Takes each list a stream of MainViewModel sends the search screen, by [kind]: 0 the contacts,
 * 1 the call-log groups. The list replaces the screen's copy and the current query is applied
 * again.
 */
class SearchFlowCollector(private val fragment: SearchFragment, private val kind: Int) : FlowCollector<List<*>> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: List<*>) {
        when (kind) {
            0 -> fragment.contacts.apply {
                clear()
                addAll(value as List<ContactWithDetails>)
            }
            else -> fragment.recentItems.apply {
                clear()
                addAll(value as List<CallLogGroup>)
            }
        }
        fragment.applyQuery(fragment.query)
    }
}
