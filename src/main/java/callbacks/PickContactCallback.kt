package callbacks

import model.Contact

/** Told of the contact picked in a LayoutPickContact. */
fun interface PickContactCallback {
    fun onContactPicked(contact: Contact)
}
