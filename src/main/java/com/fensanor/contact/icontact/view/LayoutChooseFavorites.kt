/*
 * Runs an overlay card of message, call and mail actions for one contact, with a LayoutListNumber
 * that opens over it. setContact stores the contact and hides the mail action and its divider when
 * there are no emails. getItems picks the contact's numbers or emails, and showItems dims and
 * shrinks the card while the list shows them. Listeners get this layout plus a code, and the list
 * listener reads the callback through numberCallback.
 */
package com.fensanor.contact.icontact.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Space
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.UiUtils
import listener.ListNumberResult
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.custom.LayoutListNumber
import com.fensanor.contact.icontact.custom.MyText
import com.fensanor.contact.icontact.custom.ViewItem
import com.fensanor.contact.icontact.item.models.PhoneNumber
import databinding.LayoutChooseFavoritesBinding
import java.util.ArrayList
import listeners.ChooseFavoritesNumberListener
import model.Contact
import overlay.ChooseFavoritesClickListener
import overlay.OverlayLayout

class LayoutChooseFavorites(context: Context, attrs: AttributeSet?) : OverlayLayout<LayoutChooseFavoritesBinding>(context, attrs) {
    private var contact: Contact? = null
    private var callback: ListNumberResult? = null

    companion object {
        const val NONE: Int = 0
    }

    /**
     * Throws with the resource name if a child is missing; l_cv, space and tv_title are only
     * checked, not kept. The card starts transparent and GONE.
     */
    init {
        val view = View.inflate(context, R.layout.layout_add_favorites, this)
        // A required child view is missing from the inflated layout
        fun missing(id: Int) = NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val holder = UiUtils.findChildViewById(view, R.id.cv) as CardView? ?: throw missing(R.id.cv)
        UiUtils.findChildViewById(view, R.id.l_cv) as ConstraintLayout? ?: throw missing(R.id.l_cv)
        val listNumber = UiUtils.findChildViewById(view, R.id.ll_number) as LayoutListNumber? ?: throw missing(R.id.ll_number)
        UiUtils.findChildViewById(view, R.id.space) as Space? ?: throw missing(R.id.space)
        UiUtils.findChildViewById(view, R.id.tv_title) as MyText? ?: throw missing(R.id.tv_title)
        val line1 = UiUtils.findChildViewById(view, R.id.v_1) as View? ?: throw missing(R.id.v_1)
        val line2 = UiUtils.findChildViewById(view, R.id.v_2) as View? ?: throw missing(R.id.v_2)
        val line3 = UiUtils.findChildViewById(view, R.id.v_3) as View? ?: throw missing(R.id.v_3)
        val sendSMS = UiUtils.findChildViewById(view, R.id.v_call) as ViewItem? ?: throw missing(R.id.v_call)
        val mail = UiUtils.findChildViewById(view, R.id.v_email) as ViewItem? ?: throw missing(R.id.v_email)
        val call = UiUtils.findChildViewById(view, R.id.v_message) as ViewItem? ?: throw missing(R.id.v_message)
        binding = LayoutChooseFavoritesBinding(view as ConstraintLayout, holder, listNumber, line1, line2, line3, sendSMS, mail, call)
        binding.root.alpha = 0f
        binding.root.visibility = GONE
        // With the pivot at the top-left corner, the 95% scale in showItems shrinks the card
        // toward that corner.
        binding.holder.pivotX = 0f
        binding.holder.pivotY = 0f
        // The call slot gets the message text and icon, and sendSMS gets call. The clicks carry
        // codes 0, 1 and 2, and the number list's listener gets code 6.
        binding.call.setInfo(0, R.string.message, R.drawable.ic_message_mode)
        binding.sendSMS.setInfo(0, R.string.call, R.drawable.ic_call_mode)
        binding.mail.setInfo(0, R.string.mail, R.drawable.ic_email_mode)
        binding.call.setOnClickListener(ChooseFavoritesClickListener(this, 0))
        binding.sendSMS.setOnClickListener(ChooseFavoritesClickListener(this, 1))
        binding.mail.setOnClickListener(ChooseFavoritesClickListener(this, 2))
        binding.listNumber.setListener(ChooseFavoritesNumberListener(this, 6))
    }

    /**
     * After the base hide, closes the number list if it is still showing.
     */
    override fun hide() {
        super.hide()
        if (binding.listNumber.visibility == View.VISIBLE)
            binding.listNumber.dismiss()
    }

    /**
     * Returns the contact's numbers when isMobile is true and its emails otherwise. With no
     * contact set, it returns a new empty list.
     */
    fun getItems(isMobile: Boolean): ArrayList<PhoneNumber> {
        if (contact != null) {
            if (isMobile)
                return contact!!.numbers
            else
                return contact!!.emails
        }
        return ArrayList()
    }

    /**
     * Dims the card to half alpha and 95% size over 250 ms while the list opens for position.
     */
    fun showItems(position: Int, items: ArrayList<PhoneNumber>) {
        binding.holder.animate().alpha(0.5f).scaleX(0.95f).scaleY(0.95f).setDuration(250).start()
        binding.listNumber.showNumbers(position, items)
    }

    fun setCallback(callback: ListNumberResult) {
        this.callback = callback
    }

    /**
     * Stores the contact even when it is null, in which case row visibility is left as it was.
     * With zero emails, the mail row and line3 become GONE; otherwise both are VISIBLE.
     */
    fun setContact(contact: Contact?) {
        this.contact = contact

        if (contact != null) {
            binding.mail.visibility = if (contact.emails.isEmpty()) View.GONE else View.VISIBLE
            binding.line3.visibility = binding.mail.visibility
        }
    }

    /** The callback given to [setCallback], which the number list's listener tells. */
    fun numberCallback(): ListNumberResult? = callback
}
