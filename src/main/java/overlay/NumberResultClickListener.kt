package overlay

import android.view.View
import com.fensanor.contact.icontact.item.ItemNumber
import com.fensanor.contact.icontact.item.models.PhoneNumber
import com.fensanor.contact.icontact.view.LayoutBottomNumber

/** A number of LayoutBottomNumber's list: reports it with the row's [position] (kind), then closes the sheet. */
class NumberResultClickListener(
    private val view: LayoutBottomNumber,
    private val position: Int,
    private val number: PhoneNumber,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.numberResult()?.onNumberSelected(position, ItemNumber(number.value, number.type, number.label, number.isEmail))
        view.hide()
    }
}
