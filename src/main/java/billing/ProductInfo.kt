package billing

import com.android.billingclient.api.ProductDetails

/** A plan of the offer: its product key, and the store's details once they are known. */
class ProductInfo(val key: String, val details: ProductDetails? = null) {

    /** The price the store gives for the plan's first offer, or null before the store answers. */
    val price: String?
        get() = details?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice
            ?: details?.oneTimePurchaseOfferDetails?.formattedPrice
}
