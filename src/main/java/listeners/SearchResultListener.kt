package listeners

import android.widget.EditText

/**
 * Told by a LayoutSearch of its text (typed or spoken), of editing starting and ending, and of
 * the close button. Only the text is required, so a lambda can listen.
 */
fun interface SearchResultListener {
    /** The text in the field changed. */
    fun filterContacts(query: String)

    /** Editing ended: the field lost focus (the keyboard goes). */
    fun onEditFocusLost(editText: EditText) {}

    /** Editing started: the field has focus (the keyboard comes). */
    fun onEditFocusGained(editText: EditText) {}

    /** The search was closed: the screen returns to its main state. */
    fun showMainMenu() {}

    /** LayoutSearch's name for [onEditFocusLost]. */
    fun onEditDisabled(editText: EditText) = onEditFocusLost(editText)

    /** LayoutSearch's name for [onEditFocusGained]. */
    fun onEditEnabled(editText: EditText) = onEditFocusGained(editText)
}
