package ads.init

import app.contact.ui.DetailCoroutine
import app.ui.ModeViewFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.lifecycleScope

/**
 * The ads start-up's steps, run on the container's handler: 1, once the ad service is ready,
 * fetches the ads config and then requests the main screen's banner and interstitial.
 */
class ContainerTask(private val owner: AdsStartup, private val kind: Int) : Runnable {
    override fun run() {
        val activity = owner.act
        if (activity.isFinishing || activity.isDestroyed) return
        activity.lifecycleScope.launch {
            withContext(Dispatchers.IO, DetailCoroutine(owner, 2))
            ModeViewFactory(activity, 0).invoke()
        }
    }
}
