/*
 * Gives one static entry point per banner event, each taking a possibly null listener and the ad
 * info, plus the error for a failed load. Every body is empty, so a call neither reaches the
 * listener nor changes any state.
 */
package ads.banner

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener

// No-op default handlers for the banner listener callbacks.
object BannerAdCallbacks {
    @JvmStatic
    fun onAdLoaded(listener: LevelPlayBannerAdViewListener?, adInfo: LevelPlayAdInfo) {}
    @JvmStatic
    fun onAdDisplayed(listener: LevelPlayBannerAdViewListener?, adInfo: LevelPlayAdInfo) {}
    @JvmStatic
    fun onAdLoadFailed(listener: LevelPlayBannerAdViewListener?, adInfo: LevelPlayAdInfo, error: LevelPlayAdError) {}
    @JvmStatic
    fun onAdClicked(listener: LevelPlayBannerAdViewListener?, adInfo: LevelPlayAdInfo) {}
    @JvmStatic
    fun onAdExpanded(listener: LevelPlayBannerAdViewListener?, adInfo: LevelPlayAdInfo) {}
    @JvmStatic
    fun onAdCollapsed(listener: LevelPlayBannerAdViewListener?, adInfo: LevelPlayAdInfo) {}
}
