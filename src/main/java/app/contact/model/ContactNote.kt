/*
 * Holds the free-text note of one raw contact with its contact id and the owning account's name
 * and type. The three overrides agree on all six fields, so instances made from the same values
 * match in hash-based collections.
 */
package app.contact.model

class ContactNote(
    val id: Long,
    val rawContactId: Long,
    val contactId: Long,
    val accountName: String,
    val accountType: String,
    val note: String
) {
    /**
     * Returns early on the same reference, on an argument that is not a ContactNote, or on the
     * first unequal field, and compares the note text last.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactNote) return false
        if (this.id != other.id) return false
        if (this.rawContactId != other.rawContactId) return false
        if (this.contactId != other.contactId) return false
        if (this.accountName != other.accountName) return false
        if (this.accountType != other.accountType) return false
        if (this.note != other.note) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + rawContactId.hashCode()
        result = 31 * result + contactId.hashCode()
        result = 31 * result + accountName.hashCode()
        result = 31 * result + accountType.hashCode()
        result = 31 * result + note.hashCode()
        return result
    }

    override fun toString(): String {
        return "Note(" +
            "id=$id, " +
            "rawContactId=$rawContactId, " +
            "contactId=$contactId, " +
            "accountName=$accountName, " +
            "accountType=$accountType, " +
            "note=$note" +
        ")"
    }
}
