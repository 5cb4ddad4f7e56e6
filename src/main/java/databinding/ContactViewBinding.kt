package databinding

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.AnimatorConfig
import binding.RootBinding
import com.fensanor.contact.icontact.custom.LayoutListNumber
import com.fensanor.contact.icontact.custom.MyText
import com.fensanor.contact.icontact.custom.ViewAvatar

/**
 * layout_show_contact's binding, the quick-action card: [layout] (l_mode) is the card,
 * [closeButton] (ll_contact) its header with the avatar and name, [config] its action items and
 * [numberList] (ll_number) the list of numbers or mails that an action opens.
 */
class ContactViewBinding(
    private val rootView: ConstraintLayout,
    val layout: ConstraintLayout,
    val config: AnimatorConfig,
    val closeButton: LinearLayout,
    val numberList: LayoutListNumber,
    val name: MyText,
    val avatar: ViewAvatar,
) : RootBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /** ContactActionView's names: the card that dims while a list is open, and the list. */
    val content: ConstraintLayout get() = layout
    val menu: LayoutListNumber get() = numberList
}
