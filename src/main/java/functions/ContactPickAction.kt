package functions

import com.fensanor.contact.icontact.view.LayoutPickContact
import model.Contact

/** A tapped row of an overlay's list, by [kind]: 8 LayoutPickContact picks the contact. */
class ContactPickAction(private val target: Any, private val kind: Int) : (Contact) -> Unit {
    override fun invoke(contact: Contact) {
        (target as LayoutPickContact).pickContact(contact)
    }
}
