/*
 * Handles back presses for two screens, chosen by viewType: 0 casts the activity to MainActivity
 * and any other value to ActivityFakeCall, so a mismatched pair throws ClassCastException on the
 * first press. Each branch passes the press on to the next dispatcher callback only when its
 * screen allows it.
 */
package app.ui

import android.view.View
import androidx.activity.OnBackPressedCallback
import com.fensanor.contact.icontact.BaseActivity
import com.fensanor.contact.icontact.MainActivity
import com.fensanor.contact.icontact.ui.fakecall.ActivityFakeCall
import telephony.TelephonyUtils

/**
 * Combined back press handler for MainActivity and ActivityFakeCall.
 */
class BackPressHandler(
    private val activity: BaseActivity,
    private val viewType: Int
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (viewType) {
            0 -> {
                val mainActivity = activity as MainActivity
                if (mainActivity.binding.footer.visibility == View.GONE) TelephonyUtils.show2(
                    mainActivity.binding.footer
                )
                if (mainActivity.canGoBack()) {
                    // Disabling first stops the dispatcher from calling this callback again in a
                    // loop; it is re-enabled for later presses.
                    isEnabled = false
                    mainActivity.onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }

            else -> {
                val fakeCallActivity = activity as ActivityFakeCall
                if (fakeCallActivity.baseScreen.handleBack()) {
                    isEnabled = false
                    // This path leaves the callback disabled, so later presses skip it.
                    fakeCallActivity.onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }
}
