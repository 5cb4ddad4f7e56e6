// Stand-in for Google Mobile Ads (not served by any registry): never fills.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

/**
 * Loads native ads. Here every load fails with "no fill", so the native listener is never called.
 */
class AdLoader private constructor(
    val adUnitId: String,
    private val nativeListener: NativeAd.OnNativeAdLoadedListener?,
    private val adListener: AdListener?,
) {

    fun loadAd(adRequest: AdRequest) {
        val listener = adListener ?: return
        LoadAdError.postToMain { listener.onAdFailedToLoad(LoadAdError.noFill()) }
    }

    /** Collects the listeners and options of a loader for [adUnitId]. */
    class Builder(val context: Context, val adUnitId: String) {
        private var nativeListener: NativeAd.OnNativeAdLoadedListener? = null
        private var adListener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener): Builder = apply { nativeListener = listener }

        fun withAdListener(listener: AdListener): Builder = apply { adListener = listener }

        fun withNativeAdOptions(options: NativeAdOptions): Builder = this

        fun build(): AdLoader = AdLoader(adUnitId, nativeListener, adListener)
    }
}
