package app.contact.info

/**
 * Who is on a call (ContactOperation fills it from the call's number): the contact's name, its
 * photo URI (kept as [label]) and the number. Empty strings when unknown.
 */
class ContactInfo(var name: String, var label: String, var number: String) {
    /** The caller's photo URI. */
    val photoUri: String get() = label
}
