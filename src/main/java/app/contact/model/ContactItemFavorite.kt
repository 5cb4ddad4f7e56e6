/*
 * Holds one favorite entry: its own id, the contact it points to, a value, an integer type and a
 * mutable position; equality, hashing and text output all use these five fields.
 */
package app.contact.model

/**
 * Because position is a var that feeds equals and hashCode, changing it while the object is in a
 * hash set or is a map key leaves it filed under a stale hash.
 */
class ContactItemFavorite(
    val id: Long,
    val contactId: Long,
    val value: String,
    val type: Int,
    var position: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactItemFavorite) return false
        if (this.id != other.id) return false
        if (this.contactId != other.contactId) return false
        if (this.value != other.value) return false
        if (this.type != other.type) return false
        if (this.position != other.position) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + contactId.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + type
        result = 31 * result + position
        return result
    }

    override fun toString(): String {
        return "ItemFavorite(" +
            "id=$id, " +
            "contactId=$contactId, " +
            "value=$value, " +
            "type=$type, " +
            "pos=$position" +
        ")"
    }
}
