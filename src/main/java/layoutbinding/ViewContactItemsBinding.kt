/*
 * Holds the views of a contact screen's action block: five divider views and six ViewItem rows as
 * public fields, with their ConstraintLayout kept private and reached only as root.
 */
package layoutbinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import binding.RootBinding
import com.fensanor.contact.icontact.custom.ViewItem

/** view_contact's layout_items: five dividers and six action items. */
class ViewContactItemsBinding(
    private val rootView: ConstraintLayout,
    val line1: View,
    val line2: View,
    val line3: View,
    val line4: View,
    val line5: View,
    val firstItem: ViewItem,
    val secondItem: ViewItem,
    val thirdItem: ViewItem,
    val fourthItem: ViewItem,
    val fifthItem: ViewItem,
    val sixthItem: ViewItem,
    val kind: Int,
) : RootBinding {
    /**
     * Meets RootBinding by returning the layout given at construction, unchanged.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
