/*
 * Offers the numbers 1 to 60 as a list, highlighting the one equal to selected; tapping a number
 * hands it to onPick through ValueClickListener. selected is a var, but changing it redraws
 * nothing until the caller notifies the adapter.
 */
package app.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.ActionHandler
import com.fensanor.contact.icontact.R

class TimeAdapter(
    var selected: Int,
    val onPick: ActionHandler,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = 60

    @SuppressLint("SetTextI18n", "ResourceType")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val h = holder as TimeViewHolder
        // Positions 0 to 59 map to values 1 to 60, so position 4 shows 5; selected is compared
        // with the value, not the position.
        val index = position + 1
        val f = onPick
        val label = h.label
        label.text = index.toString()
        val context = label.context

        // Both branches set background and text colour, so a recycled label never keeps an old
        // highlight.
        if (index == selected) {
            label.setBackgroundResource(R.drawable.bg_tab_selected)
            label.setTextColor(Color.WHITE)
        } else {
            label.setBackgroundColor(Color.TRANSPARENT)
            label.setTextColor(context.getColor(R.color.color_content))
        }
        label.setOnClickListener(ValueClickListener(index, f))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_time, parent, false)
        return TimeViewHolder(view)
    }
}
