package app.contact.ui

import app.contact.dialog.ContactPickerDialog
import app.contact.model.ContactWithDetails

/**
 * The contact picked for a new favorite (kind 0): opens the picker of its kind and number, whose
 * choice ListActionHandler kind 0 adds to the favorites.
 */
class FavoritePickCallback(val fragment: FavoritesFragment, val kind: Int) : (ContactWithDetails) -> Unit {
    override fun invoke(contact: ContactWithDetails) {
        val dialog = ContactPickerDialog(contact, ListActionHandler(fragment, 0))
        dialog.show(fragment.parentFragmentManager, "PickNumber")
    }
}
