/*
 * Shows the favorites as swipeable rows and routes every tap to a listener that reaches the owning
 * fragment through the shared MultiDelegate. setNewInstance replaces the whole list and redraws.
 * onBindViewHolder then reads editMode to choose between the delete and move icons and the swipe
 * menu, and picks icon and label from the favorite's type. Listeners are rebuilt on each bind with
 * the values of that moment, so after changing editMode the rows must be rebound.
 */
package app.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.contact.model.FavoriteWithName
import app.delegate.MultiDelegate
import com.aitsuki.swipe.SwipeLayout
import com.fensanor.contact.icontact.R

class FavoritesAdapter(val result: MultiDelegate) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val favorites = ArrayList<FavoriteWithName>()
    /**
     * Read only while binding; setting it redraws nothing, so the caller must notify the adapter
     * afterwards.
     */
    var editMode: Boolean = false

    /** The rows shown, in their order on screen. */
    val items: ArrayList<FavoriteWithName> get() = favorites

    /**
     * Shows the favorites of [list], in its order. Anything else in it (the fragment's
     * placeholder for no favorites) is not a row.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setNewInstance(list: List<Any>) {
        favorites.clear()
        favorites.addAll(list.filterIsInstance<FavoriteWithName>())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = favorites.size

    @SuppressLint("NotifyDataSetChanged", "UseKtx")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val h = holder as FavoriteViewHolder
        val item = favorites[position]
        val editMode = editMode
        val root = h.root
        val moveIcon = h.moveIcon
        val typeText = h.typeText
        val infoIcon = h.infoIcon
        val deleteIcon = h.deleteIcon
        val outIcon = h.outIcon
        val name = item.displayName
        val f = result
        // In edit mode swiping is off and an open row snaps shut at once, so no row stays open
        // beside the delete and move icons; otherwise only the right menu may be swiped open.
        if (editMode) {
            (root as SwipeLayout).setSwipeFlags(0)
            root.closeImmediately()
            deleteIcon.visibility = View.VISIBLE
            moveIcon.visibility = View.VISIBLE
            infoIcon.visibility = View.GONE
        } else {
            (root as SwipeLayout).setSwipeFlags(SwipeLayout.FLAG_RIGHT_MENU)
            deleteIcon.visibility = View.GONE
            moveIcon.visibility = View.GONE
            infoIcon.visibility = View.VISIBLE
        }
        // The avatar uses the photo of the first name entry, or none when names is empty, along
        // with the display name.
        h.avatar.loadAvatar(item.names.firstOrNull()?.photoUri, name)
        h.nameText.text = name
        // A type other than 1, 2 or 3 sets nothing here, so the recycled view keeps its previous
        // icon and label.
        when (item.favorite.type) {
            1 -> {
                outIcon.setImageResource(R.drawable.ic_message_fill)
                typeText.setText(R.string.message)
            }

            2 -> {
                outIcon.setImageResource(R.drawable.ic_call_fill)
                typeText.setText(R.string.call)
            }

            3 -> {
                outIcon.setImageResource(R.drawable.ic_mail_fill)
                typeText.setText(R.string.mail)
            }
        }
        val context = outIcon.context
        outIcon.setColorFilter(context.getColor(R.color.c_ic_move))
        val vItem = root.findViewById<View>(R.id.v_item)
        vItem.setOnClickListener(FavoriteClickListener(h, editMode, f, item))
        vItem.setOnLongClickListener(SwipeLongClickListener(h, editMode, f, item))
        // FavoriteActionClickListener is given 0 for the info icon, 1 for the delete icon and 2
        // for the right menu.
        infoIcon.setOnClickListener(FavoriteActionClickListener(f, item, 0))
        deleteIcon.setOnClickListener(
            FavoriteActionClickListener(
                f,
                item,
                1
            )
        )
        root.findViewById<View>(R.id.right_menu).setOnClickListener(
            FavoriteActionClickListener(f, item, 2)
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val layout = inflater.inflate(R.layout.item_favorites, parent, false)
        return FavoriteViewHolder(layout)
    }


}
