package app.ui.item

import android.view.KeyEvent
import android.widget.TextView
import com.fensanor.contact.icontact.custom.LayoutSearch

/** The keyboard's search key ends editing; the typed text keeps filtering. */
class SearchEditorActionListener(private val layout: LayoutSearch) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        layout.setEnableEdt(false)
        return true
    }
}
