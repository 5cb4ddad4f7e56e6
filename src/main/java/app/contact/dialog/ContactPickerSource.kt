package app.contact.dialog

import app.contact.model.ContactWithDetails

/** What the contact picker (ContactPickerDialog mode 0) lists, and whom it tells of the pick. */
interface ContactPickerSource {
    /** Every contact, in the list's order. */
    val contacts: List<ContactWithDetails>

    /** The contacts that match the search [text]. */
    fun contactsIndex(text: String): List<ContactWithDetails>

    fun onContactSelected(contact: ContactWithDetails)
}
