/*
 * Row that shows one phone number or email with its type label and, for most uses, an icon for how
 * it will be acted on. Construction inflates the layout and wraps the status icon, number text,
 * type text and divider in ItemViews. Each bind method casts first to the icon, second to the
 * value text and third to the label text, so these slot positions must stay in that order.
 */
package app.ui.item

import android.content.Context
import android.provider.ContactsContract.CommonDataKinds.Email
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.contact.model.ContactEmail
import app.contact.model.PhoneNumber
import app.util.UiUtils
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.custom.MyText
import com.fensanor.contact.icontact.item.ItemNumber
import telephony.TelephonyUtils

class PhoneNumberItemView(context: Context) : ConstraintLayout(context) {

	val binding: ItemViews

	init {
		val root = inflate(context, R.layout.layout_item_number, this)
		val status = UiUtils.findChildViewById(root, R.id.im_status) as ImageView?
			?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.im_status))
		val number = UiUtils.findChildViewById(root, R.id.tv_number) as MyText?
			?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_number))
		val type = UiUtils.findChildViewById(root, R.id.tv_type) as MyText?
			?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_type))
		val divider = UiUtils.findChildViewById(root, R.id.v_divider)
			?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.v_divider))
		binding = ItemViews(root as ConstraintLayout, status, number, type, divider, 3)
	}

	/**
	 * Sets the value and a label from TelephonyUtils.getLabelForType, then picks the call or
	 * message icon from isCallMode; visibility is forced on so the icon shows whatever its earlier
	 * state.
	 */
	fun bindPhoneNumber(phoneNumber: PhoneNumber, isCallMode: Boolean) {
		with(binding) {
			(second as MyText).text = phoneNumber.value
			(third as MyText).text = TelephonyUtils.getLabelForType(context, phoneNumber.type, phoneNumber.label)
			(first as ImageView).visibility = View.VISIBLE

			if (isCallMode) {
				(first as ImageView).setImageResource(R.drawable.ic_call_mode)
			} else {
				(first as ImageView).setImageResource(R.drawable.ic_message_mode)
			}
		}
	}

	fun setEmail(email: ContactEmail) {
		with(binding) {
			(second as MyText).text = email.value
			(third as MyText).text = Email.getTypeLabel(context.resources, email.type, email.label)
			(first as ImageView).visibility = View.VISIBLE
			(first as ImageView).setImageResource(R.drawable.ic_email_mode)
		}
	}

	/**
	 * Only the two texts are set; unlike the other bind methods the icon keeps whatever image and
	 * visibility it already had.
	 */
	fun setNumber(phoneNumber: ItemNumber) {
		with(binding) {
			(second as MyText).text = phoneNumber.number
			(third as MyText).text = TelephonyUtils.getLabelForType(context, phoneNumber.type, phoneNumber.label)
		}
	}
}
