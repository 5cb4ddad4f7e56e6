package util

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.fensanor.contact.icontact.BaseActivity
import telephony.TelephonyUtils

// Helpers of TelephonyUtils, importable from this package as callers do (import util.fadeEnabled);
// the others are in package telephony.

fun View.fadeEnabled(enabled: Boolean) = TelephonyUtils.fadeEnabled(this, enabled)
fun Context.isNumberBlocked(number: String, blockedNumbers: ArrayList<model.BlockedNumber>) =
    TelephonyUtils.isNumberBlocked(this, number, blockedNumbers)
fun Context.launchInScope(name: String, scope: LifecycleCoroutineScope) = with(TelephonyUtils) { launchInScope(name, scope) }
fun runInBackground(callback: () -> Any) = TelephonyUtils.runInBackground { callback() }
fun sendMessage(activity: BaseActivity, recipient: String) = TelephonyUtils.sendMessage(activity, recipient)
