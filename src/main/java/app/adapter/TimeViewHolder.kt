/*
 * Keeps the single MyText label of a TimeAdapter row, found by its tv_item id in item_time.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.custom.MyText

class TimeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val label: MyText = view.findViewById(R.id.tv_item)
}
