/*
 * Removes the given call ids in two passes. It deletes them from the blocked-number DAO in chunks
 * of 900, then from the system call log in chunks of 30.
 */
package app.contacts

import android.content.Context
import android.provider.CallLog
import telephony.TelephonyUtils

suspend fun deleteCallLogBatches(callIds: ArrayList<Any>, appContext: Context) {
    for (chunk in callIds.chunked(900)) {
        TelephonyUtils.getBlockedNumberDao(appContext).deleteByIds(chunk)
    }
    for (batch in callIds.chunked(30)) {
        appContext.getContentResolver().delete(
            CallLog.Calls.CONTENT_URI,
            "_id IN (" + StringBuilder().apply {
                // Appends one "?," per id and trims the last comma, so a batch of 3 gives "_id IN
                // (?,?,?)"; every id must be a Number to become a bound argument.
                var index = 0
                while (index < batch.size) {
                    append("?,")
                    ++index
                }
            }.toString().trimEnd(',') + ")",
            batch.map { (it as Number).toLong().toString() }.toTypedArray()
        )
    }
}
