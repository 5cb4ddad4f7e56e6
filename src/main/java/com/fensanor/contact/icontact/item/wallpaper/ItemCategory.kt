package com.fensanor.contact.icontact.item.wallpaper

import com.google.gson.annotations.SerializedName

/** One category of the wallpaper list (category.json): its name, shown on its tab, and its wallpapers. */
class ItemCategory(
    @SerializedName("name") val name: String? = null,
    @SerializedName("wallpapers") private val wallpapers: ArrayList<ItemWallpaper>? = null,
) {
    /** The category's wallpapers; empty when the file lists none. */
    fun getWallpapers(): ArrayList<ItemWallpaper> = wallpapers ?: ArrayList()
}
