package com.fensanor.contact.icontact.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Space
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import listener.ListNumberResult
import com.fensanor.contact.icontact.custom.LayoutListNumber
import com.fensanor.contact.icontact.custom.MyText
import com.fensanor.contact.icontact.custom.ViewItem
import com.fensanor.contact.icontact.item.models.PhoneNumber
import databinding.LayoutChooseFavoritesBinding
import java.util.ArrayList
import listeners.IndexedListener
import model.Contact
import overlay.ChooseFavoritesClickListener
import overlay.OverlayLayout
import views.ViewFinder

/**
 * Overlay for choosing call, SMS or mail for a contact, then a single number or email from a list.
 */
class LayoutChooseFavorites(context: Context, attrs: AttributeSet?) : OverlayLayout<LayoutChooseFavoritesBinding>(context, attrs) {
    private var contact: Contact? = null
    private var callback: ListNumberResult? = null

    companion object {
        const val NONE: Int = 0
    }

    init {
        val view = View.inflate(context, 2131427423, this)
        // A required child view is missing from the inflated layout
        fun missing(id: Int) = NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val holder = ViewFinder.findChildViewById(view, 2131230891) as CardView? ?: throw missing(2131230891)
        // These children are checked but not kept: the layout must still contain them or
        // construction throws.
        ViewFinder.findChildViewById(view, 2131231082) as ConstraintLayout? ?: throw missing(2131231082)
        val listNumber = ViewFinder.findChildViewById(view, 2131231123) as LayoutListNumber? ?: throw missing(2131231123)
        ViewFinder.findChildViewById(view, 2131231336) as Space? ?: throw missing(2131231336)
        ViewFinder.findChildViewById(view, 2131231492) as MyText? ?: throw missing(2131231492)
        val line1 = ViewFinder.findChildViewById(view, 2131231510) as View? ?: throw missing(2131231510)
        val line2 = ViewFinder.findChildViewById(view, 2131231511) as View? ?: throw missing(2131231511)
        val line3 = ViewFinder.findChildViewById(view, 2131231512) as View? ?: throw missing(2131231512)
        val sendSMS = ViewFinder.findChildViewById(view, 2131231523) as ViewItem? ?: throw missing(2131231523)
        val mail = ViewFinder.findChildViewById(view, 2131231530) as ViewItem? ?: throw missing(2131231530)
        val call = ViewFinder.findChildViewById(view, 2131231538) as ViewItem? ?: throw missing(2131231538)
        binding = LayoutChooseFavoritesBinding(view as ConstraintLayout, holder, listNumber, line1, line2, line3, sendSMS, mail, call)
        binding.root.alpha = 0f
        binding.root.visibility = GONE
        // Top-left pivot, so the 0.95 scale in showItems shrinks the card toward that corner
        // rather than its centre.
        binding.holder.pivotX = 0f
        binding.holder.pivotY = 0f
        binding.call.setInfo(0, 2131820780, 2131165444)
        binding.sendSMS.setInfo(0, 2131820599, 2131165406)
        binding.mail.setInfo(0, 2131820754, 2131165429)
        // Click indices 0, 1 and 2 stand for call, SMS and mail.
        binding.call.setOnClickListener(ChooseFavoritesClickListener(this, 0))
        binding.sendSMS.setOnClickListener(ChooseFavoritesClickListener(this, 1))
        binding.mail.setOnClickListener(ChooseFavoritesClickListener(this, 2))
        binding.listNumber.setListener(IndexedListener(this, 6))
    }

    override fun hide() {
        super.hide()
        // The number list is dismissed only if it is open.
        if (binding.listNumber.visibility == View.VISIBLE)
            binding.listNumber.dismiss()
    }

    /**
     * isMobile picks the contact's numbers, otherwise its emails. With no contact set, a fresh
     * empty list is returned.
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

    fun showItems(position: Int, items: ArrayList<PhoneNumber>) {
        // Over 250 ms the card dims to half opacity and shrinks to 95% while the list shows above
        // it.
        binding.holder.animate().alpha(0.5f).scaleX(0.95f).scaleY(0.95f).setDuration(250).start()
        binding.listNumber.showNumbers(position, items)
    }

    fun setCallback(callback: ListNumberResult) {
        this.callback = callback
    }

    /**
     * A null contact is stored, but the mail row and its divider line3 keep their previous
     * visibility.
     */
    fun setContact(contact: Contact?) {
        this.contact = contact

        if (contact != null) {
            binding.mail.visibility = if (contact.emails.isEmpty()) View.GONE else View.VISIBLE
            // The divider always matches the mail row, so no stray line shows when there are no
            // emails.
            binding.line3.visibility = binding.mail.visibility
        }
    }

    /** The callback given to [setCallback], which the number list's listener tells. */
    fun numberCallback(): ListNumberResult? = callback
}
