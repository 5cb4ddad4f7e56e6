package billing

import android.app.Activity
import com.android.billingclient.api.BillingClient

/**
 * What a purchase is answered through: the activity the prefs are read from, the billing client,
 * and, while the premium screen is open, that screen (purchaseDelegate.value).
 */
class BillingHost(val activity: Activity, val billingClient: BillingClient) {
    var purchaseDelegate: Lazy<Activity>? = null
}
