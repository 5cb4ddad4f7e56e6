package app.contact.model

import android.telephony.PhoneNumberUtils
import app.call.model.CallRecord
import java.util.Locale

/**
 * Consecutive calls with one number, newest first, as the Recents tab shows them. name, photoUri
 * and contactId come from the contact that has the number: null, null and 0 when none does.
 */
class CallLogGroup(
    val calls: List<CallRecord>,
    val name: String? = null,
    val photoUri: String? = null,
    val contactId: Long = 0,
) {
    val records: List<CallRecord> get() = calls
    val photo: String? get() = photoUri

    /** The calls' number; null for a hidden number. */
    val number: String? get() = calls.firstOrNull()?.number

    /** The time of the newest call. */
    val time: Long get() = calls.firstOrNull()?.time ?: 0L
    val date: Long get() = time

    /** The contact's name, else the number. */
    val displayName: String get() = name ?: number ?: ""

    /** The row's title: displayName, with the number of calls when there are several: "Ann (3)". */
    fun getTypeLabel(): String = if (calls.size > 1) "$displayName (${calls.size})" else displayName

    /** Where the number is from: the call log's geocoded place, else its country's name, else "". */
    fun getCountryName(): String {
        val call = calls.firstOrNull() ?: return ""
        val location = call.location
        if (!location.isNullOrBlank()) return location
        val country = call.country
        return if (country.isNullOrBlank()) "" else Locale("", country).displayCountry
    }

    /** The line under a search result: the number for a contact, else where the number is from. */
    fun detailText(): String = if (name != null) number ?: "" else getCountryName()

    /** Text to share: "Ann: +15550100". */
    fun toSummary(): String = "$displayName: ${number ?: ""}"

    companion object {
        /**
         * Groups calls, newest first, into runs of consecutive calls with the same number (numbers
         * compared as PhoneNumberUtils.compare does; hidden numbers only group with each other).
         * [contactOf] gives the contact that has a number, or null.
         */
        fun group(calls: List<CallRecord>, contactOf: (String) -> ContactWithDetails?): List<CallLogGroup> {
            val runs = ArrayList<ArrayList<CallRecord>>()
            for (call in calls) {
                val last = runs.lastOrNull()?.first()
                if (last != null && sameNumber(last.number, call.number)) runs.last().add(call)
                else runs.add(arrayListOf(call))
            }
            return runs.map { run ->
                val contact = run.first().number?.let(contactOf)
                CallLogGroup(
                    run,
                    contact?.displayName?.ifEmpty { null },
                    contact?.getStructuredName()?.photoUri?.ifEmpty { null },
                    contact?.contact?.id ?: 0L,
                )
            }
        }

        private fun sameNumber(a: String?, b: String?): Boolean =
            if (a == null || b == null) a == b else PhoneNumberUtils.compare(a, b)
    }
}
