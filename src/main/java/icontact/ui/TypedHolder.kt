package icontact.ui

import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

/** Holds the user's ad consent (UMP's ConsentInformation) for the ad places. */
class TypedHolder private constructor(context: Context) {

    val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)
    val value: ConsentInformation get() = consentInformation

    companion object {
        fun getInstance(context: Context) = TypedHolder(context)
    }
}
