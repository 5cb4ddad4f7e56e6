/*
 * Holds the views of one favorites row, found once when the item_favorites layout is inflated so
 * binding skips findViewById; FavoritesAdapter casts root to SwipeLayout, so the layout's root
 * must be one.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.custom.ViewAvatar

class FavoriteViewHolder(val root: View) : ViewExecutor(root) {
    val avatar: ViewAvatar = root.findViewById(R.id.avatar)
    val nameText: TextView = root.findViewById(R.id.tv_name)
    val typeText: TextView = root.findViewById(R.id.tv_type)
    val infoIcon: ImageView = root.findViewById(R.id.im_info)
    val outIcon: ImageView = root.findViewById(R.id.im_out)
    val deleteIcon: ImageView = root.findViewById(R.id.im_del)
    val moveIcon: ImageView = root.findViewById(R.id.im_move)
}
