/*
 * Drives three kinds of list from one adapter: blocked numbers, wallpaper categories and the
 * wallpapers inside a category. The type fixed at construction picks both the layout in
 * onCreateViewHolder and the binding in onBindViewHolder, so every row of one adapter is of the
 * same kind. A category row binds a new nested ItemAdapter of type TYPE_CATEGORY + 1, which falls
 * to the wallpaper branch and shares the same WallpaperLoadCallback. Taps on a restore button go
 * to the callback with action 4, and taps on a wallpaper with action 7.
 */
package app.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ActionHandler
import functions.OneArgFunction
import com.bumptech.glide.Glide
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.item.wallpaper.ItemCategory
import com.fensanor.contact.icontact.item.wallpaper.ItemWallpaper
import app.contact.dialog.ActionClickListener
import model.BlockedNumber
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import wallpaper.WallpaperLoadCallback

class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    companion object {
        const val TYPE_BLOCK = 0
        /**
         * Any other type, such as the 2 used for nested grids, is treated as a wallpaper grid.
         */
        const val TYPE_CATEGORY = 1
    }

    val type: Int
    /**
     * The element class must suit the type: BlockedNumber for blocks, ItemCategory for categories
     * and ItemWallpaper for grids, as cast in onBindViewHolder.
     */
    val items: ArrayList<*>
    val callback: OneArgFunction

    /**
     * Block lists always use TYPE_BLOCK, and their callback must be an ActionHandler, which
     * onBindViewHolder casts it to.
     */
    constructor(items: ArrayList<*>, callback: ActionHandler) : super() {
        type = TYPE_BLOCK
        this.items = items
        this.callback = callback
    }

    /**
     * Type 1 gives a category list, and any value other than 0 or 1 gives a wallpaper grid.
     * Passing TYPE_BLOCK here needs a callback that is also an ActionHandler, because block
     * binding casts it to one.
     */
    constructor(items: ArrayList<*>, callback: WallpaperLoadCallback, type: Int) : super() {
        this.type = type
        this.items = items
        this.callback = callback
    }

    /**
     * Every type counts rows the same way, one per item.
     */
    override fun getItemCount(): Int {
        return when (type) {
            TYPE_BLOCK -> items.size
            TYPE_CATEGORY -> items.size
            else -> items.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            TYPE_BLOCK -> {
                // The holder cast relies on onCreateViewHolder having created the holder for the same type.
                holder as BlockViewHolder
                val item = items[position] as BlockedNumber
                val callback = callback as ActionHandler
                holder.number.text = item.number
                holder.restore.setOnClickListener(ActionClickListener(4, callback, item))
            }
            TYPE_CATEGORY -> {
                holder as CategoryViewHolder
                val item = items[position] as ItemCategory
                val callback = callback as WallpaperLoadCallback
                val rvWallpaper = holder.list
                val wallpapers = item.getWallpapers()
                // A fresh adapter and a two-column grid are set on every bind, so a recycled row
                // drops the previous category's wallpapers.
                val rvAdapter = ItemAdapter(wallpapers, callback, TYPE_CATEGORY + 1)
                rvWallpaper.adapter = rvAdapter
                rvWallpaper.layoutManager = GridLayoutManager(rvWallpaper.context, 2)
            }
            else -> {
                holder as WallpaperViewHolder
                val item = items[position] as ItemWallpaper
                val wallpaper = holder.wallpaper
                wallpaper.setOnClickListener(ActionClickListener(7, callback, item))
                // Shared links are loaded from the direct download host
                val path = item.getUrl()?.replace("www.dropbox", "dl.dropboxusercontent")
                // Every bind starts a new load into the same ImageView, and the image fades in.
                Glide.with(wallpaper.context).load(path).transition(DrawableTransitionOptions.withCrossFade()).into(wallpaper)
            }
        }
    }

    /**
     * The layout choice mirrors the branches in onBindViewHolder, so each holder cast there matches what is
     * created here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (type) {
            TYPE_BLOCK -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_block, parent, false)
                BlockViewHolder(view)
            }
            TYPE_CATEGORY -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false)
                CategoryViewHolder(view)
            }
            else -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_wallpaper, parent, false)
                WallpaperViewHolder(view)
            }
        }
    }

}
