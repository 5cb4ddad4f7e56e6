package icontact.ui

import android.app.Activity
import android.content.Context
import android.widget.EditText
import app.contact.view.PickContactView
import com.google.android.ump.UserMessagingPlatform
import listeners.SearchResultListener
import telephony.hideKeyboard
import telephony.showKeyboard

/**
 * Two roles under one class, by kind: 0 holds the user's ad consent (UMP's
 * ConsentInformation, through getInstance); 28 listens to the search field of a PickContactView.
 */
class TypedHolder(val value: Any?, val kind: Int) : SearchResultListener {

    val consentInformation: Any? get() = value

    /** Kind 28: the picker's list shows the contacts that match. */
    override fun filterContacts(query: String) {
        (value as PickContactView).adapter.filter(query)
    }

    override fun onEditFocusGained(editText: EditText) {
        (editText.context as? Activity)?.showKeyboard(editText)
    }

    override fun onEditFocusLost(editText: EditText) {
        (editText.context as? Activity)?.hideKeyboard(editText)
    }

    companion object {
        fun getInstance(context: Context) = TypedHolder(UserMessagingPlatform.getConsentInformation(context), 0)
    }
}
