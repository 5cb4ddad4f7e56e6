// Stand-in for Google Mobile Ads (not served by any registry): never fills.
package com.google.android.gms.ads.initialization

/**
 * The outcome of MobileAds.initialize. There are no mediation adapters, so it holds nothing.
 */
interface InitializationStatus
