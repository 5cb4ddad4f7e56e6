package app.contacts

import android.content.Context
import android.provider.CallLog
import app.call.model.CallRecord
import kotlin.jvm.internal.Ref
import telephony.TelephonyUtils

/** The call-log columns CallLogCursorReader reads. */
private val CALL_COLUMNS = arrayOf(
    "_id", "number", "date", "duration", "type", "subscription_id", "countryiso", "numberlabel", "geocoded_location",
)

/**
 * Copies the device's call log into the `recent` table: calls newer than the last copy (pref
 * "time_last_update_call") are inserted, and rows whose call is gone from the call log are deleted.
 * The call ids read are gathered in [callIds], the new calls in [calls].
 */
suspend fun syncCallLog(context: Context, callIds: ArrayList<Any> = ArrayList(), calls: ArrayList<CallRecord> = ArrayList()) {
    val prefs = TelephonyUtils.getContactsRepo(context).prefs
    val lastSync = prefs.getLong("time_last_update_call", 0L)
    TelephonyUtils.queryEach(
        context, CallLog.Calls.CONTENT_URI, CALL_COLUMNS,
        CallLogCursorReader(callIds, lastSync, Ref.LongRef(), calls),
    )
    val dao = TelephonyUtils.getBlockedNumberDao(context)
    if (calls.isNotEmpty()) dao.insertAll(calls)
    val present = callIds.toSet()
    dao.getIds().filter { it !in present }.chunked(900).forEach { dao.deleteByIds(it) }
    // The reader's latest date is the last row's, not the newest: the call log is not sorted by date here.
    prefs.edit().putLong("time_last_update_call", calls.maxOfOrNull { it.date } ?: lastSync).apply()
}
