/*
 * Holds the number text and the restore button of one blocked-number row, each looked up once when
 * the holder is built.
 */
package app.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanor.contact.icontact.R

class BlockViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val number: TextView = view.findViewById<TextView>(R.id.tv_number)
    val restore: View = view.findViewById<View>(R.id.im_restore)
}
