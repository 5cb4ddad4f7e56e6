/*
 * Click handler for a recent-search row: kind 0 launches ContactLoadCoroutine on the activity's
 * lifecycleScope with the row's listener, and any other kind sends a message to the listener's
 * first record number. Both paths need itemListener and itemSearchResult set and a MainActivity
 * host, otherwise the tap does nothing.
 */
package app.ui.item

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.contact.ui.SearchCallbacks
import app.ui.ContactLoadCoroutine
import com.fensanor.contact.icontact.MainActivity
import com.fensanor.contact.icontact.custom.LayoutItemSearchRecent
import telephony.TelephonyUtils

class RecentItemClickListener(val recent: LayoutItemSearchRecent, val kind: Int) : View.OnClickListener {

	override fun onClick(v: View?) {
		when (kind) {
			0 -> {
				recent.itemListener?.let { listener ->
					recent.itemSearchResult?.let { result ->
						val fragment = (result as SearchCallbacks).fragment
						if (fragment.activity is MainActivity) {
							val activity = fragment.activity as MainActivity
							// Launching on the activity's lifecycleScope cancels the load if the
							// activity is destroyed.
							activity.lifecycleScope.launch(block = ContactLoadCoroutine(activity, listener))
						}
					}
				}
			}

			else -> {
				recent.itemListener?.let { listener ->
					recent.itemSearchResult?.let { result ->
						val callbacks = result as SearchCallbacks
						// An empty record list or a null first number leaves nothing to send.
						val number = listener.records.firstOrNull()?.number
						if (number != null) {
							val fragment = callbacks.fragment
							if (fragment.activity is MainActivity) {
								TelephonyUtils.sendMessage(fragment.activity as MainActivity, number)
							}
						}
					}
				}
			}
		}
	}
}
