package listeners

import android.widget.EditText

/**
 * A search bar's listener as MultiDelegate implements it (kind 13 the contact picker, else the
 * search screen): editing starts and ends, the text changes, the list is to be refreshed.
 */
interface SearchBarListener {
    fun onEditTextFocused(text: EditText)

    fun onEditTextUnfocused(text: EditText)

    fun setDisplayName(name: String?)

    fun refreshContacts()
}
