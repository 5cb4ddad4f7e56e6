/*
 * Shows a fading list of a contact's numbers under a mode header for calling, messaging or
 * mailing, and reports the choice when it closes. expand stores the mode, clears selectedNumber,
 * sets the header, fades in and rebuilds one row per number. collapse hands the mode and
 * selectedNumber to the listener, turns the header arrow back and fades out to GONE.
 * selectedNumber is public and stays null after each expand until something outside these methods
 * sets it. Row clicks go to ActionClickListener with flag 11 and header clicks to ClickListener
 * with flag 17.
 */
package com.fensanor.contact.icontact.custom

import app.contact.dialog.ActionClickListener
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.util.UiUtils
import app.ui.listener.ClickListener
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.item.ItemNumber
import com.fensanor.contact.icontact.item.models.PhoneNumber
import app.ui.item.PhoneNumberItemView
import listener.ListNumberResult
import app.fragment.util.ListNumberBinding

class LayoutListNumber(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val binding: ListNumberBinding
    private var expanded: Boolean = false
    private var listener: ListNumberResult? = null
    private var mode: Int = 0
    var selectedNumber: ItemNumber? = null

    fun collapse() {
        // The expanded guard means a second collapse, or a collapse before any expand, neither
        // calls the listener again nor restarts the fade.
        if (expanded) {
            expanded = false
            // This fires before the fade starts, and selectedNumber is null when no row was
            // chosen.
            listener?.onNumberSelected(mode, selectedNumber)
            binding.modeView.setRotateArrow(0.0f)
            animate()
                .alpha(0f)
                .setDuration(250)
                .withEndAction {
                    visibility = View.GONE
                }.start()
        }
    }

    fun expand(mod: Int, listNumber: ArrayList<ItemNumber>) {
        expanded = true
        selectedNumber = null
        this.mode = mod
        // Only modes 1, 2 and 3 set the header; any other mode leaves the header's previous data
        // in place.
        when (mod) {
            2 -> {
                binding.modeView.setData(0, R.string.call, R.drawable.ic_call_mode)
            }
            1 -> {
                binding.modeView.setData(0, R.string.message, R.drawable.ic_message_mode)
            }
            3 -> {
                binding.modeView.setData(0, R.string.mail, R.drawable.ic_email_mode)
            }
        }
        visibility = View.VISIBLE
        binding.modeView.setRotateArrow(90f)
        animate()
            .alpha(1f)
            .setDuration(250)
            .withEndAction(null).start()
        // Old rows are cleared first, so repeated expands never stack lists. Each row is
        // MATCH_PARENT wide and WRAP_CONTENT tall.
        binding.list.removeAllViews()
        listNumber.forEach { number ->
            val item = PhoneNumberItemView(context)
            item.setNumber(number)
            item.setOnClickListener(ActionClickListener(11, this, number))
            binding.list.addView(item, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * The names the lists' hosts use: show and showNumbers expand with [numbers] (ItemNumber rows,
     * or item.models.PhoneNumber ones taken as such); hide and dismiss collapse without a choice.
     */
    fun show(mode: Int, numbers: ArrayList<*>) = showNumbers(mode, numbers)

    /**
     * ItemNumber elements pass through unchanged; every other element is cast to PhoneNumber and
     * copied field by field, so any other type throws ClassCastException. For [a: ItemNumber, p:
     * PhoneNumber] the result is [a, ItemNumber(p.value, p.type, p.label, p.isEmail)].
     */
    fun showNumbers(mode: Int, numbers: ArrayList<*>) = expand(mode, numbers.mapTo(ArrayList<ItemNumber>()) {
        it as? ItemNumber ?: (it as PhoneNumber).let { p -> ItemNumber(p.value, p.type, p.label, p.isEmail) }
    })

    fun hide() = collapse()

    fun dismiss() = collapse()

    fun setListener(listNumberResult: ListNumberResult) {
        listener = listNumberResult
    }

    companion object {
        const val defaultFlag = 0
    }

    init {
        // With a root given, inflate attaches the layout to this view and returns this view, so v
        // is the LinearLayout itself.
        val v = View.inflate(context, R.layout.layout_list_number, this)
        // missingId holds the id of the child that is looked up; it names the missing one on failure
        var missingId = R.id.ll_list
        binding = run {
            val list = UiUtils.findChildViewById(v, missingId) as LinearLayout? ?: return@run null
            missingId = R.id.v_mode
            val modeView = UiUtils.findChildViewById(v, missingId) as ViewItem? ?: return@run null
            ListNumberBinding(v as LinearLayout, list, modeView, 9).also {
                modeView.setOnClickListener(ClickListener(this@LayoutListNumber, 17))
            }
        } ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
    }
}
