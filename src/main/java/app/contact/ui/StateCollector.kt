package app.contact.ui

import app.contact.entry.ContactEntry
import app.contact.model.CallLogGroup
import app.contact.model.ContactWithDetails
import app.contact.model.FavoriteWithName
import kotlinx.coroutines.flow.FlowCollector

/**
 * What the details screen ([fragment]) does with the view model's flows. Kind 0, the contacts:
 * the shown contact is bound again from its new copy (after Edit the sync brings the changes).
 * Kind 1, the call-log groups: a shown call-log group is bound again from the group that now holds
 * its calls (a new call with the number may join it). Kind 2, the favorites: the stars of the
 * numbers and emails follow them.
 */
class StateCollector(private val fragment: ContactInfoFragment, private val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val list = value as? List<*> ?: return
        when (kind) {
            0 -> {
                val entry = fragment.contact ?: return
                val id = entry.contact?.contact?.id ?: return
                val fresh = list.filterIsInstance<ContactWithDetails>().firstOrNull { it.contact.id == id } ?: return
                if (fresh == entry.contact) return
                rebind(ContactEntry(fresh, entry.callLogGroup))
            }
            1 -> {
                val entry = fragment.contact ?: return
                val shown = entry.callLogGroup ?: return
                val first = shown.calls.firstOrNull()?.id ?: return
                val now = list.filterIsInstance<CallLogGroup>().firstOrNull { group -> group.calls.any { it.id == first } } ?: return
                if (now.calls == shown.calls) return
                rebind(ContactEntry(entry.contact, now))
            }
            else -> {
                fragment.favorites = list.filterIsInstance<FavoriteWithName>().map { it.favorite }
                fragment.binding.lPhone.updateFavorites(fragment.favorites)
                fragment.binding.lEmail.updateFavorites(fragment.favorites)
            }
        }
    }

    private fun rebind(entry: ContactEntry) {
        fragment.contact = entry
        fragment.bindContact(entry)
    }
}
