package app.contact.sort

import app.contact.data.StatementAction
import app.contact.model.ContactWithDetails

/** A sort key of a contact: the value of StatementAction of the same [kind] (2: the name's length). */
class ContactSortKey(private val kind: Int) : (ContactWithDetails) -> Comparable<*>? {
    override fun invoke(contact: ContactWithDetails): Comparable<*>? =
        StatementAction(kind).invoke(contact) as Comparable<*>?
}
