// Stand-in for Google Mobile Ads (not served by any registry): never fills.
package com.google.android.gms.ads.nativead

/**
 * Options of a native ad load. The stand-in has none to set.
 */
class NativeAdOptions private constructor() {

    /** Builds the default options. */
    class Builder {
        fun build(): NativeAdOptions = NativeAdOptions()
    }
}
