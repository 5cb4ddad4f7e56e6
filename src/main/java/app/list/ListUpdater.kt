package app.list

import androidx.recyclerview.widget.RecyclerView

/**
 * A list whose rows can all be marked changed (DispatchRunnable kind 16, after a filter): [source]
 * gives the count and [observable] takes the notification.
 */
interface ListUpdater<A : RecyclerView.Adapter<*>> {
    val source: A
    val observable: A
}
