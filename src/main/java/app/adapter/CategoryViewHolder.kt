package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.w1_2
import com.fensanor.contact.icontact.R

/**
 * A category row whose nested wallpaper list is filled by ItemAdapter.
 */
class CategoryViewHolder(view: View) : w1_2(view) {
    val list: RecyclerView = view.findViewById<RecyclerView>(R.id.rv_wallpaper)
}
