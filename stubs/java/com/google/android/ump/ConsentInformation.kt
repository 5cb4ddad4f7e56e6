// Stand-in for Google's User Messaging Platform (not served by any registry): no consent form.
package com.google.android.ump

import android.app.Activity

/**
 * The user's consent state for ads, got from UserMessagingPlatform.getConsentInformation.
 */
interface ConsentInformation {

    /** Whether ads may be requested. */
    fun canRequestAds(): Boolean

    /** Refreshes the consent state, then calls one of the two listeners on the main thread. */
    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener,
    )

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }
}
