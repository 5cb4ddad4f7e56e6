/*
 * Serves the permission screen as both a window-insets listener and an activity-result callback.
 * Insets pad the root view by the system bar sizes, and the top bar height is stored under
 * "size_notification" in the contacts repository's preferences. A RESULT_OK result calls
 * onPermissionGranted.
 */
package app.ui

import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.fensanor.contact.icontact.ActivityRequestPermission
import telephony.TelephonyUtils

class PermissionResultListener(val activity: ActivityRequestPermission): ActivityResultCallback<ActivityResult>, OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val innerPadding = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // apply returns its receiver, so barSize is the top inset and the padding is set as a side
        // effect.
        val barSize = innerPadding.top.apply {

            activity.binding.root.setPadding(
                    innerPadding.left,
                    innerPadding.top,
                    innerPadding.right,
                    innerPadding.bottom
            )
        }
        TelephonyUtils.getContactsRepo(activity).preferences.edit().apply {

            // The edit is written asynchronously by the apply call on the editor below.
            putInt("size_notification", barSize)
        }.apply()

        return insets
    }

    override fun onActivityResult(result: ActivityResult) {

        // Any other result code, such as a cancel, is ignored.
        if (result.resultCode == Activity.RESULT_OK) activity.onPermissionGranted()
    }
}
