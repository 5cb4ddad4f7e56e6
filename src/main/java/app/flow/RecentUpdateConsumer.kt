package app.flow

import app.contact.model.CallLogGroup
import app.contact.model.ContactWithDetails
import app.contact.ui.ContactSearchFragment
import app.contact.ui.RecentsFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * The app's flow collectors, merged under one name: [kind] picks what each emitted value does to
 * [target]. Kind 4: the Recents tab (RecentsFragment) gets the call-log groups, newest first.
 */
class RecentUpdateConsumer(private val target: Any?, private val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            4 -> {
                val fragment = target as RecentsFragment
                val adapter = fragment.adapter
                @Suppress("UNCHECKED_CAST")
                val groups = value as List<CallLogGroup>
                adapter.recents.clear()
                adapter.recents.addAll(groups)
                // The shown rows start over, so groups gone from the log leave the list too;
                // setSelectAll then shows all of them or only the missed ones.
                adapter.selector.clear()
                adapter.setSelectAll(adapter.selectAll)
                fragment.updateEmptyState()
            }
            // Kind 5: the keypad's "more" screen (ContactSearchFragment) searches the new contacts.
            5 -> {
                val fragment = target as ContactSearchFragment
                @Suppress("UNCHECKED_CAST")
                val contacts = value as List<ContactWithDetails>
                fragment.contacts.clear()
                fragment.contacts.addAll(contacts)
                fragment.updateSearchResults()
            }
        }
    }
}
