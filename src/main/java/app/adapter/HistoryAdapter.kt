/*
 * Shows one row per call record, with the day and time, the call type, and a status that reads
 * missed, canceled or the call's length. onCreateViewHolder inflates the row, looks up its four
 * child views in a fixed order and wraps them in an ItemViews inside a LayoutHolder.
 * onBindViewHolder reads those views back from that wrapper by slot and fills them from the record
 * at the position.
 */
package app.adapter

import android.provider.CallLog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.item.ItemViews
import androidx.recyclerview.widget.RecyclerView
import app.util.UiUtils
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.custom.MyText
import app.call.model.CallRecord
import telephony.TelephonyUtils

class HistoryAdapter(val items: List<CallRecord>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val h = holder as LayoutHolder
        val item = items[position]
        val isLast = position == items.size - 1
        val duration = item.duration
        val b = h.binding
        val root = b.root as ConstraintLayout
        val tvType = b.second as MyText
        val tvStatus = b.third as MyText
        // The first slot gets the day and the time of day, joined by a middle dot.
        val date = item.date
        (b.first as MyText).text = UiUtils.formatCallDay(root.context, date) + " · " + UiUtils.formatTimeOfDay(date)
        // Type 1 reads as incoming and missed type 3 as missed; every other type is labelled
        // outgoing.
        tvType.setText(if (item.type == CallLog.Calls.INCOMING_TYPE) R.string.incoming_call else if (item.type == CallLog.Calls.MISSED_TYPE) R.string.missed_call else R.string.outgoing_call)
        // Missed takes priority over duration. A call that was not missed and lasted zero seconds
        // or less, such as an outgoing call of 0 seconds, reads as canceled. Any other call shows
        // its formatted duration.
        if (item.type == CallLog.Calls.MISSED_TYPE) {
            tvStatus.setText(R.string.missed)
        } else if (duration <= 0) {
            tvStatus.setText(R.string.canceled)
        } else {
            tvStatus.text = UiUtils.formatDuration((b.root as ConstraintLayout).context, duration)
        }
        // The last row has no divider below it
        TelephonyUtils.setVisibleOrInvisible(b.divider as View, !isLast)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_all_history, parent, false)
        // Tracks which view is looked up, so a missing one can be reported
        var missingId = R.id.tv_date
        val tvDate = UiUtils.findChildViewById(view, R.id.tv_date) as MyText?
        if (tvDate != null) {
            missingId = R.id.tv_status
            val tvStatus = UiUtils.findChildViewById(view, R.id.tv_status) as MyText?
            if (tvStatus != null) {
                missingId = R.id.tv_time
                val tvTime = UiUtils.findChildViewById(view, R.id.tv_time) as MyText?
                if (tvTime != null) {
                    missingId = R.id.v_divider
                    val divider = UiUtils.findChildViewById(view, R.id.v_divider)
                    if (divider != null) {
                        val layout = view as ConstraintLayout
                        // This line is reached only when all four lookups found a view. The root
                        // is cast to ConstraintLayout here, and onBindViewHolder casts it back the
                        // same way.
                        return LayoutHolder(ItemViews(layout, tvDate, tvStatus, tvTime, divider, 2))
                    }
                }
            }
        }
        // The message names the first lookup that returned null. For example, when the date and
        // status views are found but tv_time is not, missingId is still tv_time.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
