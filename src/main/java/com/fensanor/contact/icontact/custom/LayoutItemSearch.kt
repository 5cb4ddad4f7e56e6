/*
 * Shows one contact in the search results. The constructor inflates the row and gathers its
 * avatar, call button, name, number and divider, then sends row clicks and call-button clicks to
 * SearchClickListener with flags 0 and 1. bind fills the avatar and chooses which text to
 * highlight from isMatched and from whether the number view is visible, which hideStatus can turn
 * off beforehand. contact and itemSearchResult are set from outside and must be set before they
 * are read.
 */
package com.fensanor.contact.icontact.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.item.ItemViews
import app.util.UiUtils
import com.fensanor.contact.icontact.R
import app.ui.item.SearchClickListener
import listener.ItemSearchResult
import app.contact.model.ContactWithDetails
import telephony.highlightAll
import telephony.highlightMatch
import telephony.stripAccents

class LayoutItemSearch(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * Set by bind; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var contact: ContactWithDetails
    lateinit var itemSearchResult: ItemSearchResult
    private val binding: ItemViews

    init {
        val v = inflate(context, R.layout.layout_search_contact, this)
        // missingId holds the id of the child that is looked up; it names the missing one on failure
        var missingId = R.id.avatar
        binding = run {
            val avatar = UiUtils.findChildViewById(v, missingId) as ViewAvatar? ?: return@run null
            missingId = R.id.im_call
            val imCall = UiUtils.findChildViewById(v, missingId) as ImageView? ?: return@run null
            missingId = R.id.ll_name
            // No reference is kept; this lookup only makes the inflate fail early when ll_name is
            // absent.
            UiUtils.findChildViewById(v, missingId) as LinearLayout? ?: return@run null
            missingId = R.id.tv_name
            val tvName = UiUtils.findChildViewById(v, missingId) as MyText? ?: return@run null
            missingId = R.id.tv_number
            val tvNumber = UiUtils.findChildViewById(v, missingId) as MyText? ?: return@run null
            missingId = R.id.v_divider
            val vDivider = UiUtils.findChildViewById(v, missingId) ?: return@run null
            val root = v as ConstraintLayout
            ItemViews(root, avatar, imCall, tvName, tvNumber, vDivider, root).also {
                root.setOnClickListener(SearchClickListener(this@LayoutItemSearch, defaultFlag))
                imCall.setOnClickListener(SearchClickListener(this@LayoutItemSearch, 1))
            }
        } ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
    }

    /** Sets [itemSearchResult], as LayoutFiveNumber and SearchAdapter call it. */
    @JvmName("attachItemSearchResult")
    fun setItemSearchResult(result: ItemSearchResult) {
        // The function's JVM name is changed because the lateinit property already generates a
        // setItemSearchResult setter with the same signature.
        itemSearchResult = result
    }

    /**
     * Hiding the number view also changes later binds, because bind reads hasPhone from that
     * visibility. For a content color of 0xFF202020, masking and adding gives 0x64202020, about
     * 39% opaque.
     */
    fun hideStatus() {
        (binding.third as MyText).visibility = GONE
        // Content color with its alpha replaced by 0x64
        (binding.second as MyText).setTextColor(
            0x64000000 + (context.getColor(R.color.color_content) and 0xffffff)
        )
    }

    fun bind(contact: ContactWithDetails, textSearch: String, isMatched: Boolean) {
        this.contact = contact
        val avatar = binding.first as ViewAvatar
        val tvPhoneNumber = binding.third as MyText
        val tvName = binding.second as MyText
        avatar.loadAvatar(
            contact.structuredName.photoUri,
            contact.displayName
        )

        val matchColor = context.getColor(R.color.color_content)

        // hasPhone follows the view's visibility, not the contact's data. Matched with the number
        // shown: the name stays plain and the number from getMatchingNumber is highlighted.
        // Matched without it: the name goes through highlightMatch. Not matched: the name goes
        // through highlightAll. The query is accent-stripped every time.
        val hasPhone = tvPhoneNumber.visibility == VISIBLE
        if (isMatched) {
            if (hasPhone) {
                tvName.text = contact.displayName
                tvPhoneNumber.text = highlightAll(
                    matchColor,
                    contact.getMatchingNumber(textSearch),
                    textSearch.stripAccents()
                )
            } else {
                val displayName = contact.displayName
                tvName.text =
                    highlightMatch(
                        matchColor,
                        displayName,
                        textSearch.stripAccents()
                    )
            }

            // The early return keeps the unmatched highlighting below from overwriting the name.
            return
        }

        tvName.text = highlightAll(
            matchColor,
            contact.displayName,
            textSearch.stripAccents()
        )
    }

    companion object {
        const val defaultFlag = 0
    }
}
