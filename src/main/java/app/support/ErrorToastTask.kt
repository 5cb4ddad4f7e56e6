package app.support

import ads.ui.InterstitialManager
import android.content.SharedPreferences
import app.contact.info.ContactInfo
import app.prefs.AppPreferences
import com.fensanor.contact.icontact.ActivityCall
import wallpaper.WallpaperLoadCallback

/**
 * A Runnable that chooses its work by [kind]; [target] and [value] are what that kind casts them
 * to. 12: show the caller (a ContactInfo) on the call screen of an ActivityCall. 16: show the interstitial, then run the action. 20: hand the
 * loaded wallpaper categories to WallpaperLoadCallback kind 0.
 */
class ErrorToastTask(private val kind: Int, private val target: Any?, private val value: Any?) : Runnable {
    override fun run() {
        when (kind) {
            12 -> (target as ActivityCall).baseScreen.showContact(value as ContactInfo)
            20 -> (target as WallpaperLoadCallback).invoke(value)
            16 -> {
                // The interstitial's turn: the wait closes, the ad shows, and the screen's
                // action runs; the show time starts the next interval.
                val manager = target as InterstitialManager
                manager.loadingDialog.dismiss()
                AppPreferences.getTaggedDelegate(manager.activity).let {
                    (it.target as SharedPreferences).edit().putLong("time_show_inter", System.currentTimeMillis()).apply()
                }
                manager.interstitialAd?.show(manager.activity)
                manager.interstitialAd = null
                (value as () -> Unit).invoke()
            }
        }
    }
}
