package app.ui.binding

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import binding.RootBinding
import com.fensanor.contact.icontact.custom.LayoutFiveNumber
import com.fensanor.contact.icontact.custom.LayoutFiveRecent
import com.fensanor.contact.icontact.custom.LayoutSearch
import com.fensanor.contact.icontact.custom.MyText

/**
 * Views of the search screen (fragment_search): Cancel, the search field, the list of matching
 * contacts (number) and of matching recent calls (recent), and the two empty texts.
 */
class SearchBinding(
    private val root: ConstraintLayout,
    val cancel: ImageView,
    val search: LayoutSearch,
    val content: LinearLayout,
    val contentEmpty: MyText,
    val titleEmpty: MyText,
    val number: LayoutFiveNumber,
    val recent: LayoutFiveRecent,
) : RootBinding {
    override fun getRoot(): ConstraintLayout = root
}
