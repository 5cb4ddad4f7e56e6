package app.contact.model

/**
 * ContactWithDetails as Room's generated queries build it: the relation lists come without element
 * types (each holds its table's rows) and the contact may be null.
 */
@Suppress("UNCHECKED_CAST")
fun ContactWithDetails(
    contact: Contact?,
    names: List<*>,
    addresses: List<*>,
    emails: List<*>,
    events: List<*>,
    ims: List<*>,
    phoneNumbers: List<*>,
    organizations: List<*>,
    nicknames: List<*>,
    websites: List<*>,
    notes: List<*>,
) = ContactWithDetails(
    checkNotNull(contact),
    names as List<ContactName>,
    addresses as List<ContactAddress>,
    emails as List<ContactEmail>,
    events as List<ContactEvent>,
    ims as List<ContactIm>,
    phoneNumbers as List<PhoneNumber>,
    organizations as List<Organization>,
    nicknames as List<ContactNickName>,
    websites as List<Website>,
    notes as List<ContactNote>,
)

/** FavoriteWithName as Room's generated query builds it (see ContactWithDetails above). */
@Suppress("UNCHECKED_CAST")
fun FavoriteWithName(favorite: ContactItemFavorite, names: List<*>, organizations: List<*>) =
    FavoriteWithName(favorite, names as List<ContactName>, organizations as List<Organization>)

/** TelephonyUtils.normalizeIfNeeded: accents stripped when [shouldNormalize]. */
fun String.normIfNeed(shouldNormalize: Boolean): String = telephony.TelephonyUtils.normalizeIfNeeded(this, shouldNormalize)
