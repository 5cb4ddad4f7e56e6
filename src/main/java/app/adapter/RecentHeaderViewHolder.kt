/*
 * Holds the recents list's header row and its search area, which RecentsAdapter wires to a click.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fensanor.contact.icontact.R

class RecentHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val searchLayout: View = view.findViewById(R.id.ll_search)
}
