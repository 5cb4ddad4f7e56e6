// Stand-in for Google Mobile Ads (not served by any registry): never fills.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A banner slot. It stays empty: [loadAd] always reports "no fill" to [adListener].
 */
class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var adUnitId: String = ""

    var adListener: AdListener? = null

    private var size: AdSize? = null

    fun setAdSize(adSize: AdSize) {
        size = adSize
    }

    fun getAdSize(): AdSize? = size

    /** Reports a no-fill failure to the listener set at the time the result arrives. */
    fun loadAd(adRequest: AdRequest) {
        LoadAdError.postToMain { adListener?.onAdFailedToLoad(LoadAdError.noFill()) }
    }
}
