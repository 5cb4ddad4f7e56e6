package actions

import android.view.View
import com.fensanor.contact.icontact.view.LayoutPickContact

/** A button of an overlay, by [kind]: 2 LayoutPickContact's close. */
class OverlayCloseAction(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        (target as LayoutPickContact).hide()
    }
}
