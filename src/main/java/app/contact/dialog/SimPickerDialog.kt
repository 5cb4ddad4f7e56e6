package app.contact.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import app.contact.model.PhoneNumber
import app.ui.item.PhoneNumberItemView

/**
 * Bottom sheet of a contact's numbers, despite its name: it chooses a number, not a SIM. The rows
 * show the call icon when [single] (a call) and the message icon otherwise. A tap goes through
 * ActionClickListener kind 2, which reports the number to [onSimSelected] and cancels the sheet.
 */
class SimPickerDialog(
    context: Context,
    val phones: List<PhoneNumber>,
    val single: Boolean,
    val onSimSelected: (PhoneNumber) -> Any?
) : BaseBottomSheetDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(true)
        setBottomPadding(60)
        phones.forEachIndexed { index, phone ->
            val itemView = PhoneNumberItemView(context).apply {
                bindPhoneNumber(phone, single)
                if (index == 0) binding.divider?.visibility = View.GONE
            }
            contentLayout.addView(itemView, MATCH_PARENT, WRAP_CONTENT)
            itemView.setOnClickListener(ActionClickListener(2, this, phone))
        }
    }
}
