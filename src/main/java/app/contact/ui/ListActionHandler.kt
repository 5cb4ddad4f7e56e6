/*
 * Function object the favorites screen calls with a list item, chosen by kind: kind 0 appends a
 * favorite after the adapter's items and saves it on the IO dispatcher, kind 1 selects the contact
 * and shows its info fragment, and any other kind opens the contact. Kinds other than 0 do nothing
 * unless the host is MainActivity.
 */
package app.contact.ui

import androidx.lifecycle.lifecycleScope
import app.contact.entry.ContactEntry
import app.contact.model.ContactWithDetails
import app.contact.model.ContactItemFavorite
import app.contact.task.AddFavoriteBlock
import com.fensanor.contact.icontact.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ListActionHandler(val owner: FavoritesFragment, val kind: Int) : (Any) -> Any {
    override fun invoke(arg: Any): Any {
        when (kind) {
            0 -> {
                val item = arg as ContactItemFavorite
                // The new position is the current item count, so with 4 items the favorite gets
                // position 4, right after the last.
                item.position = owner.adapter.items.size
                owner.lifecycleScope.launch(Dispatchers.IO, block = AddFavoriteBlock(owner, item, 3))
            }
            1 -> {
                val entry = arg as ContactWithDetails
                val mainActivity = owner.activity
                if (mainActivity is MainActivity) {
                    mainActivity.contactInfoViewModel?.select(ContactEntry(entry, null))
                    mainActivity.replaceFragment(ContactInfoFragment(), true, true)
                }
            }
            else -> {
                val entry = arg as ContactWithDetails
                val mainActivity = owner.activity
                if (mainActivity is MainActivity) {
                    mainActivity.openContact(entry)
                }
            }
        }
        return Unit
    }
}
