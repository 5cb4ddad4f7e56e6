// Stand-in for Google's User Messaging Platform (not served by any registry): no consent form.
package com.google.android.ump

import android.content.Context
import com.google.android.gms.internal.consent_sdk.zzj

/**
 * Entry point of the consent SDK.
 */
object UserMessagingPlatform {

    /** The process-wide consent state, the same object on every call. */
    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = zzj.instance
}
