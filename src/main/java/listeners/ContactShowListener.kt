package listeners

import app.contact.model.ContactWithDetails
import listener.ItemSearchResult

/**
 * MultiDelegate's form of ItemSearchResult (kind 23, the search screen's contact rows): its
 * showContact is the row's call icon.
 */
interface ContactShowListener : ItemSearchResult {
    fun showContact(contact: ContactWithDetails)

    override fun shareContact(contact: ContactWithDetails) = showContact(contact)
}
