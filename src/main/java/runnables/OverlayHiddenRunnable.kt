package runnables

import android.view.View
import com.fensanor.contact.icontact.view.LayoutPickContact

/** The end of an overlay's animation, by [kind]: 2 LayoutPickContact, slid out, is gone. */
class OverlayHiddenRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        (target as LayoutPickContact).binding.root.visibility = View.GONE
    }
}
