package app.contact.entry

import app.contact.model.CallLogGroup
import app.contact.model.ContactWithDetails

/**
 * What the contact details screen shows: a contact, a call-log group (a bare number from
 * Recents), or both.
 */
data class ContactEntry(val contact: ContactWithDetails?, val callLogGroup: CallLogGroup?) {

    val callLog: CallLogGroup? get() = callLogGroup

    /** The photo that stands for the entry. */
    fun photoUri(): String? = contact?.names?.firstOrNull()?.photoUri ?: callLogGroup?.photoUri
}
