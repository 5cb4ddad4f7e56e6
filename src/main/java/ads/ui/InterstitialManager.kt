/*
 * Loads and shows interstitial ads for one item. Loading is gated by consent, item config and
 * premium status, and ads are spaced by a minimum interval read from preferences. loadAd starts at
 * most one load at a time, and InterstitialLoadCallback fills interstitialAd. showAd decides
 * whether to run the caller's action at once or after a loading dialog and a one-second delay.
 */
package ads.ui

import android.app.Activity
import android.content.SharedPreferences
import android.os.Handler
import app.support.ErrorToastTask
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.ump.ConsentInformation
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.admob.item.ItemConfig
import dialogs.LoadingDialog
import icontact.ui.TypedHolder
import app.prefs.AppPreferences

class InterstitialManager(val activity: Activity, val adUnitId: String, itemName: String, val enabled: Boolean) {
    val itemConfig: ItemConfig = AppPreferences.getTaggedDelegate(activity).loadItemAds().getInterstitialConfig(itemName)
    val consentInfo = TypedHolder.getInstance(activity)
    var loading = false
    val loadingDialog: LoadingDialog = LoadingDialog(activity, R.style.Dialog_FullScreen_Light).apply {
        setCancelable(false)
    }
    var interstitialAd: InterstitialAd? = null
    val handler = Handler(activity.mainLooper)

    fun loadAd() {
        if (!(consentInfo.value as ConsentInformation).canRequestAds()) {
            return
        }
        // The loading flag and the null-ad check stop a second request from starting while one is
        // pending or an ad is already held.
        if (itemConfig.shouldShow() && !loading && interstitialAd == null) {
            if (!AppPreferences.isPremium(activity)) {
                loading = true
                InterstitialAd.load(activity, adUnitId, AdRequest.Builder().build(), InterstitialLoadCallback(this))
            }
        }
    }

    fun showAd(action: () -> Unit) {
        val taggedDelegate = AppPreferences.getTaggedDelegate(activity)
        // A missing time_show_inter reads as 0, so the elapsed time is large and the interval
        // check passes.
        val currentTimeMillis = System.currentTimeMillis() - (taggedDelegate.target as SharedPreferences).getLong("time_show_inter", 0L)
        val interstitialIntervalSeconds = taggedDelegate.loadItemAds().getInterstitialIntervalSeconds()

        // Example: with a 30-second interval and a last show 20 seconds ago, 20000 is below 30000,
        // so action runs at once. abs also lets a stored time in the future pass.
        if (Math.abs(currentTimeMillis) >= (interstitialIntervalSeconds * 1000) && !AppPreferences.isPremium(activity)) {
            if (interstitialAd != null) {
                loadingDialog.show()
                handler.postDelayed(
                    ErrorToastTask(16, this, action),
                    1000L
                )
            } else {
                action()
            }
        } else {
            action()
        }
    }
}
