package app.premium

import android.app.Activity
import android.content.SharedPreferences
import android.widget.Toast
import app.contact.dialog.DeleteConfirmDialog
import app.contact.dispatch.ActionDispatcher
import billing.BillingHost
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.ui.premium.PremiumActivity
import org.json.JSONObject
import app.prefs.AppPreferences

class PurchaseListener(val holder: BillingHost) {
    fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        val responseCode = billingResult.responseCode
        when {
            responseCode == BillingClient.BillingResponseCode.OK && list != null -> {
                if (list.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
                    val prefs = AppPreferences.of(holder.activity).value as SharedPreferences
                    prefs.edit().putBoolean("app_premium", true).apply()

                    holder.purchaseDelegate?.let { delegate ->
                        val activity = delegate.value as PremiumActivity
                        activity.setResult(Activity.RESULT_OK)
                        val message = activity.getString(R.string.content_premium_confirm)
                        DeleteConfirmDialog(activity, message, null, ActionDispatcher(activity, 25)).show()
                    }
                }

                for (purchase in list) {
                    val purchaseJSON = JSONObject(purchase.originalJson)
                    val purchaseState = purchaseJSON.optInt("purchaseState", 1)
                    val acknowledged = purchaseJSON.optBoolean("acknowledged", true)

                    if (purchaseState != 4 && !acknowledged) {
                        val purchaseToken = purchaseJSON.optString("token", purchaseJSON.optString("purchaseToken"))
                        // The builder rejects a missing purchase token
                        val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchaseToken)
                            .build()
                        holder.billingClient.acknowledgePurchase(acknowledgeParams) { }
                    }
                }

            }
            responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> {
                // Handle an error caused by a user cancelling the purchase flow.
                holder.purchaseDelegate?.let {
                    Toast.makeText(it.value as PremiumActivity, R.string.error, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                // Handle any other error codes.
                holder.purchaseDelegate?.let {
                    Toast.makeText(it.value as PremiumActivity, R.string.error, Toast.LENGTH_SHORT).show()
                }
            }
        }

    }

    fun updatePremiumState(result: BillingResult, purchases: List<Purchase>) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            val prefs = AppPreferences.of(holder.activity).value as SharedPreferences
            prefs.edit().putBoolean("app_premium", purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }).apply()
        }
    }
}
