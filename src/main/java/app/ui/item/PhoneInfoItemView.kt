/*
 * Row for one phone number or email that shows a star when its value appears in a favorites list.
 * Callers set the value (query), the kind (mode) and the favorites (items), each reachable under
 * two property names, and then call refresh or updateStarState to recompute the star. No setter
 * recomputes it, so the star stays stale until one of those calls follows a change.
 */
package app.ui.item

import android.content.Context
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.contact.model.ContactItemFavorite
import app.ui.binding.PhoneItemBinding
import app.util.UiUtils
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.custom.MyText
import telephony.NumberUtils
import telephony.TelephonyUtils

class PhoneInfoItemView(context: Context) : ConstraintLayout(context) {

	val binding: PhoneItemBinding
	var query: String = ""
	var mode = 0
	var items: List<ContactItemFavorite>? = null

	init {
		val root = inflate(context, R.layout.layout_item_phone_info, this)
		val recent = UiUtils.findChildViewById(root, R.id.im_recent) as ImageView?
			?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.im_recent))
		val star = UiUtils.findChildViewById(root, R.id.im_star) as ImageView?
			?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.im_star))
		val number = UiUtils.findChildViewById(root, R.id.tv_number) as MyText?
			?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_number))
		val type = UiUtils.findChildViewById(root, R.id.tv_type) as MyText?
			?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_type))
		val divider = UiUtils.findChildViewById(root, R.id.v_divider)
			?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.v_divider))
		binding = PhoneItemBinding(root as ConstraintLayout, recent, star, number, type, divider, 2)
	}

	/** The row's kind (2 a number, 3 an email) under the names its callers use. */
	var kind: Int
		get() = mode
		set(value) {
			mode = value
		}
	var itemType: Int
		get() = mode
		set(value) {
			mode = value
		}

	/** The row's number or address, which the star is matched against. */
	var number: String
		get() = query
		set(value) {
			query = value
		}
	var itemValue: String
		get() = query
		set(value) {
			query = value
		}

	val views: PhoneItemBinding get() = binding

	fun refresh() = updateStarState()

	fun updateStarState() {
		// The star needs a non-empty value and a matching favorite; with items null, any() is
		// skipped and the null result compared with true yields false.
		val shouldBeStarred = query.isNotEmpty() && items?.any { item ->
			val value = item.value
			val type = item.type

			// An email row matches only type-3 favorites by exact text; other rows skip type-3
			// favorites and also accept a match from NumberUtils.numbersMatch, so a number that
			// differs in text can still be starred.
			if (mode == 3) type == 3 && query == value else type != 3 && (query == value || NumberUtils.numbersMatch(query, value))
		} == true

		// The star is set on each call, so a value that stops matching hides it again.
		TelephonyUtils.setVisible(binding.star as ImageView, shouldBeStarred)
	}
}
