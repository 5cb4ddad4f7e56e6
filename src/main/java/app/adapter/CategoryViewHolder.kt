/*
 * Keeps the nested grid of one category row, which ItemAdapter fills with that category's
 * wallpapers on every bind.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fensanor.contact.icontact.R

class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val list: RecyclerView = view.findViewById<RecyclerView>(R.id.rv_wallpaper)
}
