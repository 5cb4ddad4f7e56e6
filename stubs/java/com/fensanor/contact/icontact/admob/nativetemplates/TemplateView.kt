// Stand-in for the Google native ads template view (not served by any registry).
package com.fensanor.contact.icontact.admob.nativetemplates

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAd

/**
 * The frame a native ad is shown in. Ads never fill here, so it only keeps the ad it is given
 * and shows its children from the layout as they are.
 */
class TemplateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var ad: NativeAd? = null

    fun setNativeAd(nativeAd: NativeAd) {
        ad = nativeAd
    }

    /** The ad last passed to [setNativeAd]. */
    fun getNativeAd(): NativeAd? = ad
}
