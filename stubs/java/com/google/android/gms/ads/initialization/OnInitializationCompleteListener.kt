// Stand-in for Google Mobile Ads (not served by any registry): never fills.
package com.google.android.gms.ads.initialization

/**
 * Told on the main thread when MobileAds.initialize is done.
 */
fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(initializationStatus: InitializationStatus)
}
