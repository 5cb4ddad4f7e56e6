/*
 * Records the outcome of an interstitial load on its InterstitialManager.
 */
package ads.ui

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadCallback(val owner: InterstitialManager) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Clearing both fields reopens the gate in InterstitialManager.loadAd, so a later call can
        // retry.
        owner.interstitialAd = null
        owner.loading = false
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        owner.interstitialAd = interstitialAd
        owner.loading = false
    }
}
