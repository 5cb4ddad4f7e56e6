package listeners

import app.contact.model.ContactWithDetails

/** Told of a long-pressed row of a contact list (ItemLongClickListener); lists without a card ignore it. */
interface ContactDetailListener {
    fun openContactDetail(contact: ContactWithDetails?) {}
}
