package app.common

import android.content.Context
import telephony.TelephonyUtils

// The permission helper, importable from this package as callers do.

fun Context.hasDialerPermissions() = with(TelephonyUtils) { hasDialerPermissions() }
