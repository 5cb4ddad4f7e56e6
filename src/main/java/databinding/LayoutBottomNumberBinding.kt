package databinding

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import binding.RootBinding
import com.fensanor.contact.icontact.custom.LayoutItemPhoneNumber
import com.fensanor.contact.icontact.custom.MyText

/**
 * dialog_pick_number under LayoutBottomNumber's names, in the layout's id order: [close] ll_pick,
 * [holder] ll_run, [cancel] tv_cancel, [sendSMSItem] v_call, [saveFav] v_email, [listNumber]
 * v_list_number and [call] v_message (the overlay swaps the call and message names).
 */
class LayoutBottomNumberBinding(
    private val rootView: ConstraintLayout,
    val close: LinearLayout,
    val holder: LinearLayout,
    val cancel: MyText,
    val sendSMSItem: LayoutItemPhoneNumber,
    val saveFav: LayoutItemPhoneNumber,
    val listNumber: LinearLayout,
    val call: LayoutItemPhoneNumber,
) : RootBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
