package com.fensanor.contact.icontact.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.contact.model.CallLogGroup
import app.util.UiUtils
import com.fensanor.contact.icontact.R
import app.ui.binding.SearchRecentBinding
import app.ui.item.RecentItemClickListener
import listener.ItemSearchRecentResult

class LayoutItemSearchRecent(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * Neither property is set here: both stay null until the row is bound, and a click on an
     * unbound row does nothing.
     */
    var itemSearchResult: ItemSearchRecentResult? = null
    var itemListener: CallLogGroup? = null
    val binding: SearchRecentBinding

    /** SearchFragment's name for [itemListener]: the group the row shows, null while it is hidden. */
    var item: CallLogGroup?
        get() = itemListener
        set(value) {
            itemListener = value
        }

    /** Sets [itemSearchResult], as LayoutFiveRecent calls it. */
    @JvmName("attachItemSearchResult")
    fun setItemSearchResult(result: ItemSearchRecentResult) {
        itemSearchResult = result
    }

    init {
        val v = inflate(context, R.layout.layout_search_recent, this)
        // missingId holds the id of the child that is looked up; it names the missing one on failure
        var missingId = R.id.avatar
        binding = run {
            val avatar = UiUtils.findChildViewById(v, missingId) as ViewAvatar? ?: return@run null
            missingId = R.id.im_call
            val imCall = UiUtils.findChildViewById(v, missingId) as ImageView? ?: return@run null
            missingId = R.id.im_out
            val imOut = UiUtils.findChildViewById(v, missingId) as ImageView? ?: return@run null
            missingId = R.id.im_sim
            val imSim = UiUtils.findChildViewById(v, missingId) as ImageView? ?: return@run null
            missingId = R.id.ll_name
            // ll_name and ll_status are not kept but must exist, or inflation fails.
            UiUtils.findChildViewById(v, missingId) as LinearLayout? ?: return@run null
            missingId = R.id.ll_status
            UiUtils.findChildViewById(v, missingId) as LinearLayout? ?: return@run null
            missingId = R.id.tv_country
            val tvCountry = UiUtils.findChildViewById(v, missingId) as MyText? ?: return@run null
            missingId = R.id.tv_name
            val tvName = UiUtils.findChildViewById(v, missingId) as MyText? ?: return@run null
            missingId = R.id.tv_time
            val tvTime = UiUtils.findChildViewById(v, missingId) as MyText? ?: return@run null
            missingId = R.id.v_divider
            val vDivider = UiUtils.findChildViewById(v, missingId) ?: return@run null
            val root = v as ConstraintLayout
            SearchRecentBinding(root, avatar, imCall, imOut, imSim, tvCountry, tvName, tvTime, vDivider, root).also {
                // Row and call icon share one listener class and differ only in the second
                // argument: 0 for the row, 1 for the call icon.
                root.setOnClickListener(RecentItemClickListener(this@LayoutItemSearchRecent, 0))
                imCall.setOnClickListener(RecentItemClickListener(this@LayoutItemSearchRecent, 1))
            }
        } ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
    }
}
