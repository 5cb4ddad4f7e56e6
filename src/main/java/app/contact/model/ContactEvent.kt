/*
 * Holds one event entry of a contact, with its row ids and account, and gives it field-by-field
 * equality, a matching hash and a labelled text form.
 */
package app.contact.model

/**
 * There is no label field, so equality covers the seven fields alone.
 */
class ContactEvent(
    val id: Long,
    val rawContactId: Long,
    val contactId: Long,
    val accountName: String,
    val accountType: String,
    val value: String,
    val type: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null and every other type return false here, so the comparisons below read the other
        // object as a ContactEvent.
        if (other !is ContactEvent) return false
        if (this.id != other.id) return false
        if (this.rawContactId != other.rawContactId) return false
        if (this.contactId != other.contactId) return false
        if (this.accountName != other.accountName) return false
        if (this.accountType != other.accountType) return false
        if (this.value != other.value) return false
        if (this.type != other.type) return false
        return true
    }

    /**
     * This mixes exactly the fields compared in equals. Keep both lists in step when adding a
     * field.
     */
    override fun hashCode(): Int {
        // Each step multiplies the running result by 31 and adds the next field's hash, wrapping
        // on Int overflow; for id 1 and rawContactId 2 the result goes 1, then 31 * 1 + 2 = 33.
        var result = id.hashCode()
        result = 31 * result + rawContactId.hashCode()
        result = 31 * result + contactId.hashCode()
        result = 31 * result + accountName.hashCode()
        result = 31 * result + accountType.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        // The text starts with the name Event, and the fields follow in constructor order.
        return "Event(" +
            "id=$id, " +
            "rawContactId=$rawContactId, " +
            "contactId=$contactId, " +
            "accountName=$accountName, " +
            "accountType=$accountType, " +
            "value=$value, " +
            "type=$type" +
        ")"
    }
}
