package app.ui.item

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import com.fensanor.contact.icontact.MainActivity
import com.fensanor.contact.icontact.custom.LayoutSearch

/**
 * The buttons of a LayoutSearch, by [kind]: 0 the overlay starts editing, 1 close clears the text
 * and ends editing, 2 the microphone starts voice input (its text comes back through setVoice).
 */
class SearchBarClickListener(private val layout: LayoutSearch, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> layout.setEnableEdt(true)
            1 -> {
                layout.searchEdit.setText("")
                layout.setEnableEdt(false)
                layout.textSearchResult?.showMainMenu()
            }
            else -> mainActivity(layout.context)?.startVoiceSearch()
        }
    }

    /** The MainActivity behind [context] (a dialog's context wraps it). */
    private fun mainActivity(context: Context?): MainActivity? = when (context) {
        is MainActivity -> context
        is ContextWrapper -> mainActivity(context.baseContext)
        else -> null
    }
}
