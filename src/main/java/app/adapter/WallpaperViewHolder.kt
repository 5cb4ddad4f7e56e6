/*
 * Keeps the image view of one wallpaper cell, which ItemAdapter loads and makes clickable.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.fensanor.contact.icontact.R

class WallpaperViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val wallpaper: ImageView = view.findViewById<ImageView>(R.id.im_wallpaper)
}
