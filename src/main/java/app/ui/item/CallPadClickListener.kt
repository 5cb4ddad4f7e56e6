package app.ui.item

import android.view.View
import com.fensanor.contact.icontact.custom.LayoutPadCall

/**
 * A key of the in-call keypad: hands its character to the pad's callback. [index] 0-3 are the
 * keys 6-9, 4 is *, 5 is #, 6-11 are 0-5 (as LayoutPadCall pairs them).
 */
class CallPadClickListener(private val pad: LayoutPadCall, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        pad.callback("6789*#012345"[index])
    }
}
