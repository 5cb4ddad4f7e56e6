package app.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.w1_2
import com.fensanor.contact.icontact.R

/**
 * One blocked-number row: the number text and its restore button.
 */
class BlockViewHolder(view: View) : w1_2(view) {
    val number: TextView = view.findViewById<TextView>(R.id.tv_number)
    val restore: View = view.findViewById<View>(R.id.im_restore)
}
