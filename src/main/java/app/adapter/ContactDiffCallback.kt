/*
 * Orders and matches the items of a SortedList and turns its changes into RecyclerView notices for
 * the adapter it wraps. Kind 0 sorts contacts with compareWith and passes positions through
 * unchanged. Any other kind sorts call-log groups newest first and adds one to every notified
 * position.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.contact.model.ContactWithDetails
import app.contact.model.CallLogGroup

// Kind 0 backs the contact list; any other kind backs the recents list, whose rows sit one below a header
class ContactDiffCallback(val adapter: RecyclerView.Adapter<*>, val kind: Int) :
    SortedList.Callback<Any>() {
    override fun onMoved(fromPosition: Int, toPosition: Int) {
        if (kind == 0) {
            adapter.notifyItemMoved(fromPosition, toPosition)
        } else {
            adapter.notifyItemMoved(fromPosition + 1, toPosition + 1)
        }
    }

    override fun onInserted(position: Int, count: Int) {
        if (kind == 0) {
            adapter.notifyItemRangeInserted(position, count)
        } else {
            adapter.notifyItemRangeInserted(position + 1, count)
        }
    }

    override fun onRemoved(position: Int, count: Int) {
        if (kind == 0) {
            adapter.notifyItemRangeRemoved(position, count)
        } else {
            adapter.notifyItemRangeRemoved(position + 1, count)
        }
    }

    override fun compare(o1: Any, o2: Any): Int {
        return if (kind == 0) {
            o1 as ContactWithDetails
            o2 as ContactWithDetails
            return o1.compareWith(o2)
        } else {
            // Times are cut to whole seconds before subtracting, so a later o2 sorts first. For
            // example, o1 at 5000 ms and o2 at 9000 ms give 9 - 5 = 4, which is positive, so o1
            // goes after o2. Two groups within the same second compare equal.
            o1 as CallLogGroup
            o2 as CallLogGroup
            (o2.time / 1000).toInt() - (o1.time / 1000).toInt()
        }
    }

    override fun areContentsTheSame(o1: Any, o2: Any): Boolean {
        return if (kind == 0) {
            o1 as ContactWithDetails
            o2 as ContactWithDetails
            // Only the display name is checked, so a change to any other detail is not reported as
            // a changed row.
            o1.displayName == o2.displayName
        } else {
            o1 as CallLogGroup
            o2 as CallLogGroup
            o1.number == o2.number
        }
    }

    override fun areItemsTheSame(o1: Any, o2: Any): Boolean {
        return if (kind == 0) {
            o1 as ContactWithDetails
            o2 as ContactWithDetails
            o1.contact.id == o2.contact.id
        } else {
            o1 as CallLogGroup
            o2 as CallLogGroup
            // A group counts as the same item only when both its time and its number match. Its
            // contents then count as unchanged because the numbers already match.
            o1.time == o2.time && o1.number == o2.number
        }
    }

    override fun onChanged(position: Int, count: Int) {
        if (kind == 0) {
            adapter.notifyItemRangeChanged(position, count, null)
        } else {
            adapter.notifyItemRangeChanged(position + 1, count, null)
        }
    }

}
