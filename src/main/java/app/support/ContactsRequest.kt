package app.support

import app.contact.model.ContactWithDetails

/** A See all request: the matches of a query, searched by number (isNumber) or by name. */
data class ContactsRequest(val contacts: List<ContactWithDetails>, val query: String, val isNumber: Boolean)
