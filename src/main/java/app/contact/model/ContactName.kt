/*
 * Holds the name parts of one raw contact together with its account, photo and thumbnail URIs,
 * ringtone and poster path. Every field but id has a default, so a caller can build one from an id
 * alone and fill in only what it knows. Equality, hashing and text output cover all fourteen
 * fields.
 */
package app.contact.model

/**
 * Ids default to 0 and text fields to empty strings. Only ringtone may be null, yet its default is
 * an empty string, so ContactName(5) and ContactName(5, ringtone = null) are not equal.
 */
class ContactName(
    val id: Long,
    val rawContactId: Long = 0,
    val contactId: Long = 0,
    val accountName: String = "",
    val accountType: String = "",
    val prefix: String = "",
    val firstName: String = "",
    val middleName: String = "",
    val surname: String = "",
    val suffix: String = "",
    val photoUri: String = "",
    val thumbnailUri: String = "",
    val ringtone: String? = "",
    val pathPoster: String = ""
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactName) return false
        if (this.id != other.id) return false
        if (this.rawContactId != other.rawContactId) return false
        if (this.contactId != other.contactId) return false
        if (this.accountName != other.accountName) return false
        if (this.accountType != other.accountType) return false
        if (this.prefix != other.prefix) return false
        if (this.firstName != other.firstName) return false
        if (this.middleName != other.middleName) return false
        if (this.surname != other.surname) return false
        if (this.suffix != other.suffix) return false
        if (this.photoUri != other.photoUri) return false
        if (this.thumbnailUri != other.thumbnailUri) return false
        // Kotlin's != is null-safe, so two null ringtones compare equal, while null against an
        // empty string does not.
        if (this.ringtone != other.ringtone) return false
        if (this.pathPoster != other.pathPoster) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + rawContactId.hashCode()
        result = 31 * result + contactId.hashCode()
        result = 31 * result + accountName.hashCode()
        result = 31 * result + accountType.hashCode()
        result = 31 * result + prefix.hashCode()
        result = 31 * result + firstName.hashCode()
        result = 31 * result + middleName.hashCode()
        result = 31 * result + surname.hashCode()
        result = 31 * result + suffix.hashCode()
        result = 31 * result + photoUri.hashCode()
        result = 31 * result + thumbnailUri.hashCode()
        // A null ringtone contributes 0, which keeps hashCode defined and consistent with equals
        // when no ringtone is set.
        result = 31 * result + (ringtone?.hashCode() ?:
            0)
        result = 31 * result + pathPoster.hashCode()
        return result
    }

    /**
     * A null ringtone prints as the word null.
     */
    override fun toString(): String {
        return "Name(" +
            "id=$id, " +
            "rawContactId=$rawContactId, " +
            "contactId=$contactId, " +
            "accountName=$accountName, " +
            "accountType=$accountType, " +
            "prefix=$prefix, " +
            "firstName=$firstName, " +
            "middleName=$middleName, " +
            "surname=$surname, " +
            "suffix=$suffix, " +
            "photoUri=$photoUri, " +
            "thumbnailUri=$thumbnailUri, " +
            "ringtone=$ringtone, " +
            "pathPoster=$pathPoster" +
        ")"
    }
}
