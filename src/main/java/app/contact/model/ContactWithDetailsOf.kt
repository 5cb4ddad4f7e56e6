package app.contact.model

import app.contact.model2.ContactAddress
import app.contact.model2.ContactEmail
import app.contact.model2.ContactEvent
import app.contact.model2.ContactIm
import app.contact.model2.ContactName
import app.contact.model2.ContactNickName
import app.contact.model2.ContactNote
import app.contact.model2.Organization
import app.contact.model2.PhoneNumber
import app.contact.model2.Website

/**
 * ContactWithDetails as Room's generated queries build it: the element types of the relation lists
 * are left open (each holds its table's rows) and the contact is nullable.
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
fun FavoriteWithName(favorite: app.contact.model2.ContactItemFavorite, names: List<*>, organizations: List<*>) =
    FavoriteWithName(favorite, names as List<ContactName>, organizations as List<Organization>)

/** TelephonyUtils.normalizeIfNeeded: accents stripped when [shouldNormalize]. */
fun String.normIfNeed(shouldNormalize: Boolean): String = telephony.TelephonyUtils.normalizeIfNeeded(this, shouldNormalize)
