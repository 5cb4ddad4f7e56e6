package popup

import android.view.View
import app.contact.view.ContactListView

/**
 * A row of the add-to-favorites card, by [kind]: 0 Message and 1 Call open the list of the
 * contact's numbers, 2 Mail the list of its mails, as favorite kind 1, 2 or 3.
 */
class ContactItemClickListener(private val view: ContactListView, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> view.showMenu(1, view.getContacts(true))
            1 -> view.showMenu(2, view.getContacts(true))
            else -> view.showMenu(3, view.getContacts(false))
        }
    }
}
