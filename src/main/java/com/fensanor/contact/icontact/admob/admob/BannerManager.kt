/*
 * Shows an adaptive AdMob banner inside this frame when ads are allowed. loadBanner reads the
 * named banner config from AppPreferences and goes on only if consent allows ad requests, the
 * config's random shouldShow draw passes and the user is not premium. It then inflates the banner
 * layout, builds an AdView sized to the window width, adds both as children and starts a load with
 * an AdLoadListener bound to this view. Nothing is removed first, so each passing call adds
 * another pair of children.
 */
package com.fensanor.contact.icontact.admob.admob

import ads.ui.AdLoadListener
import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.internal.consent_sdk.zzj
import com.fensanor.contact.icontact.R
import icontact.ui.TypedHolder
import app.prefs.AppPreferences

class BannerManager(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var bannerView: View? = null
    val consentManager = TypedHolder.getInstance(context)
    var adView: AdView? = null

fun loadBanner(activity: Activity, unitId: String, configName: String) {
    val config = AppPreferences.getInstance(activity).getItemAds().findBannerConfig(configName)
    // shouldShow is false for a name with no config, because findBannerConfig then returns a
    // default whose enable is false; with number 50, about half the calls pass the draw.
    if ((consentManager.consentInformation as zzj).canRequestAds() && config.shouldShow() && !AppPreferences.isPremium(activity)) {
        bannerView = LayoutInflater.from(context).inflate(R.layout.layout_banner_ads, null)
        addView(bannerView)
        adView = AdView(context).apply {
            adUnitId = unitId
            val outMetrics: DisplayMetrics = context.resources.displayMetrics
            var adWidthPixels = outMetrics.widthPixels.toFloat()
            // On API 30 and up, the activity window's bounds replace the display width from the
            // resources' metrics.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = activity.windowManager.currentWindowMetrics
                adWidthPixels = windowMetrics.bounds.width().toFloat()
            }

            val density = outMetrics.density
            // Converts pixels to dp, the unit the adaptive size expects: 1080 px at density 2.75
            // gives 392 dp.
            var adWidth = (adWidthPixels / density).toInt()
            val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
            // One dp in pixels, truncated, used as top and bottom padding of this frame; at
            // density 2.75 that is 2 px.
            val value = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                1f,
                activity.resources.displayMetrics).toInt()

            setAdSize(adSize)
            this@BannerManager.setPadding(0, value, 0, value)
            adSize.getHeightInPixels(activity)
        }
        addView(adView!!)
        val adRequest = AdRequest.Builder().build()
        adView?.apply {
            adListener = AdLoadListener(this@BannerManager, 0)
            loadAd(adRequest)
        }
    }
}
}
