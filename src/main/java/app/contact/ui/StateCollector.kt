package app.contact.ui

import app.contact.entry.ContactEntry
import app.contact.model.ContactWithDetails
import app.contact.model.FavoriteWithName
import app.contact.model2.ContactItemFavorite
import kotlinx.coroutines.flow.FlowCollector

/**
 * What the details screen ([fragment]) does with the view model's flows. Kind 0, the contacts:
 * the shown contact is bound again from its new copy (after Edit the sync brings the changes).
 * Kind 1, the favorites: the stars of the numbers and emails follow them.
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
                val updated = ContactEntry(fresh, entry.callLogGroup)
                fragment.contact = updated
                fragment.bindContact(updated)
            }
            else -> {
                fragment.favorites = list.mapNotNull {
                    when (it) {
                        is FavoriteWithName -> it.favorite
                        is ContactItemFavorite -> it
                        else -> null
                    }
                }
                fragment.binding.lPhone.updateFavorites(fragment.favorites)
                fragment.binding.lEmail.updateFavorites(fragment.favorites)
            }
        }
    }
}
