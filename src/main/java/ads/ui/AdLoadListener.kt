/*
 * Reacts to ad load results for one of two owners, chosen by kind: 0 means a BannerManager and any
 * other value a NativeAdManager. An owner of the wrong type fails the cast.
 */
package ads.ui

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.fensanor.contact.icontact.admob.admob.BannerManager

class AdLoadListener(val owner: Any, val kind: Int) : AdListener() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        when (kind) {
            0 -> {
                super.onAdFailedToLoad(adError)
                val banner = owner as BannerManager
                // bannerView must be non-null here or !! throws. The view is removed only while it
                // is still a child of the banner.
                if (banner.indexOfChild(banner.bannerView!!) != -1) {
                    banner.removeView(banner.bannerView)
                }
            }
            else -> {
                val manager = owner as NativeAdManager
                // Setting failed first makes populateView hide the stored native view instead of
                // inflating an ad.
                manager.failed = true
                manager.populateView(manager.nativeView)
            }
        }
    }

    override fun onAdLoaded() {
        when (kind) {
            0 -> {
                super.onAdLoaded()
                val banner = owner as BannerManager
                if (banner.indexOfChild(banner.bannerView!!) != -1) {
                    banner.removeView(banner.bannerView)
                }
            }
            else -> super.onAdLoaded()
        }
    }
}
