package ads.init

import android.os.Handler
import android.os.Looper
import com.fensanor.contact.icontact.MainActivity

/** What the ads start-up works for: the main screen, and the handler its steps post to. */
class AdsStartup(val act: MainActivity) {
    val handler = Handler(Looper.getMainLooper())
}
