package app.call.model

/**
 * A row of the `recent` table: one call of the device's call log. The properties carry the call
 * log's names; the table's column names (number, simId, dur, time, country, type, typeNumber) and
 * accountId read the same values.
 */
data class CallRecord(
    val id: Long,
    val phoneNumber: String?,
    /** The id of the phone account (SIM) the call went through. */
    val subId: String,
    /** Seconds. */
    val duration: Int,
    /** Milliseconds since the epoch. */
    val date: Long,
    val countryCode: String?,
    /** A CallLog.Calls type: incoming, outgoing, missed... */
    val callType: Int,
    val numberLabel: String?,
    val location: String?,
) {
    val number: String? get() = phoneNumber
    val simId: String get() = subId
    val accountId: String get() = subId
    val dur: Int get() = duration
    val time: Long get() = date
    val country: String? get() = countryCode
    val type: Int get() = callType
    val typeNumber: String? get() = numberLabel
}
