package app.contact.listener

/** Told to list every match of one result list (primary: the list matched by number). */
interface SendListener {
    fun onSendContacts(primary: Boolean)
}
