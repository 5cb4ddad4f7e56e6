package databinding

import android.widget.ImageView
import android.widget.LinearLayout
import binding.RootBinding
import com.fensanor.contact.icontact.custom.MyText

/** item_mode's binding (ViewItem): the arrow, the end icon and the text. */
class ItemModeBinding(
    private val rootView: LinearLayout,
    val arrow: ImageView,
    val endImage: ImageView,
    val text: MyText,
    val kind: Int,
) : RootBinding {
    override fun getRoot(): LinearLayout = rootView
}
