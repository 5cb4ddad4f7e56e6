package listener

import app.contact.model.ContactWithDetails
import result.ContactResultListener

/**
 * The contact picker's row listener (TaggedDelegate kind 25: a tap picks the contact) and the fake
 * call's chosen caller (refreshContact).
 */
interface ContactPickListener : ContactResultListener {
    fun setContact(contact: ContactWithDetails)

    /** A long press on a row; the picker does nothing with it. */
    fun onContactClear(contact: ContactWithDetails?)

    /** Shows [existingContactWithDetails] as the chosen caller. */
    fun refreshContact(existingContactWithDetails: ContactWithDetails?)

    override fun onContactClicked(contact: ContactWithDetails) = setContact(contact)

    override fun openContactDetail(contact: ContactWithDetails?) = onContactClear(contact)
}
