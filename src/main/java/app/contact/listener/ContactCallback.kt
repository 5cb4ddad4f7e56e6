package app.contact.listener

import app.contact.model.ContactWithDetails
import result.ContactResultListener

/** A contact list's listener that names a tapped row onContactSelected (ActionDispatcher). */
interface ContactCallback : ContactResultListener {
    fun onContactSelected(contact: ContactWithDetails)

    override fun onContactClicked(contact: ContactWithDetails) = onContactSelected(contact)
}
