/*
 * Runs a bottom sheet for one contact, with three action rows and a list of numbers that opens
 * under a chosen row. setContact stores the contact, hides the mail row when there are no emails
 * and slides the sheet in. showNumbers hides the other rows and fills the list, and hide or
 * setSelectedNumber brings the rows back and closes the list. Click listeners get this layout plus
 * a code and read state back through shownContact and numberResult.
 */
package com.fensanor.contact.icontact.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.UiUtils
import listener.ListNumberResult
import clicks.ConsumeClickListener
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.custom.LayoutItemPhoneNumber
import com.fensanor.contact.icontact.custom.MyText
import com.fensanor.contact.icontact.item.models.PhoneNumber
import databinding.LayoutBottomNumberBinding
import java.util.ArrayList
import model.Contact
import overlay.BottomNumberClickListener
import overlay.NumberResultClickListener
import overlay.OverlayLayout
import widget.ItemNumberView

/** LayoutBottomNumber's name for turning a row's arrow: open (the list shows under it) or closed. */
private fun LayoutItemPhoneNumber.setExpanded(expanded: Boolean) = rotateArrow(expanded)

class LayoutBottomNumber(context: Context, attrs: AttributeSet?) : OverlayLayout<LayoutBottomNumberBinding>(context, attrs) {
    // This is the row whose list was last opened or passed in; hide hands it back to
    // setSelectedNumber to restore the rows.
    private var selectedNumber: LayoutItemPhoneNumber? = null
    private var contact: Contact? = null
    private var listNumberResult: ListNumberResult? = null

    companion object {
        /**
         * This is the click code for taps on the backdrop (root view).
         */
        const val NONE: Int = 0
    }

    // Fails fast with the resource name if a child is missing. The sheet starts transparent and
    // GONE, pushed down by the full screen height so show() can slide it up.
    init {
        val view = View.inflate(context, R.layout.dialog_pick_number, this)
        // A required child view is missing from the inflated layout
        fun missing(id: Int) = NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val close = UiUtils.findChildViewById(view, R.id.ll_pick) as LinearLayout? ?: throw missing(R.id.ll_pick)
        val holder = UiUtils.findChildViewById(view, R.id.ll_run) as LinearLayout? ?: throw missing(R.id.ll_run)
        val cancel = UiUtils.findChildViewById(view, R.id.tv_cancel) as MyText? ?: throw missing(R.id.tv_cancel)
        val sendSMSItem = UiUtils.findChildViewById(view, R.id.v_call) as LayoutItemPhoneNumber? ?: throw missing(R.id.v_call)
        val saveFav = UiUtils.findChildViewById(view, R.id.v_email) as LayoutItemPhoneNumber? ?: throw missing(R.id.v_email)
        val listNumber = UiUtils.findChildViewById(view, R.id.v_list_number) as LinearLayout? ?: throw missing(R.id.v_list_number)
        val call = UiUtils.findChildViewById(view, R.id.v_message) as LayoutItemPhoneNumber? ?: throw missing(R.id.v_message)
        binding = LayoutBottomNumberBinding(view as ConstraintLayout, close, holder, cancel, sendSMSItem, saveFav, listNumber, call)
        binding.root.alpha = 0f
        binding.root.visibility = GONE
        binding.holder.translationY = context.resources.displayMetrics.heightPixels.toFloat()
        binding.root.setOnClickListener(BottomNumberClickListener(this, NONE))
        binding.close.setOnClickListener(ConsumeClickListener(1))
        // Only the call slot hides its indicator. The looks differ from the names: call shows the
        // message icon and label, sendSMSItem shows call, and saveFav shows mail.
        binding.call.binding.indicator.visibility = GONE
        val callItem = binding.call.binding
        callItem.icon.setImageResource(R.drawable.ic_message_fill)
        callItem.label.setText(R.string.message)
        val smsItem = binding.sendSMSItem.binding
        smsItem.icon.setImageResource(R.drawable.ic_call_fill)
        smsItem.label.setText(R.string.call)
        val favItem = binding.saveFav.binding
        favItem.icon.setImageResource(R.drawable.ic_mail_fill)
        favItem.label.setText(R.string.mail)
        // Each button gets its own code: cancel 1, call 2, sendSMSItem 3, saveFav 4.
        binding.cancel.setOnClickListener(BottomNumberClickListener(this, 1))
        binding.call.setOnClickListener(BottomNumberClickListener(this, 2))
        binding.sendSMSItem.setOnClickListener(BottomNumberClickListener(this, 3))
        binding.saveFav.setOnClickListener(BottomNumberClickListener(this, 4))
    }

    fun setListNumberResult(listNumberResult: ListNumberResult) {
        this.listNumberResult = listNumberResult
    }

    // After the base hide, restores the rows and closes any open list, then slides the sheet down
    // by the screen height over 250 ms.
    override fun hide() {
        super.hide()
        setSelectedNumber(selectedNumber)
        binding.holder.animate().translationY(context.resources.displayMetrics.heightPixels.toFloat()).setDuration(250).start()
    }

    override fun show() {
        super.show()
        binding.holder.animate().translationY(0f).setDuration(250).start()
    }

    // Does nothing until setContact has stored a contact. Shows every row except the given one,
    // showing the mail row only when there are emails. Hides the list and turns the given row's
    // arrow closed. Passing null shows all rows.
    fun setSelectedNumber(selectedNumber: LayoutItemPhoneNumber?) {
        if (contact == null)
            return
        this.selectedNumber = selectedNumber
        if (binding.call != selectedNumber) {
            binding.call.visibility = VISIBLE
        }

        if (binding.sendSMSItem != selectedNumber) {
            binding.sendSMSItem.visibility = VISIBLE
        }

        if (binding.saveFav != selectedNumber && !contact!!.emails.isEmpty()) {
            binding.saveFav.visibility = VISIBLE
        }

        binding.listNumber.visibility = GONE

        selectedNumber?.setExpanded(false)
    }

    // Hides the rows other than item and opens its arrow. The list is rebuilt from scratch, so
    // repeated calls do not stack views. Each view's click carries position and its PhoneNumber.
    fun showNumbers(item: LayoutItemPhoneNumber, position: Int, list: ArrayList<PhoneNumber>) {
        if (binding.call != item) binding.call.visibility = GONE
        if (binding.sendSMSItem != item) binding.sendSMSItem.visibility = GONE
        if (binding.saveFav != item) binding.saveFav.visibility = GONE
        item.setExpanded(true)
        binding.listNumber.removeAllViews()
        for (number in list) {
            val numberView = ItemNumberView(context)
            numberView.setNumber(number)
            numberView.setOnClickListener(NumberResultClickListener(this, position, number))
            binding.listNumber.addView(numberView,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
        }

        binding.listNumber.visibility = VISIBLE
    }

    // A null contact is ignored: the previous one stays and the sheet is not shown. Zero emails
    // hides the mail row.
    fun setContact(contact: Contact?) {
        if (contact == null)
            return
        this.contact = contact
        if (contact.emails.isEmpty()) {
            binding.saveFav.visibility = GONE
        } else {
            binding.saveFav.visibility = VISIBLE
        }

        show()
    }

    /** The contact given to [setContact] and the listener given to [setListNumberResult], for the rows' clicks. */
    fun shownContact(): Contact? = contact

    fun numberResult(): ListNumberResult? = listNumberResult
}
