/*
 * Holds view_contact's views as its caller passes them, including the nested
 * ViewContactItemsBinding; nothing is looked up here.
 */
package databinding

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import binding.RootBinding
import com.fensanor.contact.icontact.custom.LayoutListNumber
import com.fensanor.contact.icontact.custom.MyText
import com.fensanor.contact.icontact.custom.ViewAvatar
import layoutbinding.ViewContactItemsBinding

/** view_contact's binding (ViewContact): the card, its items, the info row and the number list. */
class ViewContactBinding(
    private val rootView: ConstraintLayout,
    val container: ConstraintLayout,
    val items: ViewContactItemsBinding,
    val listLayout: LinearLayout,
    val numberList: LayoutListNumber,
    val text: MyText,
    val avatar: ViewAvatar,
) : RootBinding {
    /**
     * Narrows the root to ConstraintLayout, so callers get the layout's concrete type without a
     * cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
