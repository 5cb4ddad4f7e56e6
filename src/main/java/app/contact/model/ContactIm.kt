/*
 * Holds one IM row for a raw contact and its contact, with account name and type, a value string,
 * an integer type and a label. equals, hashCode and toString all read the same eight fields, so
 * equal objects always produce equal hashes.
 */
package app.contact.model

class ContactIm(
    val id: Long,
    val rawContactId: Long,
    val contactId: Long,
    val accountName: String,
    val accountType: String,
    val value: String,
    val type: Int,
    val label: String
) {
    /**
     * Short-circuits on identity, rejects other classes, then compares each field in declaration
     * order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactIm) return false
        if (this.id != other.id) return false
        if (this.rawContactId != other.rawContactId) return false
        if (this.contactId != other.contactId) return false
        if (this.accountName != other.accountName) return false
        if (this.accountType != other.accountType) return false
        if (this.value != other.value) return false
        if (this.type != other.type) return false
        if (this.label != other.label) return false
        return true
    }

    override fun hashCode(): Int {
        // Seeds with the hash of id and folds in each later field after multiplying by 31; id 0
        // and rawContactId 7 give 7 at the second step.
        var result = id.hashCode()
        result = 31 * result + rawContactId.hashCode()
        result = 31 * result + contactId.hashCode()
        result = 31 * result + accountName.hashCode()
        result = 31 * result + accountType.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + label.hashCode()
        return result
    }

    override fun toString(): String {
        return "IM(" +
            "id=$id, " +
            "rawContactId=$rawContactId, " +
            "contactId=$contactId, " +
            "accountName=$accountName, " +
            "accountType=$accountType, " +
            "value=$value, " +
            "type=$type, " +
            "label=$label" +
        ")"
    }
}
