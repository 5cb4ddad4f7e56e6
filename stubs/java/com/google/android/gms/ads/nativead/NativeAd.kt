// Stand-in for Google Mobile Ads (not served by any registry): never fills.
package com.google.android.gms.ads.nativead

/**
 * A native ad. None is ever created here, since every load fails with "no fill".
 */
abstract class NativeAd {

    /** Releases the ad; an ad that is never shown holds nothing. */
    open fun destroy() {}

    /** Told when a native ad arrives; never called here. */
    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}
