/*
 * Inflates the audio picker row into this ConstraintLayout, checks that its image, choice image,
 * name text and divider children exist, and wraps them in an EmptyStateBinding; setItem then fills
 * those bound views from an ActionItem.
 */
package app.ui.item

import android.content.Context
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import actions.ActionItem
import app.ui.binding.EmptyStateBinding
import app.util.UiUtils
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.custom.MyText
import telephony.TelephonyUtils

class AudioPickerItemView(context: Context) : ConstraintLayout(context) {

	val binding: EmptyStateBinding

	init {
		val root = inflate(context, R.layout.item_audio_picker, this)
		// Each required child is looked up under the inflated root, and a missing one throws
		// NullPointerException naming the resource, so a layout lacking that ID fails at
		// construction instead of on the first setItem.
		val image = UiUtils.findChildViewById(root, R.id.im) as ImageView?
			?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.im))
		val chooseImage = UiUtils.findChildViewById(root, R.id.im_choose) as ImageView?
			?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.im_choose))
		val name = UiUtils.findChildViewById(root, R.id.tv_name) as MyText?
			?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_name))
		val divider = UiUtils.findChildViewById(root, R.id.v_divider)
			?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.v_divider))
		binding = EmptyStateBinding(root as ConstraintLayout, image, chooseImage, name, divider, 0)
	}

	fun setItem(v: ActionItem) {
		with(binding) {
			// Badge visibility follows the item's chosen flag on every call, so rebinding with an
			// unchosen item removes the mark.
			TelephonyUtils.setVisibleOrInvisible(badge, v.chosen)
			icon.setImageResource(v.iconRes)
			label.text = v.name
		}
	}
}
