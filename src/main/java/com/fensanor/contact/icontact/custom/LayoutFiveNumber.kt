/*
 * Search-results section that shows up to five contact rows under a title and a see-all label.
 * init inflates the layout, fetches each child or throws, and wraps them in a VariantBinding. The
 * caller then sets a listener, chooses phone or name mode with setType, and feeds results through
 * updateItems, which shows or hides rows to match the list.
 */
package com.fensanor.contact.icontact.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.VariantBinding
import app.util.UiUtils
import app.ui.listener.ClickListener
import com.fensanor.contact.icontact.R
import listener.ItemSearchResult
import app.contact.model.ContactWithDetails
import telephony.TelephonyUtils

class LayoutFiveNumber(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    companion object {
        const val INITIAL_VALUE = 0
    }

    private val itemViews = ArrayList<LayoutItemSearch>()
    private val binding: VariantBinding

    init {
        val v = inflate(context, R.layout.layout_five_item, this)
        // Each lookup throws a NullPointerException naming the missing resource, so a broken
        // layout fails when the view is built rather than at the first bind.
        val seeAll = UiUtils.findChildViewById(v, R.id.tv_see_all) as MyText? ?: throw missingView(v, R.id.tv_see_all)
        val title = UiUtils.findChildViewById(v, R.id.tv_title) as MyText? ?: throw missingView(v, R.id.tv_title)
        val item1 = UiUtils.findChildViewById(v, R.id.v_1) as LayoutItemSearch? ?: throw missingView(v, R.id.v_1)
        val item2 = UiUtils.findChildViewById(v, R.id.v_2) as LayoutItemSearch? ?: throw missingView(v, R.id.v_2)
        val item3 = UiUtils.findChildViewById(v, R.id.v_3) as LayoutItemSearch? ?: throw missingView(v, R.id.v_3)
        val item4 = UiUtils.findChildViewById(v, R.id.v_4) as LayoutItemSearch? ?: throw missingView(v, R.id.v_4)
        val item5 = UiUtils.findChildViewById(v, R.id.v_5) as LayoutItemSearch? ?: throw missingView(v, R.id.v_5)
        binding = VariantBinding(v as ConstraintLayout, seeAll, title, item1, item2, item3, item4, item5)
        itemViews.apply {
            add(item1)
            add(item2)
            add(item3)
            add(item4)
            add(item5)
        }
        seeAll.setOnClickListener(ClickListener(this, 16))
    }

    @JvmField
    var layoutSearchResult: ItemSearchResult? = null
    var phoneMode: Boolean = false

    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * The listener is kept here and handed to all five rows; the rows receive it only through this
     * call.
     */
    fun setLayoutSearchResult(layoutSearchResult: ItemSearchResult) {
        this.layoutSearchResult = layoutSearchResult
        itemViews.forEach { it.setItemSearchResult(layoutSearchResult) }
    }

    /**
     * Empty input hides the whole section. Otherwise row i shows arr[i]: with three results, rows
     * 0 to 2 are bound and rows 3 and 4 are hidden. Each element must be a ContactWithDetails or
     * the cast throws. The title is visible only when there are more than five results.
     */
    fun updateItems(arr: List<*>, textSearch: String, showFlag: Boolean) {
        if (arr.isEmpty()) {
            TelephonyUtils.hide(this)
            return
        }
        TelephonyUtils.show(this)
        itemViews.forEachIndexed { index, view ->
            if (index >= arr.size) TelephonyUtils.hide(view)
            else {
                TelephonyUtils.show(view)
                view.bind(arr[index] as ContactWithDetails, textSearch, showFlag)
            }
        }
        (binding.title as MyText).visibility = if (arr.size > 5) View.VISIBLE else View.GONE
    }

    /**
     * Phone mode sets the footer text to the phone-number label; name mode sets the names label
     * and hides the status on each of the five rows.
     */
    fun setType(type: Boolean) {
        phoneMode = type
        if (phoneMode) {
            (binding.footer as MyText).setText(R.string.phone_number)
        } else {
            (binding.footer as MyText).setText(R.string.names)
            (binding.primary as LayoutItemSearch).hideStatus()
            (binding.banner as LayoutItemSearch).hideStatus()
            (binding.secondary as LayoutItemSearch).hideStatus()
            (binding.content as LayoutItemSearch).hideStatus()
            (binding.extra as LayoutItemSearch).hideStatus()
        }
    }

}
