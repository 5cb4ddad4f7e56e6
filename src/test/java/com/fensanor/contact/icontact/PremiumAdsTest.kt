package com.fensanor.contact.icontact

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.contact.ui.FavoritesFragment
import app.fakecall.TaggedDelegate
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.fensanor.contact.icontact.admob.item.ItemAds
import com.fensanor.contact.icontact.ui.premium.PremiumActivity
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.internal.consent_sdk.zzj
import host.Host
import host.WallpaperServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import app.prefs.AppPreferences
import java.util.concurrent.TimeUnit

/** The premium offer, a purchase, and the ad places that obey consent, config and premium. */
@RunWith(RobolectricTestRunner::class)
class PremiumAdsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs get() = AppPreferences(app).prefs

    @Before
    fun setUp() = Host.install(app)

    @After
    fun noConsent() {
        zzj.instance.consentGiven = false
    }

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Runs the main looper until [done] holds: the ads config is fetched off the main thread. */
    private fun waitFor(done: () -> Boolean): Boolean {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(10)
        }
        return false
    }

    @Test
    fun theOfferIsUnpaidUntilAPurchaseMakesTheUserPremiumAndTheAdsStop() {
        prefs.edit().putInt("tab_show", 4).commit()
        val main = start()
        main.findViewById<View>(R.id.im_premium).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(PremiumActivity::class.java.name, next.component?.className)

        val premium = Robolectric.buildActivity(PremiumActivity::class.java, next).setup().get()
        // Each plan shows its name beside its price, which the store gives (here none).
        val plans = listOf(R.id.v_price_month, R.id.v_price_three_month, R.id.v_price_year).map { premium.findViewById<View>(it) }
        assertEquals(listOf("1 month", "3 months", "1 year"), plans.map { it.findViewById<TextView>(R.id.tv_name).text.toString() })
        assertEquals(app.getString(R.string.price_unavailable), plans[0].findViewById<TextView>(R.id.tv_price).text)
        assertFalse(AppPreferences.isPremium(app))

        val purchase = Purchase("""{"productId":"year","purchaseToken":"token","purchaseState":0,"acknowledged":true}""", "")
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        premium.purchaseListener.onPurchasesUpdated(ok, mutableListOf(purchase))
        assertTrue(AppPreferences.isPremium(app))

        zzj.instance.consentGiven = true
        val again = start()
        assertFalse(waitFor { again.binding.banner.adView != null })
    }

    @Test
    fun aTabSwitchShowsAHeldInterstitialFirst() {
        val main = start()
        val shown = ArrayList<Activity>()
        main.interstitialManager.value.interstitialAd = object : InterstitialAd() {
            override fun show(activity: Activity) { shown.add(activity) }
        }
        val tabs = main.binding.title
        tabs.touchX = tabs.width * 67 / 580f
        tabs.performClick()
        // The wait shows for a second, then the ad, then the Favorites tab.
        assertTrue(main.interstitialManager.value.loadingDialog.isShowing)
        assertFalse(main.supportFragmentManager.findFragmentById(R.id.frame) is FavoritesFragment)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(listOf(main), shown)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.frame) is FavoritesFragment)
    }

    @Test
    fun withConsentTheConfigDecidesAndTheScreenGoesOnWhenNoAdFills() {
        zzj.instance.consentGiven = true
        val main = start()
        // The served config enables the main banner for everyone: it is asked for, and when the
        // ad service fills nothing its placeholder goes and the tabs stay.
        assertTrue(waitFor { main.binding.banner.adView != null })
        assertTrue(waitFor { main.binding.banner.indexOfChild(main.binding.banner.bannerView) == -1 })
        assertEquals(View.VISIBLE, main.binding.title.visibility)

        // A config that turns the banner off, with nothing to fetch: no ad is asked for.
        TaggedDelegate(app).saveItemAds(ItemAds())
        prefs.edit().putString("url_ads_config", "${WallpaperServer.address}/ads/none.json").commit()
        val off = start()
        assertFalse(waitFor { off.binding.banner.adView != null })
        assertNull(off.binding.banner.bannerView)
    }
}
