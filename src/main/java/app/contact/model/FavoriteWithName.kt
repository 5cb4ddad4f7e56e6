/*
 * Pairs a favorite with its name and organization rows and gives it a display name. The name
 * follows the same format as ContactWithDetails, including the shared familyFirst flag, which is
 * read once at construction. Unlike ContactWithDetails, there is no email or phone fallback:
 * without a usable name, the organization text is used, and that may be "".
 */
package app.contact.model

data class FavoriteWithName(
    val favorite: ContactItemFavorite,
    val names: List<ContactName>,
    val organizations: List<Organization>,
) {
    val displayName: String = this.resolveDisplayName()

    private fun resolveDisplayName(): String {
        val name = this.names.firstOrNull()

        if (name != null) {
            val suffix = name.suffix
            val surname = name.surname

            val fullname = (name.firstName + " " + name.middleName).trim()

            val first = if (ContactWithDetails.familyFirst) {
                if (surname.isNotEmpty() && fullname.isNotEmpty()) "$surname," else surname
            } else {
                fullname
            }

            val last = if (ContactWithDetails.familyFirst) fullname else surname

            val joinedSuffix = if (suffix.isEmpty()) "" else ", $suffix"
            val fullnameText =
                "${name.prefix} $first $last$joinedSuffix".trim()

            val organizationText = this.getOrganizationText()

            when {

                fullnameText.isNotBlank() -> return fullnameText
                organizationText.isNotBlank() -> return organizationText
            }


        }

        // Reached when there is no name row, or when both the name and the organization text are
        // blank.
        return this.getOrganizationText()
    }

    /**
     * Same as ContactWithDetails.getOrganizationText: company "Blue Ltd" with job "Chef" gives
     * "Blue Ltd, Chef", and a trailing comma is removed when the job is empty.
     */
    private fun getOrganizationText(): String {
        val organization = this.organizations.firstOrNull() ?: return ""

        val builder = StringBuilder()
        val company = organization.company

        if (company.isNotEmpty()) builder.append(company).append(", ")

        builder.append(organization.jobPosition)

        var res = builder.toString().trim()

        res = res.trim(',')

        return res
    }
}
