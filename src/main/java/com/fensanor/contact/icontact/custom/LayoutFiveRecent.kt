/*
 * Section of five recent-call search rows. init inflates the layout, checks that the title and all
 * five rows exist, and reads the call-capable accounts once so the rows can show SIM icons.
 * itemViews and arrSim expose the rows and the accounts, and setLayoutSearchResult passes one
 * listener to every row. This section keeps no binding and has no bind method of its own.
 */
package com.fensanor.contact.icontact.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.calllog.CallAccountItem
import app.util.UiUtils
import com.fensanor.contact.icontact.R
import listener.ItemSearchRecentResult
import telephony.TelephonyUtils

class LayoutFiveRecent(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val recentViews = ArrayList<LayoutItemSearchRecent>()
    private val recentList: ArrayList<*>
    init {
        val v = inflate(context, R.layout.layout_five_recent, this)
        // The title is only checked for presence and is not kept; a missing view throws with its
        // resource name.
        if (UiUtils.findChildViewById(v, R.id.tv_title) as MyText? == null) throw missingView(v, R.id.tv_title)
        val item1 = UiUtils.findChildViewById(v, R.id.v_1) as LayoutItemSearchRecent? ?: throw missingView(v, R.id.v_1)
        val item2 = UiUtils.findChildViewById(v, R.id.v_2) as LayoutItemSearchRecent? ?: throw missingView(v, R.id.v_2)
        val item3 = UiUtils.findChildViewById(v, R.id.v_3) as LayoutItemSearchRecent? ?: throw missingView(v, R.id.v_3)
        val item4 = UiUtils.findChildViewById(v, R.id.v_4) as LayoutItemSearchRecent? ?: throw missingView(v, R.id.v_4)
        val item5 = UiUtils.findChildViewById(v, R.id.v_5) as LayoutItemSearchRecent? ?: throw missingView(v, R.id.v_5)
        // Stored as ArrayList<*>, so arrSim casts it unchecked; a wrong element type fails only
        // where an item is read.
        recentList = TelephonyUtils.getCallCapableAccounts(context)
        recentViews.apply {
            add(item1)
            add(item2)
            add(item3)
            add(item4)
            add(item5)
        }
    }

    /** The five rows, for SearchFragment to bind: [recentViews]. */
    val itemViews: List<LayoutItemSearchRecent>
        get() = recentViews

    /** The call-capable SIM accounts, for the rows' SIM icons: [recentList]. */
    @Suppress("UNCHECKED_CAST")
    val arrSim: List<CallAccountItem>
        get() = recentList as List<CallAccountItem>

    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    fun setLayoutSearchResult(layoutSearchResult: ItemSearchRecentResult) {
        recentViews.forEach { it.setItemSearchResult(layoutSearchResult) }
    }
}
