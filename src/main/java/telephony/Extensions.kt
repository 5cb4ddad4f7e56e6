/*
 * Each function forwards to a helper of TelephonyUtils or NumberUtils and adds no logic or state
 * of its own. Null handling, failures and results are therefore those of the helper called, and
 * changing a helper changes both forms here.
 */
package telephony

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.fensanor.contact.icontact.BaseActivity
import app.prefs.AppPreferences
import telephony.NumberUtils.highlightAll
import telephony.NumberUtils.highlightMatch
import telephony.NumberUtils.stripAccents
import telephony.TelephonyUtils.blockNumber
import telephony.TelephonyUtils.fadeEnabled
import telephony.TelephonyUtils.getAudioManager
import telephony.TelephonyUtils.getCallCapableAccounts
import telephony.TelephonyUtils.getContactsRepo
import telephony.TelephonyUtils.hide
import telephony.TelephonyUtils.hideKeyboard
import telephony.TelephonyUtils.hideKeyboardSafely
import telephony.TelephonyUtils.sendMessage
import telephony.TelephonyUtils.setVisible
import telephony.TelephonyUtils.show2
import telephony.TelephonyUtils.showErrorToast
import telephony.TelephonyUtils.showKeyboard
import telephony.TelephonyUtils.startActivitySafely

// The helpers of TelephonyUtils and NumberUtils, importable from this package as callers do
// (import telephony.hide), in both the extension and the plain form.

fun View.show() = show2()
/**
 * Both show forms would compile to a static show(View) in this file's class, so the plain form
 * needs its own JVM name to avoid a clash.
 */
@JvmName("showOf") fun show(view: View) = view.show2()
/**
 * The with block makes TelephonyUtils the dispatch receiver that its member extension hide needs,
 * with this View as the extension receiver.
 */
fun View.hide() = with(TelephonyUtils) { hide() }
@JvmName("hideOf") fun hide(view: View) = with(TelephonyUtils) { view.hide() }
fun View.setVisible(visible: Boolean) = with(TelephonyUtils) { setVisible(visible) }
fun setVisibleOrInvisible(view: View, visible: Boolean) = TelephonyUtils.setVisibleOrInvisible(view, visible)
fun fadeEnabled(view: View, enabled: Boolean) = view.fadeEnabled(enabled)
/**
 * The declared AppPreferences type fixes what callers get, whatever the helper's inferred type is.
 */
fun Context.getContactsRepo(): AppPreferences = with(TelephonyUtils) { getContactsRepo() }
/**
 * Like showOf, this JVM name keeps the plain form from clashing with the Context extension above.
 */
@JvmName("contactsRepoOf") fun getContactsRepo(context: Context) = context.getContactsRepo()
fun String.stripAccents() = with(NumberUtils) { stripAccents() }
fun FragmentActivity.hideKeyboardSafely() = with(TelephonyUtils) { hideKeyboardSafely() }
fun Activity.hideKeyboard(view: EditText) = with(TelephonyUtils) { hideKeyboard(view) }
fun Activity.showKeyboard(view: EditText) = with(TelephonyUtils) { showKeyboard(view) }
fun Context.getCallCapableAccounts() = with(TelephonyUtils) { getCallCapableAccounts() }
@JvmName("callCapableAccountsOf") fun getCallCapableAccounts(context: Context) = context.getCallCapableAccounts()
/**
 * Both blocked-number forms call the helper's plain form directly, so no dispatch receiver is
 * needed.
 */
fun Context.getBlockedNumbers() = TelephonyUtils.getBlockedNumbers(this)
@JvmName("blockedNumbersOf") fun getBlockedNumbers(context: Context) = TelephonyUtils.getBlockedNumbers(context)
fun blockNumber(context: Context, number: String) = context.blockNumber(number)
fun unblockNumber(context: Context, id: Long) = TelephonyUtils.unblockNumber(context, id)
fun Context.startActivitySafely(intent: Intent) = with(TelephonyUtils) { startActivitySafely(intent) }
fun Context.showErrorToast() = with(TelephonyUtils) { showErrorToast() }
fun Context.getAudioManager() = with(TelephonyUtils) { getAudioManager() }
fun BaseActivity.sendMessage(recipient: String) = with(TelephonyUtils) { sendMessage(recipient) }
/**
 * The text argument becomes the receiver: highlightMatch(c, "Anna", "an") calls
 * "Anna".highlightMatch(c, "an"), with the color moved to the front.
 */
fun highlightMatch(color: Int, text: String, query: String) = text.highlightMatch(color, query)
fun highlightAll(color: Int, text: String, query: String) = text.highlightAll(color, query)
