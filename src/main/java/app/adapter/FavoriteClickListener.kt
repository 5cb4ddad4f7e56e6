/*
 * Handles a tap on one favorites row. The tap is dropped in edit mode or while the right swipe
 * menu is open; otherwise the favorite's type picks an action on its value, started from the
 * hosting MainActivity. The adapter builds a new listener on every bind with the editMode of that
 * moment, so a mode change only reaches clicks after the row is rebound.
 */
package app.adapter

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import app.contact.model.FavoriteWithName
import app.contact.ui.FavoritesFragment
import app.delegate.MultiDelegate
import com.aitsuki.swipe.SwipeLayout
import com.fensanor.contact.icontact.MainActivity
import com.fensanor.contact.icontact.R
import telephony.TelephonyUtils

class FavoriteClickListener(
    val holder: FavoriteViewHolder,
    val editMode: Boolean,
    val favoritesResult: MultiDelegate,
    val favorite: FavoriteWithName,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val item = holder.root as SwipeLayout
        val openView = item.activeMenu
        // Ignore clicks in edit mode or while the row is swiped open
        if ((openView != null && openView == item.rightMenu && (item.state and SwipeLayout.STATE_OPEN) == SwipeLayout.STATE_OPEN) || editMode) return
        // The delegate's target must be a FavoritesFragment, or this cast throws; each branch then
        // stops quietly if the fragment's activity is null or not a MainActivity.
        val fragment = favoritesResult.target as FavoritesFragment
        val favItem = favorite.favorite
        val value = favItem.value
        when (favItem.type) {
            1 -> {
                val f = fragment.activity as? MainActivity ?: return
                // Type 1 builds an smsto: URI with Uri.fromParts, which encodes the value as the
                // scheme-specific part.
                val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", value, null))
                TelephonyUtils.startActivitySafely(f, intent)
            }

            2 -> {
                val f = fragment.activity as? MainActivity ?: return
                TelephonyUtils.sendMessage(f, value)
            }

            3 -> {
                val f = fragment.activity as? MainActivity ?: return
                val mailIntent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:$value")
                }
                // Type 3 puts the raw value into a mailto: URI; with no app to handle it, a short
                // no_email toast replaces the exception. Any type other than 1, 2 or 3 does
                // nothing.
                try {
                    f.startActivity(mailIntent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(f, f.getString(R.string.no_email), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
