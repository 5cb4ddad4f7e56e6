/*
 * Ad settings read with Gson: an interstitial interval, a splash config and named lists of banner,
 * interstitial and native configs. Each lookup returns the first entry whose name matches, or a
 * default ItemConfig with enable false, so callers never get null and an unknown name never passes
 * shouldShow.
 */
package com.fensanor.contact.icontact.admob.item

import com.google.gson.annotations.SerializedName

data class ItemAds(
    @SerializedName("intervalInterstitialAd") val intervalInterstitialAd: Int = 30,
    @SerializedName("splash") private val splashConfig: ItemConfig = ItemConfig(),
    @SerializedName("banner") private val bannerConfig: ArrayList<ItemConfig> = arrayListOf(),
    @SerializedName("interstitial") private val interstitialConfig: ArrayList<ItemConfig> = arrayListOf(),
    @SerializedName("native") private val nativeConfig: ArrayList<ItemConfig> = arrayListOf()
) {
    fun findBannerConfig(name: String): ItemConfig {
        return bannerConfig.firstOrNull { it.name == name } ?: ItemConfig()
    }

    fun findInterstitialConfig(name: String): ItemConfig {
        return interstitialConfig.firstOrNull { it.name == name } ?: ItemConfig()
    }

    fun findNativeConfig(name: String): ItemConfig {
        return nativeConfig.firstOrNull { it.name == name } ?: ItemConfig()
    }

    /**
     * These aliases return exactly what the find methods and the interval field return.
     */
    fun getInterstitialConfig(name: String) = findInterstitialConfig(name)
    fun getNativeConfig(name: String) = findNativeConfig(name)
    fun getInterstitialIntervalSeconds() = intervalInterstitialAd
}
