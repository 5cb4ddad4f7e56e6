package listener

import app.contact.model.ContactWithDetails

/**
 * What a contact row of a search list reports (LayoutItemSearch through SearchClickListener, and
 * LayoutFiveNumber's See all): the row opens the contact, its icon calls the number that matches
 * the query, See all lists every match of one list (primary: the number matches).
 */
interface ItemSearchResult {
    fun onContactSelected(contact: ContactWithDetails)

    fun shareContact(contact: ContactWithDetails)

    fun onSendContacts(primary: Boolean)
}
