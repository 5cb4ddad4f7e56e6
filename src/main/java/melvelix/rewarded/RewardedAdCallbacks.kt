/*
 * Accepts four rewarded-ad events, each with the listener and the ad's info, and acts on none of
 * them.
 */
package melvelix.rewarded

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener

// Default no-op callbacks for a rewarded ad listener.
object RewardedAdCallbacks {

    fun onAdOpened(listener: LevelPlayRewardedAdListener, adInfo: LevelPlayAdInfo) {
    }
    fun onAdClosed(listener: LevelPlayRewardedAdListener, adInfo: LevelPlayAdInfo) {
    }
    /**
     * A failed show is also ignored, and its error is dropped with no retry or report.
     */
    fun onAdShowFailed(listener: LevelPlayRewardedAdListener, error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
    }
    fun onAdRewarded(listener: LevelPlayRewardedAdListener, adInfo: LevelPlayAdInfo) {
    }
}
