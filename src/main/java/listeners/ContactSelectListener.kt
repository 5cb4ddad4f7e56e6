package listeners

import app.contact.model.ContactWithDetails

/** Told of the contact picked in a PickContactView. */
fun interface ContactSelectListener {
    fun onSelected(contact: ContactWithDetails)
}
