package databinding

import android.view.View
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import binding.RootBinding
import com.fensanor.contact.icontact.custom.LayoutListNumber
import com.fensanor.contact.icontact.custom.ViewItem

/**
 * layout_add_favorites under LayoutChooseFavorites' names, in the layout's id order: [holder] cv,
 * [listNumber] ll_number, [line1]..[line3] v_1..v_3, then [sendSMS] v_call, [mail] v_email and
 * [call] v_message (the overlay swaps the call and message names).
 */
class LayoutChooseFavoritesBinding(
    private val rootView: ConstraintLayout,
    val holder: CardView,
    val listNumber: LayoutListNumber,
    val line1: View,
    val line2: View,
    val line3: View,
    val sendSMS: ViewItem,
    val mail: ViewItem,
    val call: ViewItem,
) : RootBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
