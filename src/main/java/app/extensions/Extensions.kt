package app.extensions

import android.view.View
import telephony.TelephonyUtils

// The visibility helpers of TelephonyUtils, importable from this package as callers do.

fun View.show() = TelephonyUtils.show(this)
fun View.hide() = TelephonyUtils.hideView(this)
