package results

import com.fensanor.contact.icontact.view.LayoutPickContact
import listeners.SearchResultListener

/** The search bar of an overlay, by [kind]: 9 LayoutPickContact lists the contacts that match. */
class OverlaySearchListener(private val target: Any, private val kind: Int) : SearchResultListener {
    override fun filterContacts(query: String) {
        (target as LayoutPickContact).filter(query)
    }
}
