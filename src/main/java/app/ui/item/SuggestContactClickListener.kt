/*
 * Handles taps on the keypad's suggested contact: index 0 replaces the typed digits with the
 * suggestion's first phone number, and any other index opens ContactSearchFragment seeded with the
 * current digits.
 */
package app.ui.item

import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.View
import app.contact.model.PhoneNumber
import app.contact.ui.ContactSearchFragment
import app.contact.ui.KeypadFragment
import app.delegate.MultiDelegate
import com.fensanor.contact.icontact.MainActivity
import com.fensanor.contact.icontact.custom.LayoutSuggestContact

class SuggestContactClickListener(
	val contact: LayoutSuggestContact,
	val index: Int,
) : View.OnClickListener {

	override fun onClick(view: View?) {
		when (index) {
			0 -> {
				contact.suggestHelper?.let { helper ->
					contact.suggestContactResult?.let { result ->
						val fragment = (result as MultiDelegate).target as KeypadFragment
						val number = fragment.digits
						val phones = helper.phoneNumbers
						// A suggestion without phone numbers leaves the digits untouched.
						if (phones.isNotEmpty()) {
							val phoneNumber = (phones.first() as PhoneNumber).value
							// The digits buffer is cleared in place and refilled with the
							// normalizeNumber result, then refreshSuggestions runs so the
							// suggestions follow the new digits.
							number.setLength(0)
							number.append(PhoneNumberUtils.normalizeNumber(phoneNumber))
							KeypadFragment.refreshSuggestions(fragment)
						}
					}
				}
			}

			else -> {
				contact.suggestContactResult?.let { result ->
					val fragment = (result as MultiDelegate).target as KeypadFragment
					if (fragment.activity is MainActivity) {
						val activity = fragment.activity as MainActivity
						val number = fragment.digits.toString()
						val dialFragment = ContactSearchFragment()
						// The current digits travel under the data_number argument key; without a
						// MainActivity host nothing opens.
						val args = Bundle()
						args.putString("data_number", number)
						dialFragment.arguments = args
						activity.replaceFragment(dialFragment, true, true)
					}
				}
			}
		}
	}
}
