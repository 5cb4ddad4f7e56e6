// Stand-in for Google Mobile Ads (not served by any registry): never fills.
package com.google.android.gms.ads

/**
 * Callbacks of a banner or native load. Both do nothing unless overridden.
 */
abstract class AdListener {

    /** Called on the main thread when a load ends without an ad; here, every load. */
    open fun onAdFailedToLoad(adError: LoadAdError) {}

    /** Called when an ad arrives; never called here. */
    open fun onAdLoaded() {}
}
