/*
 * A settings-style row that inflates `item_mode` into itself and binds the arrow, end icon and
 * text views. `bind` then fills the text and icon, shows or hides the arrow and turns the text red
 * for the delete label. `setRotateArrow` animates the arrow separately.
 */
package com.fensanor.contact.icontact.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.util.UiUtils
import com.fensanor.contact.icontact.R
import databinding.ItemModeBinding

class ViewItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet,
) : LinearLayout(context, attrs) {

    // Inflates the item layout into this view and binds its children,
    // failing with the name of the first required view that is missing
    private val binding: ItemModeBinding = run {
        val view = View.inflate(context, R.layout.item_mode, this)
        // `missingId` is advanced just before each lookup. When a lookup returns null, control
        // falls through with `missingId` still holding the ID of that view.
        var missingId = R.id.im_arrow
        val arrow = UiUtils.findChildViewById(view, R.id.im_arrow) as ImageView?
        if (arrow != null) {
            missingId = R.id.im_end
            val endImage = UiUtils.findChildViewById(view, R.id.im_end) as ImageView?
            if (endImage != null) {
                missingId = R.id.tv_content
                val text = UiUtils.findChildViewById(view, R.id.tv_content) as MyText?
                if (text != null) {
                    return@run ItemModeBinding(view as LinearLayout, arrow, endImage, text, 5)
                }
            }
        }
        // `getResourceName` returns the full "package:type/entry" name, so the message identifies
        // the exact missing view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Takes one of the `View` visibility constants, such as `VISIBLE` or `GONE`, not a boolean.
     */
    private fun setVisibilityArrow(isVisible: Int) { (binding.arrow as ImageView).visibility = isVisible }

    fun bind(visibility: Int, textStringId: Int, imageResId: Int) {
        setVisibilityArrow(visibility)
        (binding.text as MyText).setText(textStringId)
        (binding.endImage as ImageView).setImageResource(imageResId)
        // Only the delete label is recoloured, and nothing here sets the colour back. A row that
        // is bound again with another string keeps the red text.
        if (textStringId == R.string.delete) {
            (binding.text as MyText).setTextColor(context.getColor(R.color.color_red))
        }
    }

    /** The names other views give [bind]. */
    fun setData(visibility: Int, textStringId: Int, imageResId: Int) = bind(visibility, textStringId, imageResId)
    fun setup(visibility: Int, textStringId: Int, imageResId: Int) = bind(visibility, textStringId, imageResId)
    fun setInfo(visibility: Int, textStringId: Int, imageResId: Int) = bind(visibility, textStringId, imageResId)

    /**
     * The arrow animates to an absolute angle over 250 ms. Passing the angle it already has leaves
     * it still.
     */
    fun setRotateArrow(rotation: Float) {
        (binding.arrow as ImageView).animate().rotation(rotation).setDuration(250).start()
    }

}
