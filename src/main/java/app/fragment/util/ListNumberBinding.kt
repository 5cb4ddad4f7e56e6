package app.fragment.util

import android.view.View
import android.widget.LinearLayout
import binding.RootBinding
import com.fensanor.contact.icontact.custom.ViewItem

/**
 * Views of layout_list_number: [list] holds the number rows, [modeView] the row of the chosen kind
 * atop them. [variant] is the tag the caller passes and changes nothing.
 */
class ListNumberBinding(
    @JvmField val root: LinearLayout,
    @JvmField val list: LinearLayout,
    @JvmField val modeView: ViewItem,
    @JvmField val variant: Int,
) : RootBinding {
    override fun getRoot(): View = root
}
