package databinding

import android.view.View
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import binding.RootBinding
import com.fensanor.contact.icontact.custom.LayoutListNumber
import com.fensanor.contact.icontact.custom.ViewItem

/**
 * layout_add_favorites' binding, the add-to-favorites card: [card] (cv) holds the Message, Call
 * and Mail rows with the lines v_1..v_3 between them, and [numberList] (ll_number) the list of
 * numbers or mails that a row opens.
 */
class FavoritesBinding(
    private val rootView: ConstraintLayout,
    val card: CardView,
    val numberList: LayoutListNumber,
    val v1: View,
    val v2: View,
    val v3: View,
    val call: ViewItem,
    val email: ViewItem,
    val message: ViewItem,
) : RootBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /** ContactListView's and TaggedDelegate's names: the card that dims while a list is open, the list, and the mail row with its line. */
    val content: CardView get() = card
    val panel: CardView get() = card
    val menu: LayoutListNumber get() = numberList
    val emailList: ViewItem get() = email
    val emailHeader: View get() = v3
}
