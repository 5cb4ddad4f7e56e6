// Stand-in for Google Mobile Ads (not served by any registry): never fills.
package com.google.android.gms.ads

import android.content.Context
import kotlin.math.roundToInt

/**
 * A banner size in dp.
 */
class AdSize(val width: Int, val height: Int) {

    /** The height in pixels for the screen density of [context]. */
    fun getHeightInPixels(context: Context): Int =
        (height * context.resources.displayMetrics.density).roundToInt()

    /** The width in pixels for the screen density of [context]. */
    fun getWidthInPixels(context: Context): Int =
        (width * context.resources.displayMetrics.density).roundToInt()

    override fun toString(): String = "${width}x$height"

    companion object {
        /**
         * An anchored banner as wide as [width] dp: 50 dp high on phones and 90 dp from 728 dp
         * wide, the heights of the standard banner and leaderboard.
         */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int): AdSize =
            AdSize(width, if (width >= 728) 90 else 50)
    }
}
