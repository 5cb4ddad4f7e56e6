package com.fensanor.contact.icontact

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import app.ui.PermissionResultListener
import app.util.ActionHandler
import app.util.UiUtils
import telephony.TelephonyUtils
import telephony.TelephonyUtils.hasDialerPermissions
import telephony.TelephonyUtils.isDefaultDialer

/**
 * Shown before the main screen while the app lacks the phone and contacts permissions: asks for
 * them, then for the default phone app role, then opens the main screen.
 */
class ActivityRequestPermission : BaseActivity() {

    class Binding(val root: View)

    lateinit var binding: Binding

    private val permissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        ActionHandler(this, 12).invoke(result.values.all { it })
    }

    private val roleLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PermissionResultListener(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request_permission)
        binding = Binding(findViewById<View>(R.id.l_permission))
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, PermissionResultListener(this))
        findViewById<View>(R.id.tv_allow).setOnClickListener {
            permissionsLauncher.launch(arrayOf(5, 6, 9, 10, 11, 15).map { TelephonyUtils.permissionName(it) }.toTypedArray())
        }
    }

    /** After the permission answer: with all of them, the default phone app role comes next. */
    fun onPermissionResult() {
        if (!hasDialerPermissions()) return
        if (isDefaultDialer()) onPermissionGranted() else UiUtils.requestDefaultDialer(this, roleLauncher)
    }

    fun onPermissionGranted() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
