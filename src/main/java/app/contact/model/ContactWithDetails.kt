/*
 * Holds one contact with all of its detail rows and gives it a display name, text search and a
 * sort order. The display name comes from the first name row, then falls back to the organization,
 * the first email and the first phone number. compareTo passes to compareWith, which reads the
 * shared companion sortKey on each call to pick the field. compareNames handles contacts with no
 * name and breaks ties. sortKey and familyFirst are shared by every instance, so set them before
 * sorting or constructing, because displayName is fixed when the object is built.
 */
package app.contact.model

import android.provider.ContactsContract.CommonDataKinds
import android.telephony.PhoneNumberUtils
import com.fensanor.contact.icontact.item.ItemNumber
import telephony.stripAccents

data class ContactWithDetails(
    val contact: Contact,
    val names: List<ContactName>,
    val address: List<ContactAddress>,
    val emails: List<ContactEmail>,
    val events: List<ContactEvent>,        // e.g. anniversary, birthday
    val ims: List<ContactIm>,
    val phoneNumbers: List<PhoneNumber>,
    val organizations: List<Organization>, // job, company
    val nickNames: List<ContactNickName>,
    val websites: List<Website>,
    val notes: List<ContactNote>,
) : Comparable<ContactWithDetails> {
    /**
     * Computed once, with familyFirst as it is at construction; a later change to familyFirst
     * shows only through getDisplayName().
     */
    @get:JvmName("displayName") val displayName = this.getDisplayName()

    init {
        val birdays: MutableList<ContactEvent> = ArrayList()

        for (birthdayMaybe in events) {
            if (birthdayMaybe.type == CommonDataKinds.Event.TYPE_BIRTHDAY) {
                birdays.add(birthdayMaybe)
            }
        }

        var bdayy = birdays.map { it.value }

        bdayy = bdayy.sorted()

        val annivTemp: MutableList<ContactEvent> = ArrayList()

        for (annivMaybe in events) {
            if (annivMaybe.type == CommonDataKinds.Event.TYPE_ANNIVERSARY) {
                annivTemp.add(annivMaybe)
            }
        }

        var awniv = annivTemp.map { it.value }

        awniv = awniv.sorted()

    }

    /**
     * Returns true as soon as any phone number passes one of the four tests below; empty text or
     * no phone numbers gives false.
     */
    fun matchesText(text: String): Boolean {

        if (text.isNotEmpty()) {
            if (this.phoneNumbers.isNotEmpty()) {

                for (phone in this.phoneNumbers) {

                    // The tests are a loose phone-number comparison, a case-sensitive substring of
                    // the raw value, a substring of the stored normalized number and a substring
                    // of the raw value normalized now.
                    val ok = PhoneNumberUtils.compare(
                        phone.normalizedNumber,
                        text
                    ) || phone.value.contains(
                        text,
                        ignoreCase = false
                    ) || phone.normalizedNumber.contains(
                        text
                    ) || PhoneNumberUtils
                            .normalizeNumber(phone.value).contains(text)

                    if (ok) return true

                }
            }
        }

        return false
    }

    /**
     * sortKey 128, 256, 512 and 65536 compare first name, middle name, surname and display name,
     * with accents stripped, through compareNames.
     */
    fun compareWith(other: ContactWithDetails): Int {
        val firstName = this.getStructuredName()

        val sortResult = when (sortKey) {
            128 -> {
                this.compareNames(
                    firstName.firstName.stripAccents(),
                    other.getStructuredName().firstName.stripAccents(),
                    other
                )
            }

            256 -> {
                this.compareNames(
                    firstName.middleName.stripAccents(),
                    other.getStructuredName().middleName.stripAccents(),
                    other
                )
            }

            512 -> {
                this.compareNames(
                    firstName.surname.stripAccents(),
                    other.getStructuredName().surname.stripAccents(),
                    other
                )
            }

            65536 -> {
                this.compareNames(
                    this.displayName.stripAccents(),
                    other.displayName.stripAccents(),
                    other
                )
            }

            else -> {

                // Reached for sortKey 0, 1024 and any other value, so these order by contact id;
                // 1024 then negates, for example ids 3 and 7 give -1, then 1.
                val first = this.contact.id
                val second = other.contact.id

                when {
                    first < second -> -1
                    first == second -> 0
                    else -> 1
                }
            }

        }

        // 1024 reverses the order
        return if (sortKey == 1024) sortResult * -1 else sortResult
    }

    /**
     * sa and sb are the chosen sort strings; when one is empty it is replaced by the organization
     * text, or else the first email, so nameless contacts still sort by something visible.
     */
    fun compareNames(
        sortA: String,
        sortB: String,
        other: ContactWithDetails
    ): Int {
        var sa = sortA
        var sb = sortB

        val thisName = this.getStructuredName()

        // This side is replaced only when sa is empty and all three name parts are empty too.
        if (sa.isEmpty() && thisName.firstName.isEmpty() && thisName.middleName.isEmpty() && thisName.surname.isEmpty()) {

            val thisOrganization = this.getOrganizationText()

            if (thisOrganization.isNotEmpty()) {
                sa = thisOrganization.stripAccents()
            } else if (this.emails.isNotEmpty()) {
                sa = this.emails.first().value
            }
        }

        // The other side is checked on sb first, then on its three name parts, so a contact with
        // only a middle name keeps an empty sb.
        if (sb.isEmpty()) {
            val otherName = other.getStructuredName()

            if (otherName.firstName.isEmpty() && other.getStructuredName().middleName.isEmpty() && other.getStructuredName().surname.isEmpty()) {
                val otherOrg = other.getOrganizationText()

                if (otherOrg.isNotEmpty()) {
                    sb = otherOrg.stripAccents()
                } else if (other.emails.isNotEmpty()) {
                    sb = other.emails.first().value
                }
            }
        }

        // Strings that start with a letter come first, for example "Ann" before "42 Street" gives
        // -1. An empty string sorts after a non-empty one.
        return when {
            sa.firstOrNull()?.isLetter() == true && sb.firstOrNull()?.isLetter() == false -> -1
            sa.firstOrNull()?.isLetter() == false && sb.firstOrNull()?.isLetter() == true -> 1
            sa.isEmpty() && sb.isNotEmpty() -> 1
            sa.isNotEmpty() && sb.isEmpty() -> -1
            // When the keys match regardless of case, the full display names decide, so two
            // contacts called "Ann" order by surname or suffix.
            sa.equals(sb, ignoreCase = true) -> {
                val a = this.getDisplayName()
                val b = other.getDisplayName()
                a.compareTo(
                    b,
                    ignoreCase = true
                )
            }

            else -> sa.compareTo(sb, ignoreCase = true)
        }
    }

    override fun compareTo(other: ContactWithDetails): Int {
        return this.compareWith(other)
    }

    /**
     * Builds one ItemNumber per email or per phone; the fourth argument is true for email entries
     * and false for phone entries.
     */
    fun toItems(isEmail: Boolean): ArrayList<ItemNumber> {
        val items = ArrayList<ItemNumber>()

        if (isEmail) {
            for (email in this.emails) {
                items.add(
                    ItemNumber(
                        email.value,
                        email.type,
                        email.label,
                        true
                    )
                )
            }
        } else {
            for (phone in this.phoneNumbers) {
                items.add(
                    ItemNumber(
                        phone.value,
                        phone.type,
                        phone.label,
                        false
                    )
                )
            }
        }

        return items
    }

    /**
     * For example "Ann Lee: 555 1234, 555 9876"; a comma goes after each number that is not equal
     * to the last one.
     */
    fun toSummary(): String {
        val sb = StringBuilder()

        sb.append(this.getDisplayName())
        sb.append(": ")

        for (number in this.phoneNumbers) {
            sb.append(number.value)

            if (this.phoneNumbers.last() != number) sb.append(", ")

        }

        return sb.toString()
    }

    /**
     * Uses only the first organization. Company "Blue Ltd" with no job gives "Blue Ltd, ", which
     * is trimmed to "Blue Ltd," and then to "Blue Ltd". With no company, only the job is returned.
     */
    fun getOrganizationText(): String {
        val organization = this.organizations.firstOrNull() ?: return ""

        val builder = StringBuilder()
        val company = organization.company

        if (company.isNotEmpty()) builder.append(company).append(", ")

        builder.append(organization.jobPosition)

        var res = builder.toString().trim()

        res = res.trim(',')

        return res
    }

    /** getStructuredName() as a property. */
    val structuredName: ContactName
        @JvmName("structuredName") get() = getStructuredName()

    /**
     * With no name rows this returns ContactName(0) instead of null, so callers can read its
     * fields directly.
     */
    fun getStructuredName(): ContactName {
        return this.names.firstOrNull() ?: ContactName(0)
    }

    companion object {
        /**
         * Read by compareWith on every comparison, so changing it between sorts changes the order
         * for all instances.
         */
        var sortKey: Int = 0

        /**
         * When set, getDisplayName() and FavoriteWithName put the surname before the given names.
         */
        var familyFirst = false
    }

    /**
     * Example: prefix "Dr", first "Ann", surname "Lee", suffix "Jr" gives "Dr Ann Lee, Jr", or "Dr
     * Lee, Ann, Jr" when familyFirst is set. With no name, the organization, email or phone
     * gives it, with or without a name row; with none of them the result is "".
     */
    fun getDisplayName(): String {
        val name = this.getStructuredName()

        if (name != null) {
            val suffix = name.suffix
            val surname = name.surname

            // Trimming drops the gap when either part is empty, for example first "" and middle
            // "Jo" give "Jo".
            val fullname = (name.firstName + " " + name.middleName).trim()

            // The comma is added only when both parts are present. With familyFirst, surname "Lee"
            // and no given names give first "Lee" and last "", which trims to "Lee".
            val first = if (familyFirst) {
                if (surname.isNotEmpty() && fullname.isNotEmpty()) "$surname," else surname
            } else {
                fullname
            }

            val last = if (familyFirst) fullname else surname

            val joinedSuffix = if (suffix.isEmpty()) "" else ", $suffix"
            val fullnameText =
                "${name.prefix} $first $last$joinedSuffix".trim()

            val organizationText = this.getOrganizationText()
            val emailText: String? = this.emails.firstOrNull()?.value?.trim()
            val phoneNumberText: String? = this.phoneNumbers.firstOrNull()?.normalizedNumber

            // The first non-blank choice wins; when all are blank, control falls through to the
            // final "".
            when {
                fullnameText.isNotBlank() -> return fullnameText
                organizationText.isNotBlank() -> return organizationText
                emailText?.isNotBlank() == true -> return emailText
                phoneNumberText?.isNotBlank() == true -> return phoneNumberText
            }
        }

        return ""
    }

    /**
     * Returns the first phone number whose normalized form contains the normalized search text.
     * Otherwise it returns the first phone number, normalized. It returns "" only when there are
     * no phone numbers.
     */
    fun getMatchingNumber(textSearch: String): String {

        if (this.phoneNumbers.isNotEmpty()) {

            val preferred = this.phoneNumbers.firstOrNull {
                PhoneNumberUtils.normalizeNumber(it.value).contains(
                    PhoneNumberUtils.normalizeNumber(textSearch)
                )
            }?.value

            // A search that normalizes to "" is contained in every number, so the first number
            // matches.
            return preferred?.let { PhoneNumberUtils.normalizeNumber(it) }
                ?: PhoneNumberUtils.normalizeNumber(this.phoneNumbers.first().value)

        }

        return ""
    }

    /**
     * Checks fields in a fixed order and stops at the first hit. Name, nickname, address, note,
     * company and job text go through normIfNeed with isSuperT, while emails, ims and websites are
     * compared as stored.
     */
    fun matches(
        query: String,
        isSuperT: Boolean
    ): Boolean {

        return when {
            getDisplayName().normIfNeed(isSuperT).contains(query, ignoreCase = true) -> true

            nickNames.firstOrNull()?.nickName.orEmpty().normIfNeed(isSuperT)
                .contains(query, ignoreCase = true) -> true

            // A query that normalizes to empty skips phone matching, so it cannot match every
            // contact.
            phoneNumbers.any { phone ->
                val normalizedQuery = PhoneNumberUtils.normalizeNumber(query)
                normalizedQuery.isNotEmpty() && phone.normalizedNumber.contains(
                    PhoneNumberUtils.normalizeNumber(query),
                    ignoreCase = true
                )
            } -> true

            emails.any { email -> email.value.contains(query, ignoreCase = true) } -> true

            address.any { address ->
                address.value.normIfNeed(isSuperT).contains(query, ignoreCase = true)
            } -> true

            ims.any { im -> im.value.contains(query, ignoreCase = true) } -> true

            // Only the first note, nickname and organization are searched; later rows are ignored.
            notes.firstOrNull()?.note.orEmpty().normIfNeed(isSuperT)
                .contains(query, ignoreCase = true) -> true

            organizations.firstOrNull()?.company.orEmpty().normIfNeed(isSuperT)
                .contains(query, ignoreCase = true) -> true

            organizations.firstOrNull()?.jobPosition.orEmpty().normIfNeed(isSuperT)
                .contains(query, ignoreCase = true) -> true

            websites.any { website ->
                website.web.contains(query, ignoreCase = true)
            } -> true

            else -> false
        }

    }
}
