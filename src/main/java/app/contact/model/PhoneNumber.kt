/*
 * A contact's phone entry: raw and normalized number, type, label, primary flag and owning
 * account.
 */
package app.contact.model

data class PhoneNumber(
    val id: Long,
    val rawContactId: Long,
    val contactId: Long,
    val accountName: String,
    val accountType: String,
    val value: String,
    val type: Int,
    val label: String,
    val normalizedNumber: String,
    val isPrimary: Boolean
)
