package app.support

import app.contact.info.ContactInfo
import com.fensanor.contact.icontact.ActivityCall
import wallpaper.WallpaperLoadCallback

/**
 * A Runnable that chooses its work by [kind]; [target] and [value] are what that kind casts them
 * to. 12: show the caller (a ContactInfo) on the call screen of an ActivityCall. 20: hand the
 * loaded wallpaper categories to WallpaperLoadCallback kind 0.
 */
class ErrorToastTask(private val kind: Int, private val target: Any?, private val value: Any?) : Runnable {
    override fun run() {
        when (kind) {
            12 -> (target as ActivityCall).baseScreen.showContact(value as ContactInfo)
            20 -> (target as WallpaperLoadCallback).invoke(value)
        }
    }
}
