/*
 * Turns call-log cursor rows into CallRecord entries, one row per invoke call, through the
 * (Cursor) -> Unit function type. The caller passes in the id list, the record list and the
 * LongRef, so it sees every change after the rows are read. Rows with no id are skipped entirely.
 * Every row with an id has that id recorded, but only rows dated after lastSyncTime are turned
 * into records.
 */
package app.contacts

import android.database.Cursor
import kotlin.jvm.internal.Ref
import app.call.model.CallRecord
import telephony.TelephonyUtils

class CallLogCursorReader(
    private val callIds: ArrayList<Any>,
    private val lastSyncTime: Long,
    private val latestDate: Ref.LongRef,
    private val calls: ArrayList<CallRecord>,
) : (Cursor) -> Unit {
    override fun invoke(cursor: Cursor) {
        val idOrNull = TelephonyUtils.getIdOrNull(cursor)
        if (idOrNull != null) {
            val long = idOrNull

            // The id is added before the date check, so callIds holds old rows as well as new
            // ones.
            callIds.add(idOrNull)
            val date = TelephonyUtils.getLong(cursor, "date")

            if (date > lastSyncTime) {
                // The date is overwritten rather than compared, so it ends as the date of the last
                // qualifying row read, not the largest one seen.
                latestDate.element = date
                // A null number column gives a null phoneNumber instead of an empty string.
                val phoneNumber = if (cursor.isNull(cursor.getColumnIndex("number"))) null else cursor.getString(
                    cursor.getColumnIndex("number")
                )

                // A missing subscription id is stored as "" in the record below.
                val subId = TelephonyUtils.getString2(cursor, "subscription_id")


                val duration = TelephonyUtils.getInt(cursor, "duration")
                val iso = TelephonyUtils.getString2(cursor, "countryiso")
                val type = TelephonyUtils.getInt(cursor, "type")
                val label = TelephonyUtils.getString2(cursor, "numberlabel")
                val location = TelephonyUtils.getString2(cursor, "geocoded_location")

                calls.add(

                    CallRecord(

                        id = long,
                        phoneNumber = phoneNumber,
                        subId = subId ?: "",
                        duration = duration,
                        date = date,
                        countryCode = iso,
                        callType = type,
                        numberLabel = label,
                        location = location,

                        )
                )


            }
        }
    }
}
