/*
 * Inflates a phone-number row into this ConstraintLayout, collects its arrow, status icon, status
 * text and divider into an EmptyStateBinding, tints the status icon, and turns the arrow to show
 * whether the row is open.
 */
package com.fensanor.contact.icontact.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.UiUtils
import com.fensanor.contact.icontact.R
import app.ui.binding.EmptyStateBinding

class LayoutItemPhoneNumber(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    val binding: EmptyStateBinding

    init {
        val v =
            inflate(context, R.layout.layout_item_phone_number, this)
        // missingId holds the id of the child that is looked up; it names the missing one on failure
        var missingId = R.id.im_arrow
        // The lookups run in order, and the first view not found makes run return null; the throw
        // below then reports that view's resource name through missingId.
        binding = run {
            val imArrow = UiUtils.findChildViewById(v, missingId) as ImageView? ?: return@run null
            missingId = R.id.im_status
            val imStatus = UiUtils.findChildViewById(v, missingId) as ImageView? ?: return@run null
            missingId = R.id.tv_status
            val tvStatus = UiUtils.findChildViewById(v, missingId) as MyText? ?: return@run null
            missingId = R.id.v_divider
            val vDivider = UiUtils.findChildViewById(v, missingId) ?: return@run null
            EmptyStateBinding(v as ConstraintLayout, imArrow, imStatus, tvStatus, vDivider, 1).also {
                imStatus.setColorFilter(context.getColor(R.color.c_icon_item_phone_number))
            }
        } ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
    }

    fun rotateArrow(expand: Boolean) {
        // Rotation is absolute, so repeated calls with the same flag leave the arrow where it is.
        // Expanding turns it to 180 degrees and collapsing turns it back to 0, each over 250 ms.
        if (expand) binding.icon.animate().rotation(180f).setDuration(250).start()
        else binding.icon.animate().rotation(0f).setDuration(250).start()
    }
}
