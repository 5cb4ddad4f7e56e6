package app.contact.info

/** Who is on a call, for the in-call screen: the contact's name and number label, and the number. */
data class ContactInfo(var name: String, var label: String, var number: String)
