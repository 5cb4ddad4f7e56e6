/*
 * One contact's company and job position, tied to its raw contact and account.
 */
package app.contact.model

data class Organization(
    val id: Long,
    val rawContactId: Long,
    val contactId: Long,
    val accountName: String,
    val accountType: String,
    val company: String,
    val jobPosition: String
)
