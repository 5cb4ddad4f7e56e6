/*
 * Reports the finished text of a LayoutSearch to whatever listener the layout holds at that
 * moment.
 */
package watchers

import android.text.Editable
import android.text.TextWatcher
import com.fensanor.contact.icontact.custom.LayoutSearch

/** Hands each change of a LayoutSearch's text to its listener. */
class SearchTextWatcher(private val layout: LayoutSearch, private val kind: Int) : TextWatcher {
    /**
     * Only the settled text is used, so the earlier callbacks do nothing.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null Editable is sent as an empty string, and with no listener set nothing happens.
        layout.textSearchResult?.filterContacts(s?.toString().orEmpty())
    }
}
