package app.contact.ui

import android.widget.EditText
import com.fensanor.contact.icontact.MainActivity
import icontact.ui.ItemSearchRecentResult
import icontact.ui.SearchResultListener
import telephony.hideKeyboard
import telephony.showKeyboard

class SearchCallbacks(
    private val fragment: SearchFragment
) : SearchResultListener, ItemSearchRecentResult {
    override fun showKeyboard(v: EditText) {
        fragment.activity?.hideKeyboard(v)
    }

    override fun hideKeyboard(v: EditText) {
        fragment.activity?.showKeyboard(v)
    }

    /**
     * The query is stored on the fragment before the results are rebuilt, so the field already
     * holds the new text during applyQuery.
     */
    override fun onSearchTextChanged(query: String?) {
        fragment.query = query
        fragment.applyQuery(query)
    }

    override fun onBackToMain() {
        val activity = fragment.activity
        if (activity is MainActivity) activity.backToMain()
    }

}
