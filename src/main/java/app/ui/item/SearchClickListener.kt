package app.ui.item

import android.view.View
import com.fensanor.contact.icontact.custom.LayoutItemSearch

/**
 * A contact row of a search list, by [kind]: 0 the row opens the contact, 1 the call icon calls
 * its number that matches the query. Both go to the row's ItemSearchResult.
 */
class SearchClickListener(private val row: LayoutItemSearch, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> row.itemSearchResult.onContactSelected(row.contact)
            else -> row.itemSearchResult.shareContact(row.contact)
        }
    }
}
