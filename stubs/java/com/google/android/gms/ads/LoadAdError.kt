// Stand-in for Google Mobile Ads (not served by any registry): never fills.
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

/**
 * Why a load failed: [code], [message] and the [domain] the code belongs to.
 */
class LoadAdError(val code: Int, val message: String, val domain: String) {

    override fun toString(): String = "LoadAdError(code=$code, message=$message, domain=$domain)"

    companion object {
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        /** The only outcome of a load here: no ad to show. */
        internal fun noFill(): LoadAdError =
            LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads")

        /** Runs [block] later on the main thread, as ad callbacks always arrive there. */
        internal fun postToMain(block: () -> Unit) {
            mainHandler.post(block)
        }
    }
}
