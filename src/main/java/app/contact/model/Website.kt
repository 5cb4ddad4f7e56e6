/*
 * A contact's website address, tied to its raw contact and account.
 */
package app.contact.model

data class Website(
    val id: Long,
    val rawContactId: Long,
    val contactId: Long,
    val accountName: String,
    val accountType: String,
    val web: String
)
