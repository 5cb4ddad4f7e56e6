/*
 * Handles clicks on the favorites screen; the `action` given at construction picks one of three
 * behaviours for every click. 0 enters edit mode and 1 leaves it. Both turn the adapter's
 * `editMode` and `swipeState` on or off, then rebind every row with a `true` payload. Leaving also
 * renumbers the favorites and saves their order on the IO dispatcher. Any other value opens the
 * contact picker dialog.
 */
package app.contact.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.fensanor.contact.icontact.MainActivity
import actions.ActivityAction
import app.contact.dialog.ContactPickerDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tasks.updateFavoritePositions
import telephony.hide
import telephony.setVisible
import telephony.show

class ContactActionListener(
    private val fragment: FavoritesFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // Enter edit mode
                v.hide()
                val b = fragment.binding
                b.background.hide()
                b.avatar.show()
                val adapter = fragment.adapter
                adapter.editMode = true
                // The payload `true` is handed to the adapter's partial-bind path, so existing
                // rows are rebound in place rather than recreated.
                adapter.notifyItemRangeChanged(0, adapter.favorites.size, true)
                fragment.swipeState.enabled = true
            }
            1 -> {
                // Save and exit edit mode
                v.hide()
                val b = fragment.binding
                // The title is shown only when the fragment has items; with an empty list it stays
                // hidden.
                b.stateTitle.setVisible(fragment.items.isNotEmpty())
                b.background.show()
                val adapter = fragment.adapter
                adapter.editMode = false
                val favorites = adapter.favorites
                adapter.notifyItemRangeChanged(0, favorites.size, true)
                fragment.swipeState.enabled = false
                // Positions are taken from the adapter's current order. For example, after
                // dragging, favorites [C, A, B] get positions 0, 1, 2 in that order.
                val mappedList = favorites.map {item ->
                    item.favorite }
                mappedList.forEachIndexed { index, item -> item.position = index }
                // Positions are set on the main thread before the launch. The IO coroutine
                // therefore saves the order as it was at the click, and the job ends if the
                // fragment's lifecycle scope is cancelled.
                fragment.lifecycleScope.launch(
                    Dispatchers.IO) {
                    updateFavoritePositions(fragment, mappedList)
                }
            }
            else -> {
                // Open contact picker
                val b = fragment
                val activity = b.activity
                // With no activity, or an activity of another type, the click does nothing.
                if (activity is MainActivity) {
                    val callback = FavoritePickCallback(b, 0)
                    val dialog = ContactPickerDialog(
                        ActivityAction(6,activity,callback)
                    )
                    // The dialog is stored on the activity before `show`, so the activity holds it
                    // from the moment it appears.
                    activity.pickContactDialog=dialog
                    dialog.show(activity.supportFragmentManager,"PickContact")
                }
            }
        }

    }
}
