/*
 * Holds layout_pick_contact's close button, contact list and search bar as they are passed in; it
 * looks up nothing itself.
 */
package databinding

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import binding.RootBinding
import com.fensanor.contact.icontact.custom.LayoutSearch

/** layout_pick_contact under LayoutPickContact's names: [close] im_cancel, [listContact] rv_contact, [searchBar] v_search. */
class LayoutPickContactBinding(
    private val rootView: ConstraintLayout,
    val close: ImageView,
    val listContact: RecyclerView,
    val searchBar: LayoutSearch,
) : RootBinding {
    /**
     * Returns the root passed in, typed as its ConstraintLayout.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
