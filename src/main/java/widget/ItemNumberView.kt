/*
 * Inflates one list row into this view and fills its two text views from a PhoneNumber: the value
 * as given, and a label that TelephonyUtils builds from the type code and the custom label.
 */
package widget

import android.content.Context
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.item.models.PhoneNumber
import telephony.TelephonyUtils

/** A row of LayoutBottomNumber's list (layout_item_number): a number or email and its type. */
class ItemNumberView(context: Context) : ConstraintLayout(context) {
    private val number: TextView
    private val type: TextView

    init {
        // The layout is attached to this view here, so both findViewById lookups below must run
        // after it.
        inflate(context, R.layout.layout_item_number, this)
        number = findViewById(R.id.tv_number)
        type = findViewById(R.id.tv_type)
    }

    fun setNumber(phoneNumber: PhoneNumber) {
        number.text = phoneNumber.value
        type.text = TelephonyUtils.getLabelForType(context, phoneNumber.type, phoneNumber.label)
    }
}
