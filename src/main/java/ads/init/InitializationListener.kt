/*
 * When ad initialization completes, posts a ContainerTask with code 1 to the owner's handler,
 * which is cast to an Android Handler.
 */
package ads.init

import android.os.Handler
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class InitializationListener(val owner: AdsStartup) : OnInitializationCompleteListener {
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        (owner.handler as Handler).post(ContainerTask(owner, 1))
    }
}
