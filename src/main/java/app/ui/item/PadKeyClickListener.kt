/*
 * Maps a keypad button's index to its action: most indices pass a character to LayoutPad.pressKey,
 * index 9 deletes text with optional haptic feedback, and index 10 sends a message to the typed
 * number.
 */
package app.ui.item

import android.view.HapticFeedbackConstants
import android.view.View
import app.contact.dispatch.ActionDispatcher
import app.contact.ui.KeypadFragment
import com.fensanor.contact.icontact.MainActivity
import com.fensanor.contact.icontact.custom.LayoutPad
import telephony.TelephonyUtils

class PadKeyClickListener(
	val pad: LayoutPad,
	val index: Int,
) : View.OnClickListener {

	override fun onClick(view: View?) {
		// Index order is not key order: 0 to 6 give '3' to '9', 7 and 8 give '*' and '#', 11 and
		// 12 give '0' and '1', and any other index gives '2'.
		when (index) {
			0 -> pad.pressKey('3', view!!)
			1 -> pad.pressKey('4', view!!)
			2 -> pad.pressKey('5', view!!)
			3 -> pad.pressKey('6', view!!)
			4 -> pad.pressKey('7', view!!)
			5 -> pad.pressKey('8', view!!)
			6 -> pad.pressKey('9', view!!)
			7 -> pad.pressKey('*', view!!)
			8 -> pad.pressKey('#', view!!)
			9 -> {
				val context = pad.context
				// Vibration stays on unless dialpad_vibration is stored as false;
				// FLAG_IGNORE_GLOBAL_SETTING makes this preference, not the system setting,
				// decide.
				val hapticSetting = TelephonyUtils.getContactsRepo(context).prefs.getBoolean("dialpad_vibration", true)
				if (hapticSetting && view != null) {
					view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
				}
				pad.keypadResult?.let { result ->
					(result as ActionDispatcher).clearOrDeleteText(false)
				}
			}

			10 -> pad.keypadResult?.let { result ->
				val fragment = (result as ActionDispatcher).target as KeypadFragment
				val activity = fragment.activity
				val number = fragment.digits
				// Nothing is sent when the digits are empty or the fragment's activity is not
				// MainActivity.
				if (activity is MainActivity && number.toString().isNotEmpty()) {
					TelephonyUtils.sendMessage(fragment.activity as MainActivity, number.toString())
				}
			}

			11 -> pad.pressKey('0', view!!)
			12 -> pad.pressKey('1', view!!)
			else -> pad.pressKey('2', view!!)
		}
	}
}
