package listeners

import android.widget.EditText

/** The contact picker's contact source as its search bar tells it of editing and refreshes. */
interface SearchInputHandler {
    fun onEditTextFocused(text: EditText)

    fun onEditTextUnfocused(text: EditText)

    fun refresh()
}
