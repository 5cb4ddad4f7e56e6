package com.fensanor.contact.icontact.item.wallpaper

import com.google.gson.annotations.SerializedName

/** One wallpaper of a category: the address of its image. Callers read it as url and as getUrl(). */
class ItemWallpaper(@SerializedName("url") @get:JvmName("url") val url: String? = null) {
    fun getUrl(): String? = url
}
