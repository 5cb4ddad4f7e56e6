/*
 * Receives events from the search field and the recent-calls list and passes them to
 * `SearchFragment`. It shows or hides the keyboard as focus changes, stores and applies the typed
 * query, and returns the host `MainActivity` to its main view.
 */
package app.contact.ui

import android.widget.EditText
import com.fensanor.contact.icontact.MainActivity
import listener.ItemSearchRecentResult
import listeners.SearchResultListener
import telephony.hideKeyboard
import telephony.showKeyboard

class SearchCallbacks(
    val fragment: SearchFragment
) : SearchResultListener, ItemSearchRecentResult {
    override fun onEditFocusLost(v: EditText) {
        fragment.activity?.hideKeyboard(v)
    }

    override fun onEditFocusGained(v: EditText) {
        fragment.activity?.showKeyboard(v)
    }

    /**
     * The query is stored before it is applied, so a later `updateSearchResults` reapplies the
     * same text.
     */
    override fun filterContacts(query: String) {
        fragment.query = query
        fragment.applyQuery(query)
    }

    override fun showMainMenu() {
        val activity = fragment.activity
        // With no activity, or one that is not a `MainActivity`, this does nothing.
        if (activity is MainActivity) activity.backToMain()
    }

}
