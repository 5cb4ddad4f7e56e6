package app.ui.item

import android.view.View
import app.contact.dispatch.ActionDispatcher
import com.fensanor.contact.icontact.custom.LayoutPad

/**
 * Long presses on the keypad: index 0 (the 0 key) types '+', index 1 (delete) clears the number.
 */
class PadLongClickListener(
	val pad: LayoutPad,
	val index: Int,
) : View.OnLongClickListener {

	override fun onLongClick(view: View?): Boolean {
		when (index) {
			0 -> pad.pressKey('+', view)
			else -> pad.keypadResult?.let { result ->
				(result as ActionDispatcher).clearOrDeleteText(true)
			}
		}
		return true
	}
}
