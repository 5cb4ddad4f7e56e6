// Stand-in for Google's User Messaging Platform (not served by any registry): no consent form.
// The SDK's own ConsentInformation class bears this name, and the app casts to it.
package com.google.android.gms.internal.consent_sdk

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters

/**
 * The consent state that UserMessagingPlatform hands out. No form is ever shown, so the user
 * cannot grant consent: only code sets [consentGiven], and until then no ads may be requested.
 */
class zzj private constructor() : ConsentInformation {

    /** Whether ads may be requested; false until code sets it. */
    @Volatile
    var consentGiven: Boolean = false

    override fun canRequestAds(): Boolean = consentGiven

    /** There is nothing to fetch: the success listener is called on the main thread. */
    override fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: ConsentInformation.OnConsentInfoUpdateSuccessListener,
        onFailure: ConsentInformation.OnConsentInfoUpdateFailureListener,
    ) {
        Handler(Looper.getMainLooper()).post { onSuccess.onConsentInfoUpdateSuccess() }
    }

    companion object {
        @JvmStatic
        val instance: zzj by lazy { zzj() }
    }
}
