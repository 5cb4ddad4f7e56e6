package app.ui.binding

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import binding.RootBinding
import com.fensanor.contact.icontact.custom.MyText
import com.fensanor.contact.icontact.custom.ViewAvatar

/**
 * Views of a recent-call row of the search screen (layout_search_recent), in the order
 * LayoutItemSearchRecent looks them up: imCallType is im_out (the outgoing-call icon), tvInfo is
 * tv_country (the number's label and country).
 */
class SearchRecentBinding(
    private val root: ConstraintLayout,
    val vAvatar: ViewAvatar,
    val imCall: ImageView,
    val imCallType: ImageView,
    val imSim: ImageView,
    val tvInfo: MyText,
    val tvName: MyText,
    val tvTime: MyText,
    val vDivider: View,
    @Suppress("UNUSED_PARAMETER") row: ConstraintLayout,
) : RootBinding {
    override fun getRoot(): ConstraintLayout = root
}
