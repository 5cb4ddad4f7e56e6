package com.fensanor.contact.icontact

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import telephony.TelephonyUtils
import telephony.TelephonyUtils.hasPermission

/**
 * Base of the app's screens, shown in the language chosen on the language screen. handlePermission
 * runs an action once the user has granted one of the app's permissions (ids as in
 * TelephonyUtils.permissionName), asking first when needed.
 */
open class BaseActivity : LocalizationActivity() {

    private var pendingAction: ((Boolean) -> Any?)? = null

    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        val action = pendingAction
        pendingAction = null
        if (granted) action?.invoke(true)
    }

    /** The action gets true when the permission is held; nothing runs when it is refused. */
    fun handlePermission(permissionId: Int, action: (Boolean) -> Any?) {
        if (hasPermission(permissionId)) {
            action(true)
        } else {
            pendingAction = action
            permissionLauncher.launch(TelephonyUtils.permissionName(permissionId))
        }
    }
}
