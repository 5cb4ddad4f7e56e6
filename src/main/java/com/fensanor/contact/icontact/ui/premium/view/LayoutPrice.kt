/*
 * Shows one subscription plan and buys it on tap; setKey stores the product, finds the plan name
 * whose key string matches product.key, and shows the price or a fallback text.
 */
package com.fensanor.contact.icontact.ui.premium.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import billing.ProductInfo
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.custom.MyText
import com.fensanor.contact.icontact.ui.premium.PremiumActivity

/** One plan of the offer: its name and price; a tap buys it. */
class LayoutPrice(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val nameText: MyText
    private val priceText: MyText
    var product: ProductInfo? = null
        private set

    init {
        inflate(context, R.layout.layout_price, this)
        nameText = findViewById(R.id.tv_name)
        priceText = findViewById(R.id.tv_price)
        // Does nothing before setKey, or when the context is not a PremiumActivity.
        setOnClickListener { product?.let { (context as? PremiumActivity)?.buy(it) } }
    }

    fun setKey(product: ProductInfo) {
        this.product = product
        val names = mapOf(R.string.key_month to R.string.plan_month, R.string.key_three_month to R.string.plan_three_month, R.string.key_year to R.string.plan_year)
        // A key matching none of the three keeps the layout's own name text.
        names.entries.firstOrNull { context.getString(it.key) == product.key }?.let { nameText.setText(it.value) }
        priceText.text = product.price ?: context.getString(R.string.price_unavailable)
    }
}
