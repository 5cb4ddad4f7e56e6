package app.contacts

import android.content.Context
import app.contact.util.ContactUtils
import app.telephony.hasPermission

/**
 * Copies what the app may read of the device into its database: the contacts (with
 * READ_CONTACTS) and the call log (with READ_CALL_LOG). For the main screen to run at its start.
 */
suspend fun syncFromDevice(context: Context) {
    if (hasPermission(context, 5)) launchContactSync(ContactUtils(), context)
    if (hasPermission(context, 10)) launchCallLogSync(context)
}
