// Stand-in for Google Mobile Ads (not served by any registry): never fills.
package com.google.android.gms.ads

/**
 * An ad request. The stand-in carries nothing: every load answers "no fill".
 */
class AdRequest private constructor() {

    /** Builds an empty request. */
    class Builder {
        fun build(): AdRequest = AdRequest()
    }

    companion object {
        /** The error code of a load that found no ad to show. */
        const val ERROR_CODE_NO_FILL = 3
    }
}
