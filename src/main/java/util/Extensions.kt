package util

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.fensanor.contact.icontact.BaseActivity
import repository.ContactsRepository
import telephony.NumberUtils
import telephony.TelephonyUtils

// The helpers of TelephonyUtils and NumberUtils, importable from this package as callers do
// (import util.hide).

fun View.show() = TelephonyUtils.show(this)
fun View.show2() = TelephonyUtils.show(this)
fun View.hide() = TelephonyUtils.hideView(this)
fun View.visibleIf(visible: Boolean) = TelephonyUtils.setVisible(this, visible)
fun View.fadeEnabled(enabled: Boolean) = TelephonyUtils.fadeEnabled(this, enabled)
fun Context.getContactsRepo(): ContactsRepository = TelephonyUtils.getContactsRepo(this)
fun Context.getContactsRepository(): ContactsRepository = TelephonyUtils.getContactsRepo(this)
fun Context.getCallCapableAccounts() = TelephonyUtils.getCallCapableAccounts(this)
fun Context.startActivitySafely(intent: Intent) = TelephonyUtils.startActivitySafely(this, intent)
fun Context.isNumberBlocked(number: String, blockedNumbers: ArrayList<model.BlockedNumber>) =
    TelephonyUtils.isNumberBlocked(this, number, blockedNumbers)
fun Context.launchInScope(name: String, scope: LifecycleCoroutineScope) = with(TelephonyUtils) { launchInScope(name, scope) }
fun runInBackground(callback: () -> Any) = TelephonyUtils.runInBackground { callback() }
fun sendMessage(activity: BaseActivity, recipient: String) = TelephonyUtils.sendMessage(activity, recipient)
fun String.stripAccents() = NumberUtils.stripAccents(this)
fun highlightMatch(color: Int, text: String, query: String) = telephony.highlightMatch(color, text, query)
fun highlightAll(color: Int, text: String, query: String) = NumberUtils.highlightAll(color, text, query)
