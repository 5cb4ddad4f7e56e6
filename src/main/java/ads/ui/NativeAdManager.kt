/*
 * Loads one native ad for an item and places it in a NativeView, or hides that view when ads are
 * not allowed or loading fails. populateView stores the view it gets, so a later result, such as a
 * failure routed back from AdLoadListener, can fill or hide the same view.
 */
package ads.ui

import android.content.Context
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.ump.ConsentInformation
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.admob.admob.NativeView
import com.fensanor.contact.icontact.admob.item.ItemConfig
import com.fensanor.contact.icontact.admob.nativetemplates.TemplateView
import icontact.ui.TypedHolder
import app.prefs.AppPreferences
import telephony.TelephonyUtils

class NativeAdManager(val context: Context, val adUnitId: String, itemName: String) {
    var loading: Boolean = false
    val itemConfig: ItemConfig = AppPreferences.getTaggedDelegate(context).loadItemAds().getNativeConfig(itemName)
    val consentInfo: TypedHolder = TypedHolder.getInstance(context)
    var failed = false
    var nativeAd: NativeAd? = null
    var nativeView: NativeView? = null

    fun populateView(nativeView: NativeView?) {
        // A null view is ignored and does not replace the stored one.
        nativeView ?: return
        this.nativeView = nativeView
        // Once failed is set, the view is hidden even if an ad is held.
        if (failed) {
            TelephonyUtils.hideView(nativeView)
            return
        }
        nativeAd?.let { nativeAd1 ->
            val inflater = nativeView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // shimmerSize 0 picks the big layout, 1 the medium one, and any other value the small
            // one. The layout root must be a TemplateView or the cast throws.
            val adView = when (nativeView.shimmerSize) {
                0 -> inflater.inflate(R.layout.native_ads_big, null)
                1 -> inflater.inflate(R.layout.native_ads_medium, null)
                else -> inflater.inflate(R.layout.native_ads_small, null)
            } as TemplateView
            adView.setNativeAd(nativeAd1)
            // Clearing first makes repeated calls replace the ad view rather than stack copies.
            nativeView.removeAllViews()
            nativeView.addView(adView)
        }
    }

    fun loadAd() {
        // If no view is stored yet, the populateView call below does nothing.
        if (!(consentInfo.value as ConsentInformation).canRequestAds() || !itemConfig.shouldShow() || AppPreferences.isPremium(context)) {
            failed = true
            populateView(nativeView)
            return
        }
        // Failures reach AdLoadListener with kind 1, which routes them back to this manager's
        // failure path.
        AdLoader.Builder(context, adUnitId)
            .forNativeAd(NativeAdLoadedListener(this, 12))
            .withAdListener(AdLoadListener(this, 1))
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    /** For a screen that shows the "onboarding" place. */
    constructor(fragment: Fragment) : this(fragment.requireContext(), "ca-app-pub-0000000000000000/0000000003", "onboarding")

    /** Set when the screen is gone: an ad that arrives later is dropped. Callers name it loading too. */
    var destroyed: Boolean
        get() = loading
        set(value) {
            // Writes straight into loading, so both names always read the same value.
            loading = value
        }

    fun load() = loadAd()

    fun show(nativeView: NativeView?) = populateView(nativeView)

    fun populateAdmobView(nativeView: NativeView?) = populateView(nativeView)
}
