/*
 * Handles a tap on a recent-calls row. Outside selection mode it passes the group's first number
 * to TelephonyUtils.sendMessage from the hosting MainActivity. In selection mode it toggles the
 * group in the chosen list shared with RecentsAdapter, repaints the row at once and switches which
 * header text of the RecentsFragment is enabled.
 */
package app.adapter

import android.graphics.Color
import android.view.View
import app.contact.model.CallLogGroup
import app.contact.dispatch.ActionDispatcher
import app.contact.ui.RecentsFragment
import app.ui.binding.FragmentRecentsBinding
import com.fensanor.contact.icontact.MainActivity
import com.fensanor.contact.icontact.R
import telephony.TelephonyUtils

class RecentClickListener(
    val editMode: Boolean,
    val listResult: ActionDispatcher,
    val recent: CallLogGroup,
    val chosen: ArrayList<CallLogGroup>,
    val holder: RecentViewHolder,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val root = holder.itemView
        val deleteIcon = holder.deleteIcon
        if (!editMode) {
            val result = listResult
            // A group with no records gives a null number, and the tap then does nothing.
            val number = recent.records.firstOrNull()?.number
            if (number != null) {
                val fragment = result.target as RecentsFragment
                if (fragment.activity is MainActivity) {
                    TelephonyUtils.sendMessage(fragment.activity as MainActivity, number)
                }
            }
        } else {
            // The row is repainted here instead of rebound, with the same icon and background
            // RecentsAdapter draws for chosen and unchosen rows.
            if (chosen.contains(recent)) {
                chosen.remove(recent)
                deleteIcon.setImageResource(R.drawable.ic_not_pick)
                root.setBackgroundColor(Color.TRANSPARENT)
            } else {
                chosen.add(recent)
                deleteIcon.setImageResource(R.drawable.ic_pick)
                root.setBackgroundColor(view.context.getColor(R.color.item_select))
            }
            // For example the first pick makes size 1, so titleText is passed false and
            // subtitleText true; removing the last pick reverses both.
            val size = chosen.size
            val fragment = listResult.target as RecentsFragment
            val binding = (fragment.binding as FragmentRecentsBinding)
            TelephonyUtils.fadeEnabled(binding.titleText, size == 0)
            TelephonyUtils.fadeEnabled(binding.subtitleText, size > 0)
        }
    }
}
