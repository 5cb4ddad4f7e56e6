/*
 * Inflates a one-text tab and wraps it in an ObBinding whose content is that text; setTextTab and
 * setTabSelected both cast binding.content back to MyText to change its text or its selected look.
 */
package app.ui.item

import android.content.Context
import android.graphics.Color
import android.widget.LinearLayout
import app.dispatch.ObBinding
import app.util.UiUtils
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.custom.MyText

class CustomTabView(context: Context) : LinearLayout(context) {

	val binding: ObBinding

	init {
		val root = inflate(context, R.layout.custom_tab, this)
		val tabText = UiUtils.findChildViewById(root, R.id.tv_tab) as MyText?
			?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_tab))
		binding = ObBinding(18, root as LinearLayout, tabText)
	}

	fun setTextTab(text: String) {
		(binding.content as MyText).text = text
	}

	fun setTabSelected(isSelected: Boolean) {
		// Both branches set background and text color together, so each call fully replaces the
		// previous state's look.
		if (isSelected) {
			(binding.content as MyText).setBackgroundResource(R.drawable.bg_tab_selected)
			(binding.content as MyText).setTextColor(Color.WHITE)
		} else {
			(binding.content as MyText).setBackgroundResource(R.drawable.bg_tab_un_selected)
			(binding.content as MyText).setTextColor(context.getColor(R.color.color_content))
		}
	}
}
