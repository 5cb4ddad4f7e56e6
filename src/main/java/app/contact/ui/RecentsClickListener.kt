/*
 * Handles taps on the recents edit bar, with one listener class serving every control and choosing
 * its action from the mode fixed at construction. RecentsFragment gives mode 0 to Edit, 1 to Done,
 * 2 to Clear and 3 to Delete. Entering edit mode turns on choosing in the adapter. Done and Delete
 * both go back through fragment.exitEditMode.
 */
package app.contact.ui

import android.view.View
import app.contact.data.DbAction
import app.contact.dialog.DeleteConfirmDialog
import app.delegate.MultiDelegate
import com.fensanor.contact.icontact.MainActivity
import com.fensanor.contact.icontact.R
import telephony.fadeEnabled
import telephony.hide
import telephony.show

class RecentsClickListener(private val fragment: RecentsFragment, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // 0: enter edit mode, 1: leave it, 2: ask to clear the recents, else: delete the chosen items
        when (mode) {
            0 -> {
                // Swap Edit for the Done, Clear and Delete controls and the shadow; exitEditMode
                // reverses these same five visibility changes.
                hide(fragment.binding.tvEdit)
                show(fragment.binding.imDone)
                show(fragment.binding.tvClear)
                show(fragment.binding.tvDelete)
                show(fragment.binding.vShadow)
                // Delete starts disabled because the chosen set is cleared just below, so nothing
                // is selected yet; Clear starts enabled, whatever a choice before left it.
                fadeEnabled(fragment.binding.tvDelete, false)
                fadeEnabled(fragment.binding.tvClear, true)
                // Rows read choosing and chosen when they are rebound, so both are set before the
                // refresh. Position 0 is left out: with 8 items, positions 1 to 7 are rebound with
                // a true payload.
                fragment.adapter.choosing = true
                fragment.adapter.chosen.clear()
                fragment.adapter.notifyItemRangeChanged(1, fragment.adapter.itemCount - 1, true)
                if (fragment.activity is MainActivity) {
                    val activity = fragment.activity as MainActivity
                    activity.setNavigationEnabled(false)
                }
            }

            1 -> {
                fragment.exitEditMode()
            }

            2 -> {
                DeleteConfirmDialog(
                    fragment.binding.root.context,
                    fragment.getString(R.string.confirm_clear_recent),
                    R.string.delete,
                    MultiDelegate(fragment, 21)
                ).show()

            }

            else -> {
                // Copy the selection first, because exitEditMode clears adapter.chosen; reading it
                // afterwards would give an empty list.
                val callsToDelete = fragment.adapter.chosen.toList()
                fragment.exitEditMode()
                if (fragment.activity is MainActivity) {
                    val activity = fragment.activity as MainActivity
                    // Nothing is dispatched when no item was chosen, though edit mode has already
                    // been left.
                    if (callsToDelete.isNotEmpty()) {
                        activity.handlePermission(
                            11,
                            DbAction(3, activity, callsToDelete)
                        )
                    }
                }
            }
        }
    }
}
