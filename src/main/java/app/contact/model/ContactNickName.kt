/*
 * Holds one nickname row for a raw contact and its contact, with the owning account's name and
 * type. equals, hashCode and toString all use the same six fields, so equal instances hash alike.
 */
package app.contact.model

class ContactNickName(
    val id: Long,
    val rawContactId: Long,
    val contactId: Long,
    val accountName: String,
    val accountType: String,
    val nickName: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactNickName) return false
        if (this.id != other.id) return false
        if (this.rawContactId != other.rawContactId) return false
        if (this.contactId != other.contactId) return false
        if (this.accountName != other.accountName) return false
        if (this.accountType != other.accountType) return false
        if (this.nickName != other.nickName) return false
        return true
    }

    /**
     * Starts from id and multiplies by 31 before adding each next field; for id 3 and rawContactId
     * 4 the running value is 31 * 3 + 4 = 97.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + rawContactId.hashCode()
        result = 31 * result + contactId.hashCode()
        result = 31 * result + accountName.hashCode()
        result = 31 * result + accountType.hashCode()
        result = 31 * result + nickName.hashCode()
        return result
    }

    override fun toString(): String {
        return "NickName(" +
            "id=$id, " +
            "rawContactId=$rawContactId, " +
            "contactId=$contactId, " +
            "accountName=$accountName, " +
            "accountType=$accountType, " +
            "nickName=$nickName" +
        ")"
    }
}
