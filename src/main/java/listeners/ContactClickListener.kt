package listeners

import app.contact.model.ContactWithDetails
import result.ContactResultListener

/** A contact list's listener that names a tapped row onContactSelected. */
interface ContactClickListener : ContactResultListener {
    fun onContactSelected(contact: ContactWithDetails)

    override fun onContactClicked(contact: ContactWithDetails) = onContactSelected(contact)
}
