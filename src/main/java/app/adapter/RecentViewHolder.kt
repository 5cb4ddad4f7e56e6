/*
 * Caches the views of one recent-calls row, which RecentsAdapter reads on every bind and
 * RecentClickListener on every tap without searching the view tree again.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aitsuki.swipe.SwipeLayout
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.custom.ViewAvatar

class RecentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val avatar: ViewAvatar = view.findViewById(R.id.avatar)
    val nameText: TextView = view.findViewById(R.id.tv_name)
    val timeText: TextView = view.findViewById(R.id.tv_time)
    val countryText: TextView = view.findViewById(R.id.tv_country)
    val infoIcon: ImageView = view.findViewById(R.id.im_info)
    val outIcon: ImageView = view.findViewById(R.id.im_out)
    val simIcon: ImageView = view.findViewById(R.id.im_sim)
    val deleteIcon: ImageView = view.findViewById(R.id.im_del)
    val itemContent: View = view.findViewById(R.id.v_item)
    val rightMenu: View = view.findViewById(R.id.right_menu)
    /**
     * The inflated item_recents root must itself be a SwipeLayout, or creating the holder throws
     * ClassCastException.
     */
    val swipeLayout: SwipeLayout = view as SwipeLayout
}
