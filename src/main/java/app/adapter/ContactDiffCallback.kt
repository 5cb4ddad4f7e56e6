package app.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.c2_2
import app.contact.model.ContactWithDetails
import app.contact.model.CallLogGroup

// Kind 0 backs the contact list; any other kind backs the recents list, whose rows sit one below a header
class ContactDiffCallback(val adapter: RecyclerView.Adapter<*>, val kind: Int) :
    c2_2<Any>() {
    override fun a(fromPosition: Int, toPosition: Int) {
        if (kind == 0) {
            (adapter as ContactListAdapter).a.c(fromPosition, toPosition)
        } else {
            (adapter as RecentsAdapter).a.c(fromPosition + 1, toPosition + 1)
        }
    }

    override fun b(position: Int, count: Int) {
        if (kind == 0) {
            (adapter as ContactListAdapter).a.e(position, count)
        } else {
            (adapter as RecentsAdapter).a.e(position + 1, count)
        }
    }

    override fun c(position: Int, count: Int) {
        if (kind == 0) {
            (adapter as ContactListAdapter).a.f(position, count)
        } else {
            (adapter as RecentsAdapter).a.f(position + 1, count)
        }
    }

    override fun compare(o1: Any, o2: Any): Int {
        return if (kind == 0) {
            o1 as ContactWithDetails
            o2 as ContactWithDetails
            return o1.compareWith(o2)
        } else {
            // Newest first. Times are divided by 1000 before comparing, so groups less than 1000
            // apart compare equal.
            o1 as CallLogGroup
            o2 as CallLogGroup
            (o2.time / 1000).toInt() - (o1.time / 1000).toInt()
        }
    }

    /**
     * Contacts count as equal here when their display names match, and call groups when their
     * numbers match.
     */
    override fun e(o1: Any, o2: Any): Boolean {
        return if (kind == 0) {
            o1 as ContactWithDetails
            o2 as ContactWithDetails
            o1.displayName == o2.displayName
        } else {
            o1 as CallLogGroup
            o2 as CallLogGroup
            o1.number == o2.number
        }
    }

    /**
     * Contacts are matched by id; call groups only when both time and number match.
     */
    override fun f(o1: Any, o2: Any): Boolean {
        return if (kind == 0) {
            o1 as ContactWithDetails
            o2 as ContactWithDetails
            o1.contact.id == o2.contact.id
        } else {
            o1 as CallLogGroup
            o2 as CallLogGroup
            o1.time == o2.time && o1.number == o2.number
        }
    }

    override fun h(position: Int, count: Int) {
        if (kind == 0) {
            (adapter as ContactListAdapter).a.d(position, count, null)
        } else {
            (adapter as RecentsAdapter).a.d(position + 1, count, null)
        }
    }

}

/** R8's name for an adapter's observers, whose c/d/e/f tell them of moved/changed/inserted/removed rows. */
private val RecyclerView.Adapter<*>.a: RowNotifier get() = RowNotifier(this)

/** Forwards the obfuscated notifications to the adapter's real ones. */
private class RowNotifier(private val adapter: RecyclerView.Adapter<*>) {
    fun c(fromPosition: Int, toPosition: Int) = adapter.notifyItemMoved(fromPosition, toPosition)
    fun d(position: Int, count: Int, payload: Any?) = adapter.notifyItemRangeChanged(position, count, payload)
    fun e(position: Int, count: Int) = adapter.notifyItemRangeInserted(position, count)
    fun f(position: Int, count: Int) = adapter.notifyItemRangeRemoved(position, count)
}
