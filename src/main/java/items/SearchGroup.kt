package items

import app.contact.model.ContactWithDetails

/** The contacts that matched a query, searched by number or by name, for See all. */
data class SearchGroup(val isNumber: Boolean, val query: String, val contacts: List<ContactWithDetails>)
