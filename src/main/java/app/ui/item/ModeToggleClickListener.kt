/*
 * Turns a LayoutMode's status on for index 0 and off for any other index, moving its indicator and
 * firing its callback only when the status actually changes.
 */
package app.ui.item

import android.view.View
import com.fensanor.contact.icontact.custom.LayoutMode

class ModeToggleClickListener(
	val mode: LayoutMode,
	val index: Int,
) : View.OnClickListener {
	override fun onClick(v: View?) {
		when (index) {
			0 -> {
				if (!mode.status) {
					mode.status = true
					mode.alignIndicator(v!!)
					mode.callback?.invoke(true)
				}
			}

			else -> {
				if (mode.status) {
					mode.status = false
					mode.alignIndicator(v!!)
					mode.callback?.invoke(false)
				}
			}
		}
	}
}
