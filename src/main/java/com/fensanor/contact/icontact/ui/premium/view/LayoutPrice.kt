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

    private val priceText: MyText
    var product: ProductInfo? = null
        private set

    init {
        inflate(context, R.layout.layout_price, this)
        priceText = findViewById(R.id.tv_price)
        setOnClickListener { product?.let { (context as? PremiumActivity)?.buy(it) } }
    }

    fun setKey(product: ProductInfo) {
        this.product = product
        priceText.text = product.price ?: context.getString(R.string.price_unavailable)
    }
}
