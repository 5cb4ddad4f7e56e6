package ads.ui

import com.google.android.gms.ads.nativead.NativeAd

/**
 * Kind 12 receives a loaded native ad for a NativeAdManager.
 */
class NativeAdLoadedListener(private val target: Any, private val kind: Int) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val manager = target as NativeAdManager
        // An ad that arrives after its screen is gone is dropped.
        if (manager.destroyed) {
            nativeAd.destroy()
            return
        }
        manager.nativeAd = nativeAd
        manager.populateView(manager.nativeView)
    }
}
