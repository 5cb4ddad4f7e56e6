/*
 * Vertical card listing one kind of contact detail: addresses, emails, events or web links. Each
 * setter clears the card, builds one PhoneInfoItemView per entry with its value and type label,
 * and draws a divider under every row but the last. The card is hidden when the contact or its
 * list is null or empty. Only email rows keep their star and are tracked in itemViews, which
 * updateFavorites refreshes; email and web rows forward clicks to infoItemClick.
 */
package com.fensanor.contact.icontact.custom

import android.content.Context
import android.provider.ContactsContract
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.fensanor.contact.icontact.R
import app.ui.item.PhoneInfoItemView
import listener.InfoItemClick
import app.contact.model.ContactWithDetails
import app.contact.model.ContactItemFavorite

class LayoutInfoPhone(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    val itemViews = ArrayList<PhoneInfoItemView>()
    var infoItemClick: InfoItemClick? = null

    /** The same listener, under the name the row clicks read it by. */
    val infoItemClickListener: InfoItemClick? get() = infoItemClick

    /**
     * A var named infoItemClick already produces a JVM setter called setInfoItemClick, so this
     * function needs another JVM name to avoid a signature clash; Kotlin callers still call
     * setInfoItemClick.
     */
    @JvmName("bindInfoItemClick")
    fun setInfoItemClick(listener: InfoItemClick?) {
        infoItemClick = listener
    }

    /**
     * Padding is 15sdp on the left and right, none on top and half of it at the bottom; a 40 px
     * value gives 40, 0, 40, 20.
     */
    init {
        orientation = VERTICAL
        setBackgroundResource(R.drawable.sel_layout_mode_info)
        context.resources.getDimensionPixelSize(R.dimen._15sdp).let {
            setPadding(it, 0, it, it / 2)
        }
    }

    /**
     * Only touches rows held in itemViews: the email rows of setEmail, or the number rows that the
     * details screen adds. The same list is given to
     * every row.
     */
    fun updateFavorites(arrFavorite: List<ContactItemFavorite>) {
        // Each row gets the list and redraws its star at once; with itemViews empty, nothing
        // happens.
        itemViews.forEach {
            it.items = arrFavorite
            it.updateStarState()
        }
    }

    fun setAddress(contact: ContactWithDetails?) {
        // itemViews is not cleared here, so rows from an earlier setEmail stay in it and still
        // receive updateFavorites calls.
        removeAllViews()
        contact?.address?.let {
            if (it.isNotEmpty()) {
                visibility = View.VISIBLE
                var itemView: PhoneInfoItemView
                it.forEach { address ->
                    itemView = PhoneInfoItemView(context)
                    // The check uses ==, so any address equal to the last one also loses its
                    // divider.
                    val isLast = it.last() == address
                    val binding = itemView.binding
                    (binding.tvValue as MyText).text = address.value
                    (binding.ivFavorite as ImageView).visibility = View.GONE
                    (binding.ivCall as ImageView).visibility = View.GONE
                    (binding.tvType as MyText).setText(
                        ContactsContract.CommonDataKinds.StructuredPostal.getTypeLabelResource(address.type)
                    )
                    (binding.divider as View).visibility = if (isLast) View.GONE else View.VISIBLE
                    addView(itemView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                }
            } else {
                // An empty list hides the card just as a null contact does, after the old rows
                // have already been removed.
                visibility = View.GONE
            }
        } ?: run { visibility = View.GONE }
    }

    fun setEmail(contact: ContactWithDetails?) {
        removeAllViews()
        // Clearing the list along with the children keeps updateFavorites from touching rows that
        // are no longer on screen.
        itemViews.clear()
        contact?.emails?.let {
            if (it.isNotEmpty()) {
                visibility = View.VISIBLE
                var itemView: PhoneInfoItemView
                it.forEach { email ->
                    itemView = PhoneInfoItemView(context)
                    val isLast = it.last() == email
                    itemView.itemType = 3
                    itemView.itemValue = email.value
                    val binding = itemView.binding
                    (binding.tvValue as MyText).text = itemView.itemValue
                    (binding.ivCall as ImageView).visibility = View.GONE
                    (binding.tvType as MyText).setText(
                        ContactsContract.CommonDataKinds.Email.getTypeLabelResource(email.type)
                    )
                    (binding.divider as View).visibility = if (isLast) View.GONE else View.VISIBLE
                    // The star is drawn here once and again on each later updateFavorites call,
                    // which first gives the row the favorites list.
                    itemView.updateStarState()
                    addView(itemView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    itemViews.add(itemView)

                    // The listener captures this row's email; a null infoItemClick makes the click
                    // do nothing.
                    itemView.setOnClickListener {
                        infoItemClick?.clickEmail(email)
                    }
                }
            } else {
                visibility = View.GONE
            }
        } ?: run { visibility = View.GONE }
    }

    fun setEvents(contact: ContactWithDetails?) {
        removeAllViews()
        contact?.events?.let {
            if (it.isNotEmpty()) {
                visibility = View.VISIBLE
                var itemView: PhoneInfoItemView
                it.forEach { event ->
                    itemView = PhoneInfoItemView(context)
                    val isLast = it.last() == event
                    val binding = itemView.binding
                    (binding.tvValue as MyText).text = event.value
                    (binding.ivFavorite as ImageView).visibility = View.GONE
                    (binding.ivCall as ImageView).visibility = View.GONE
                    (binding.tvType as MyText).setText(
                        ContactsContract.CommonDataKinds.Event.getTypeResource(event.type)
                    )
                    (binding.divider as View).visibility = if (isLast) View.GONE else View.VISIBLE
                    // Event rows, like address rows, get no click listener.
                    addView(itemView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                }
            } else {
                visibility = View.GONE
            }
        } ?: run { visibility = View.GONE }
    }

    fun setWebLink(contact: ContactWithDetails?) {
        removeAllViews()
        contact?.websites?.let {
            if (it.isNotEmpty()) {
                visibility = View.VISIBLE
                var itemView: PhoneInfoItemView
                it.forEach { website ->
                    itemView = PhoneInfoItemView(context)
                    // Web rows show no type label, and a click passes the whole website object
                    // rather than just the link text.
                    val link = website.web
                    val isLast = it.last() == website
                    val binding = itemView.binding
                    (binding.tvValue as MyText).text = link
                    (binding.ivFavorite as ImageView).visibility = View.GONE
                    (binding.ivCall as ImageView).visibility = View.GONE
                    (binding.tvType as MyText).visibility = View.GONE
                    (binding.divider as View).visibility = if (isLast) View.GONE else View.VISIBLE
                    addView(itemView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    itemView.setOnClickListener {
                        infoItemClick?.clickWebsite(website)
                    }
                }
            } else {
                visibility = View.GONE
            }
        } ?: run { visibility = View.GONE }
    }

}
