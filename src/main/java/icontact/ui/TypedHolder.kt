package icontact.ui

import android.app.Activity
import android.widget.EditText
import app.contact.view.PickContactView
import listeners.SearchResultListener
import telephony.TelephonyUtils

/**
 * A merged holder; [kind] picks the role [target] plays. 28: the search bar of a PickContactView
 * (target): typing filters its list, and the keyboard follows the field's editing.
 */
class TypedHolder(val target: Any, val kind: Int) : SearchResultListener {

    override fun filterContacts(query: String) {
        (target as PickContactView).adapter.filter(query)
    }

    override fun onEditFocusLost(editText: EditText) {
        (editText.context as? Activity)?.let { TelephonyUtils.hideKeyboard(it, editText) }
    }

    override fun onEditFocusGained(editText: EditText) {
        (editText.context as? Activity)?.let { TelephonyUtils.showKeyboard(it, editText) }
    }
}
