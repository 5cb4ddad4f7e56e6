package com.google.gson.internal

import ads.ui.NativeAdManager
import com.google.android.gms.ads.nativead.NativeAd

/**
 * The app's listeners that R8 placed under this name; kind 12 receives a loaded native ad for a
 * NativeAdManager.
 */
class c_2(private val target: Any, private val kind: Int) : NativeAd.OnNativeAdLoadedListener {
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
