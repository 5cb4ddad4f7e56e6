package listener

import app.contact.model.ContactWithDetails

/** Told of a tapped row of a contact list (ActionClickListener kind 5). */
interface ContactChooser {
    fun onContactClicked(contact: ContactWithDetails)
}
