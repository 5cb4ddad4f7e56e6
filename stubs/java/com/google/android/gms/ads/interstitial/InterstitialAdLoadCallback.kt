// Stand-in for Google Mobile Ads (not served by any registry): never fills.
package com.google.android.gms.ads.interstitial

import com.google.android.gms.ads.LoadAdError

/**
 * The outcome of InterstitialAd.load. Both do nothing unless overridden.
 */
abstract class InterstitialAdLoadCallback {

    /** Called with the loaded ad; never called here. */
    open fun onAdLoaded(interstitialAd: InterstitialAd) {}

    /** Called on the main thread when the load ends without an ad; here, every load. */
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}
