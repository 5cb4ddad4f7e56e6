package app.common

import android.content.Context
import repository.ContactsRepository
import telephony.TelephonyUtils

// Preference and permission helpers, importable from this package as callers do.

fun Context.getPreferences(): ContactsRepository = TelephonyUtils.getContactsRepo(this)
fun Context.hasDialerPermissions() = with(TelephonyUtils) { hasDialerPermissions() }
