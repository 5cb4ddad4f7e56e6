/*
 * Sells three subscription plans through the Play Billing client. onCreate shows the plans without
 * prices, builds a BillingClient whose purchase updates go to purchaseListener, wraps it in
 * billingHost and connects. Only a successful connection runs queryStore, which replaces the plans
 * with the store's details on the main thread and passes existing purchases to purchaseListener. A
 * tap on a plan calls buy, which launches the store's flow for the plan's first offer, and
 * onDestroy ends the connection.
 */
package com.fensanor.contact.icontact.ui.premium

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.premium.PurchaseListener
import app.ui.binding.PremiumBinding
import app.util.ActionHandler
import billing.BillingHost
import billing.ProductInfo
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.fensanor.contact.icontact.BaseActivity
import com.fensanor.contact.icontact.R

/**
 * The premium offer: three plans (a month, three months, a year) bought through Google Play
 * Billing. A purchase makes the user premium (pref app_premium), which stops the ads.
 */
class PremiumActivity : BaseActivity() {

    lateinit var binding: PremiumBinding
    lateinit var billingHost: BillingHost
    /**
     * Assigned after the client is built; the client's listener reads it only when a purchase
     * update arrives, by which time it is set.
     */
    lateinit var purchaseListener: PurchaseListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_premium)
        binding = PremiumBinding(
            findViewById<ConstraintLayout>(R.id.l_premium),
            findViewById<ImageView>(R.id.im_premium),
            findViewById<TextView>(R.id.tv_title),
            findViewById<TextView>(R.id.tv_subtitle),
            findViewById<ConstraintLayout>(R.id.l_main),
            findViewById(R.id.v_price_month),
            findViewById(R.id.v_item_1),
            findViewById(R.id.v_item_2),
            findViewById(R.id.v_price_three_month),
            findViewById(R.id.v_item_3),
            findViewById(R.id.v_price_year)
        )
        findViewById<View>(R.id.im_back).setOnClickListener { finish() }
        // The plans show without prices until the store answers.
        ActionHandler(this, 17).invoke(productKeys().map { ProductInfo(it) })
        val client = BillingClient.newBuilder(this)
            .setListener { result, purchases -> purchaseListener.onPurchasesUpdated(result, purchases) }
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        billingHost = BillingHost(this, client).apply { purchaseDelegate = lazyOf(this@PremiumActivity) }
        purchaseListener = PurchaseListener(billingHost)
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // Any other response code leaves the plans without prices and skips the purchase
                // check.
                if (result.responseCode == BillingClient.BillingResponseCode.OK) queryStore()
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    override fun onDestroy() {
        // Guarded so a destroy that comes before billingHost was set does not throw.
        if (::billingHost.isInitialized) billingHost.billingClient.endConnection()
        super.onDestroy()
    }

    /**
     * Month, three months, year: the same order for the unpriced plans and for the store query.
     */
    private fun productKeys() = listOf(R.string.key_month, R.string.key_three_month, R.string.key_year).map { getString(it) }

    /** Reads the plans' prices and the user's purchases from the store. */
    private fun queryStore() {
        val client = billingHost.billingClient
        val products = productKeys().map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(BillingClient.ProductType.SUBS).build()
        }
        // runOnUiThread moves the view update onto the main thread, whichever thread delivers this
        // callback.
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build()) { _, details ->
            runOnUiThread { ActionHandler(this, 17).invoke(details.map { ProductInfo(it.productId, it) }) }
        }
        // Existing subscriptions go to updatePremiumState together with the result.
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()) { result, purchases ->
            purchaseListener.updatePremiumState(result, purchases)
        }
    }

    /** Starts the store's purchase of a plan; the answer reaches purchaseListener. */
    fun buy(product: ProductInfo) {
        // Returns silently for a plan without store details or without a subscription offer;
        // otherwise the first offer's token is used.
        val details = product.details ?: return
        val offer = details.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: return
        val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).setOfferToken(offer).build()
        // The flow's result comes back through the listener set on the client in onCreate.
        billingHost.billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params)).build())
    }
}
