package app.contact.listener

import app.contact.model.ContactWithDetails

/** Told that a contact left a list. */
interface ContactRemovedListener {
    fun onContactRemoved(contact: ContactWithDetails)
}
