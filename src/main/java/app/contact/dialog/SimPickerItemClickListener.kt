package app.contact.dialog

import android.view.View

/**
 * A row of the SIM chooser: closes the popup, then tells [delegate] whether SIM 1 (index 0) was
 * chosen.
 */
class SimPickerItemClickListener(
    private val delegate: (Any?) -> Any?,
    private val popup: SimPickerPopup,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        popup.dismiss()
        delegate(index == 0)
    }
}
