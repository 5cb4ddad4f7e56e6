// Stand-in for Google Mobile Ads (not served by any registry): never fills.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError

/**
 * A full-screen ad. None is ever created here: [load] always fails with "no fill".
 */
abstract class InterstitialAd {

    /** Shows the ad over [activity]. */
    abstract fun show(activity: Activity)

    companion object {
        /** Reports a no-fill failure to [callback] on the main thread. */
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, callback: InterstitialAdLoadCallback) {
            LoadAdError.postToMain { callback.onAdFailedToLoad(LoadAdError.noFill()) }
        }
    }
}
