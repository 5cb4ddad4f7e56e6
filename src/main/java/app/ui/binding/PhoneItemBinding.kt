package app.ui.binding

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fensanor.contact.icontact.custom.MyText

/**
 * The views of layout_item_phone_info (a row of the details screen): im_recent, im_star,
 * tv_number, tv_type and v_divider. Callers name them by the row's meaning (tvValue, ivFavorite,
 * numberText, recentIcon...); each such name is the same view.
 */
class PhoneItemBinding(
    val rootView: ConstraintLayout,
    val recent: ImageView,
    val star: ImageView,
    val number: MyText,
    val type: MyText,
    val divider: View,
    val kind: Int,
) : binding.RootBinding {

    override fun getRoot(): View = rootView

    val tvValue: MyText get() = number
    val numberText: MyText get() = number
    val tvType: MyText get() = type
    val typeText: MyText get() = type
    val ivFavorite: ImageView get() = star
    val ivCall: ImageView get() = recent
    val recentIcon: ImageView get() = recent
}
