/*
 * Builds a contact card by inflating a layout, finding each required child and wrapping them in
 * binding objects; construction fails at once with a NullPointerException naming the resource if
 * any child is absent. Six action items either report an address tap to the callback or call
 * showList, which dims and shrinks the card and opens the number list with a type code. Picking an
 * entry from that list collapses the card and forwards the mode and number. Taps read contactInfo
 * and contactCallback when they happen, so both can be set after construction.
 */
package com.fensanor.contact.icontact.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.UiUtils
import app.contact.view.BaseBindingView
import callback.ContactCardListener
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.custom.LayoutListNumber
import com.fensanor.contact.icontact.custom.MyText
import com.fensanor.contact.icontact.custom.ViewAvatar
import com.fensanor.contact.icontact.custom.ViewItem
import com.fensanor.contact.icontact.item.models.PhoneNumber
import contactdata.ContactInfo
import databinding.ViewContactBinding
import layoutbinding.ViewContactItemsBinding

class ViewContact(context: Context, attrs: AttributeSet?) :
    BaseBindingView(context, attrs) {

    /**
     * Read on each tap through arrNumber, arrMail and the click lambdas, so a new value takes
     * effect on the next tap without rebinding.
     */
    @JvmField
    var contactInfo: ContactInfo? = null

    /**
     * When null, every tap still runs its local effects, such as opening the list or collapsing,
     * but nothing is reported.
     */
    @JvmField
    var contactCallback: ContactCardListener? = null

    init {
        val view = View.inflate(context, R.layout.view_contact, this)

        // Reports a child view that the inflated layout lacks
        fun missingView(parent: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(parent.resources.getResourceName(id)))

        // A child of the wrong type throws ClassCastException from the nullable cast, while an
        // absent child reaches missingView and throws a NullPointerException.
        val contactLayout = UiUtils.findChildViewById(view, R.id.layout_contact) as ConstraintLayout?
            ?: missingView(view, R.id.layout_contact)
        // The line and item lookups below search inside itemsRoot, so those ids must sit under
        // layout_items, not elsewhere in the card.
        val itemsRoot = UiUtils.findChildViewById(view, R.id.layout_items)
            ?: missingView(view, R.id.layout_items)
        val line1 = UiUtils.findChildViewById(itemsRoot, R.id.line_1)
            ?: missingView(itemsRoot, R.id.line_1)
        val line2 = UiUtils.findChildViewById(itemsRoot, R.id.line_2)
            ?: missingView(itemsRoot, R.id.line_2)
        val line3 = UiUtils.findChildViewById(itemsRoot, R.id.line_3)
            ?: missingView(itemsRoot, R.id.line_3)
        val line4 = UiUtils.findChildViewById(itemsRoot, R.id.line_4)
            ?: missingView(itemsRoot, R.id.line_4)
        val line5 = UiUtils.findChildViewById(itemsRoot, R.id.line_5)
            ?: missingView(itemsRoot, R.id.line_5)
        val item1 = UiUtils.findChildViewById(itemsRoot, R.id.item_1) as ViewItem?
            ?: missingView(itemsRoot, R.id.item_1)
        val item2 = UiUtils.findChildViewById(itemsRoot, R.id.item_2) as ViewItem?
            ?: missingView(itemsRoot, R.id.item_2)
        val item3 = UiUtils.findChildViewById(itemsRoot, R.id.item_3) as ViewItem?
            ?: missingView(itemsRoot, R.id.item_3)
        val item4 = UiUtils.findChildViewById(itemsRoot, R.id.item_4) as ViewItem?
            ?: missingView(itemsRoot, R.id.item_4)
        val item5 = UiUtils.findChildViewById(itemsRoot, R.id.item_5) as ViewItem?
            ?: missingView(itemsRoot, R.id.item_5)
        val item6 = UiUtils.findChildViewById(itemsRoot, R.id.item_6) as ViewItem?
            ?: missingView(itemsRoot, R.id.item_6)
        val itemsBinding = ViewContactItemsBinding(
            itemsRoot as ConstraintLayout, line1, line2, line3, line4, line5,
            item1, item2, item3, item4, item5, item6, 2
        )
        val infoLayout = UiUtils.findChildViewById(view, R.id.layout_info) as LinearLayout?
            ?: missingView(view, R.id.layout_info)
        val numberList = UiUtils.findChildViewById(view, R.id.list_number) as LayoutListNumber?
            ?: missingView(view, R.id.list_number)
        val nameText = UiUtils.findChildViewById(view, R.id.tv_name) as MyText?
            ?: missingView(view, R.id.tv_name)
        val avatar = UiUtils.findChildViewById(view, R.id.view_avatar) as ViewAvatar?
            ?: missingView(view, R.id.view_avatar)
        // The binding is stored untyped in the base class, which is why every later access casts
        // it back to ViewContactBinding.
        binding = ViewContactBinding(
            view as ConstraintLayout, contactLayout, itemsBinding, infoLayout, numberList, nameText, avatar
        )

        (binding as ViewContactBinding).listLayout.alpha = 0f
        (binding as ViewContactBinding).listLayout.visibility = GONE
        (binding as ViewContactBinding).text.setOnClickListener {
            // A name tap is dropped when contactInfo is null, and equally when no callback is set.
            contactInfo?.let { info ->
                contactCallback?.onContactTapped(info)
            }
        }

        (binding as ViewContactBinding).container.pivotX = 0f
        (binding as ViewContactBinding).container.pivotY = 0f

        ((binding as ViewContactBinding).items.secondItem as ViewItem).setup(0, R.string.replymsg_contact, R.drawable.ic_call)
        ((binding as ViewContactBinding).items.firstItem as ViewItem).setup(0, R.string.keyboard_font_theme, R.drawable.ic_chat)
        ((binding as ViewContactBinding).items.thirdItem as ViewItem).setup(0, R.string.face_time, R.drawable.ic_facetime)
        ((binding as ViewContactBinding).items.fourthItem as ViewItem).setup(4, R.string.contact_item_phone, R.drawable.ic_phone)
        ((binding as ViewContactBinding).items.fifthItem as ViewItem).setup(4, R.string.contact_item_email, R.drawable.ic_email)
        ((binding as ViewContactBinding).items.sixthItem as ViewItem).setup(4, R.string.contact_item_address, R.drawable.ic_address)

        ((binding as ViewContactBinding).items.sixthItem as ViewItem).setOnClickListener { contactInfo?.let { contactCallback?.onAddressTapped(it) } }
        ((binding as ViewContactBinding).items.fifthItem as ViewItem).setOnClickListener { showMails(this) }
        ((binding as ViewContactBinding).items.fourthItem as ViewItem).setOnClickListener { showNumbers(this) }
        ((binding as ViewContactBinding).items.secondItem as ViewItem).setOnClickListener { showNumbers(this) }
        ((binding as ViewContactBinding).items.firstItem as ViewItem).setOnClickListener { showNumbersWithType2(this) }
        ((binding as ViewContactBinding).items.thirdItem as ViewItem).setOnClickListener { showNumbersWithType2(this) }

        (binding as ViewContactBinding).numberList.setListener { mode, number ->
            collapse()
            contactCallback?.onNumberSelect(mode, number)
        }
    }

    /**
     * JvmStatic exposes these helpers as static methods to Java; each only pairs a type code with
     * the number or mail list.
     */
    companion object {
        @JvmStatic
        fun showNumbers(contact: ViewContact) {
            contact.showList(1, contact.arrNumber)
        }

        @JvmStatic
        fun showNumbersWithType2(contact: ViewContact) {
            contact.showList(2, contact.arrNumber)
        }

        @JvmStatic
        fun showMails(contact: ViewContact) {
            contact.showList(2, contact.arrMail)
        }
    }

    override fun collapse() {
        super.collapse()
        // hide runs only while the list is visible, so collapsing a card whose list is closed does
        // nothing beyond the base behaviour.
        if ((binding as ViewContactBinding).numberList.visibility == VISIBLE) {
            (binding as ViewContactBinding).numberList.hide()
        }
    }

    fun setCallback(callback: ContactCardListener) {
        contactCallback = callback
    }

    private val arrMail: ArrayList<PhoneNumber>
        get() {
            // With no contactInfo, a new empty list is returned on each read, so showList never
            // receives null.
            return contactInfo?.mails ?: arrayListOf()
        }

    private val arrNumber: ArrayList<PhoneNumber>
        get() {
            return contactInfo?.numbers ?: arrayListOf()
        }

    /**
     * The 250 ms dim-and-shrink animation only starts, and the list is shown right away without
     * waiting for it to finish; type is passed through unchanged to the list.
     */
    fun showList(type: Int, list: ArrayList<PhoneNumber>) {
        (binding as ViewContactBinding).container.animate()
            .alpha(0.5f).scaleX(0.95f).scaleY(0.95f)
            .setDuration(250)
            .start()
        (binding as ViewContactBinding).numberList.show(type, list)
    }
}
