/*
 * Handles a click in one of two roles chosen by type, casting owner, handler and item to the types
 * that role expects; any mismatch throws a ClassCastException.
 */
package app.contact.dialog

import android.view.View
import app.adapter.RecentViewHolder
import app.contact.data.DbAction
import app.contact.data.StatementAction
import app.contact.dispatch.ActionDispatcher
import actions.ActionItem
import app.contact.model.CallLogGroup
import app.contact.ui.RecentsFragment
import com.fensanor.contact.icontact.MainActivity

class DialogClickListener(
    val owner: Any?,
    val handler: Any?,
    val item: Any?,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Type 0: the SIM picker is dismissed before the statement action runs with the chosen
        // item.
        if (this.type == 0) {
            val sheet = this.owner as SimPickerPopup
            val action = this.handler as StatementAction
            val actionItem = this.item as ActionItem
            sheet.dismiss()
            action.invoke(actionItem)
            return
        }
        // Any other type: the swiped call-log row is closed and the fragment's empty state is
        // refreshed. A DbAction for the group is then passed to MainActivity's permission
        // handling; in any other activity nothing more happens.
        val holder = this.owner as RecentViewHolder
        val dispatcher = this.handler as ActionDispatcher
        val group = this.item as CallLogGroup
        holder.swipeLayout.close()
        val fragment = dispatcher.target as RecentsFragment
        fragment.updateEmptyState()
        val activityResult = fragment.getActivity()
        if (activityResult is MainActivity) {
            activityResult.handlePermission(11, DbAction(4, group, activityResult))
        }
    }
}
