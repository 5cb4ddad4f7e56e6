// Stand-in for Google Mobile Ads (not served by any registry): never fills.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/**
 * The ads SDK entry point. Initialization has nothing to start, so it only reports completion.
 */
object MobileAds {

    /** Calls [listener] on the main thread with an empty status. */
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener?) {
        listener ?: return
        LoadAdError.postToMain { listener.onInitializationComplete(object : InitializationStatus {}) }
    }
}
