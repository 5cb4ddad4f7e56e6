package app.contact.model

/**
 * A row of the `contact` table: a device contact's id, the parent of its detail rows. Callers read
 * it as id and under its column name, contactId.
 */
data class Contact(val id: Long) {
    val contactId: Long get() = id
}
