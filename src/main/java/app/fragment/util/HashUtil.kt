package app.fragment.util

import app.contact.data.ContactDataLoader
import app.contact.data.DeleteStatement
import app.support.DatabaseQuery
import androidx.room.util.performSuspending
import androidx.room.util.appendPlaceholders
/* Library-only imports (used only by the wrapped library copies below):
import android.os.Bundle
import android.os.Parcel
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.n0
import androidx.lifecycle.b1_2
import androidx.lifecycle.e1_2
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.internal.zzt
import com.google.android.gms.dynamic.IObjectWrapper
import k1.c_2
import reflection.CallTracker
*/

/* Library copy (androidx.fragment SpecialEffectsController visibility names): this app does not reach it.
/**
 * Map visibility code to its identifier for debugging purpose
 *
 * @param code A visibility code
 * @return a visibility name
 */
fun visibilityName(code: Int): String = when(code) {
    3 -> "GONE"
    2 -> "VISIBLE"
    4 -> "INVISIBLE"
    // An unknown code yields the text "null", not a null reference.
    1 -> "REMOVED"
    else -> "null"
}
*/

/* Library copy (WorkManager NetworkType / WorkInfo.State names): this app does not reach it.
/**
 * Map network type code to its identifier for debugging purpose
 *
 * @param code Network type code
 * @return a network type name
 */
fun networkTypeName(code: Int): String = when(code) {
    2 -> "CONNECTED"
    5 -> "METERED"
    1 -> "NOT_REQUIRED"
    4 -> "NOT_ROAMING"
    3 -> "UNMETERED"
    6 -> "TEMPORARILY_UNMETERED"
    else -> "null"
}

/**
 * Map work state code to its identifier for debugging purpose
 *
 * @param code Work state code
 * @return a work state name
 */
fun workStateName(code: Int): String = when(code) {
    5 -> "BLOCKED"
    6 -> "CANCELLED"
    1 -> "ENQUEUED"
    4 -> "FAILED"
    2 -> "RUNNING"
    3 -> "SUCCEEDED"
    else -> "null"
}
*/

/* Library copy (androidx.lifecycle ViewModelProvider.get): this app does not reach it.
/**
 * Get an instance of a view model at runtime
 *
 * @param provider A view model provider
 * @param modelClass The class of the view model
 * @param creationExtras A creation extras
 * @return A view model
 */
fun getViewModel(
    provider: e1_2,
    modelClass: kotlin.jvm.internal.d_2,
    creationExtras: c_2
): b1_2 {
    return provider.b(CallTracker.key(modelClass), creationExtras)
}
*/

/* Library copy (androidx.fragment SpecialEffectsController applyState): this app does not reach it.
/**
 * Apply a visibility state to a view
 *
 * @param finalState A state code as named by [visibilityName]
 * @param view The view in which to apply the visibility state
 * @param container A container
 */
fun applyVisibilityState(
    finalState: Int,
    view: View,
    container: ViewGroup
) {
    if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
        Log.v("FragmentManager", "SpecialEffectsController: Calling apply state")
    }

    // The switch is on the index CommonHelpers.stateIndex returns, not on finalState itself, so
    // the codes named by visibilityName are never compared here directly.
    when(CommonHelpers.stateIndex(finalState)) {
        // A view with no parent is left untouched here, so removing an already detached view does
        // nothing.
        0 -> (view.parent as? ViewGroup)?.also {
            if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                Log.v("FragmentManager", "SpecialEffectsController: Removing view $view from container $it")
            }

            it.removeView(view)
        }
        1 -> {
            if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view $view to VISIBLE")
            }

            val parent = view.parent as? ViewGroup

            // The view is added to container only when it has no parent. A view already attached
            // elsewhere stays where it is and is only made visible.
            parent ?: run {
                if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Adding view $view to Container $container")
                }

                container.addView(view)
            }

            // Visibility is set after any re-attach, so a newly added view also ends up VISIBLE.
            view.visibility = View.VISIBLE
        }
        2 -> {
            if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view $view to GONE")
            }

            view.visibility = View.GONE
        }
        3 -> {
            if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view $view to INVISIBLE")
            }

            view.visibility = View.INVISIBLE
        }
    }
}
*/

/* Library copy (WorkManager WorkInfo.State.isFinished): this app does not reach it.
/**
 * Check if the work state code is a finished one
 *
 * @param state A work state code
 * @return *true* for SUCCEEDED, FAILED or CANCELLED, *false* otherwise
 */
fun isTerminalState(state: Int): Boolean = state == 3 ||
        state == 4 ||
        state == 6
*/

/**
 * Delete the contact and favorite rows whose contact identifier is not in the given list;
 * an empty list runs the statements for that case instead
 *
 * @param ids A set of contact identifier
 */
suspend fun ContactDataLoader.deleteStaleContacts(ids: ArrayList<Long>) {
    // The placeholder count always equals ids.size, so the bound arguments match the statement. An
    // empty list goes to separate statements rather than an empty NOT IN list.
    if (ids.isNotEmpty()) {
        val primarySql = StringBuilder("DELETE FROM contact WHERE contactId NOT IN (")
            .also { appendPlaceholders(it, ids.size) }
            .append(")")
            .toString()
        performSuspending(database, false, true, DeleteStatement(primarySql, ids, 8))

        val secondarySql = newStatementBuilder("DELETE FROM favorite WHERE contactId NOT IN (")
            .also { appendPlaceholders(it, ids.size) }
            .append(")")
            .toString()
        performSuspending(database, false, true, DeleteStatement(secondarySql, ids, 11))
    } else {
        performSuspending(database, false, true, DatabaseQuery(18))
        performSuspending(database, false, true, DatabaseQuery(25))
    }
}

/**
 * Delete the contacts with the given identifiers along with their rows in every detail table
 *
 * @param ids A set of contact identifier
 */
suspend fun ContactDataLoader.deleteContactData(ids: List<Long>) {
    if (ids.isNotEmpty()) {
        var sql = buildInClause(ids, StringBuilder("DELETE FROM contact WHERE contactId IN ("), ")")

        // The contact row is deleted before the rows in each detail table.
        performSuspending(database, false, true, DeleteStatement(sql, ids, 17))

        // Each table is paired with the variant of the delete statement used for it
        val tables = listOf(
            "address" to 15, "email" to 16, "event" to 20, "im" to 13, "name" to 14, "phone_number" to 19,
            "organization" to 18, "note" to 12, "nick_name" to 22, "website" to 21
        )
        for ((tableName, statementIndex) in tables) {
            sql = buildInClause(ids, newStatementBuilder("DELETE FROM $tableName WHERE contactId IN ("), ")")

            performSuspending(database, false, true, DeleteStatement(sql, ids, statementIndex))
        }
    }
}

/**
 * Run [action] on the items of [data] that are not in [excluded], in chunks of 900
 */
suspend fun processChunksExcluding(
    excluded: Set<Long>,
    data: List<Long>,
    action: suspend (List<Long>) -> Unit
) {
    // Filtering happens before chunking, so every chunk except possibly the last holds exactly 900
    // ids. For example, 1901 remaining ids run as 900, 900 and 1.
    val filtered = data.filter { it !in excluded }
    if (filtered.isNotEmpty()) {
        // A chunk of 900 keeps each statement under SQLite's default limit of 999 bound parameters
        // in older builds. Nothing runs when every item is excluded.
        filtered.chunked(900).forEach { chunk -> action(chunk) }
    }
}

/**
 * For each contact detail table, delete the rows whose contact identifier is not in the given
 * list; an empty list runs the statements for that case on every table instead
 *
 * @param ids A set of contact identifier
 */
@Suppress("UNCHECKED_CAST")
suspend fun ContactDataLoader.deleteAllWithIds(ids: ArrayList<Long>) {
    if (ids.isNotEmpty()) {
        val set = ids.toSet()

        // Each query lists the contact ids present in one table. Those not in ids are deleted, so
        // with ids {1, 2} and a table holding [1, 3, 4], ids [3, 4] are deleted.
        processChunksExcluding(set, performSuspending(database, true, false, DatabaseQuery(6)) as List<Long>) { batch -> deleteAddressesWithId(batch) }
        processChunksExcluding(set, performSuspending(database, true, false, DatabaseQuery(12)) as List<Long>) { batch -> deleteEmailsWithId(batch) }
        processChunksExcluding(set, performSuspending(database, true, false, DatabaseQuery(15)) as List<Long>) { batch -> deleteEventsWithId(batch) }
        processChunksExcluding(set, performSuspending(database, true, false, DatabaseQuery(8)) as List<Long>) { batch -> deleteIMsWithId(batch) }
        processChunksExcluding(set, performSuspending(database, true, false, DatabaseQuery(16)) as List<Long>) { batch -> deleteNamesWithId(batch) }
        processChunksExcluding(set, performSuspending(database, true, false, DatabaseQuery(13)) as List<Long>) { batch -> deletePhonesWithId(batch) }
        processChunksExcluding(set, performSuspending(database, true, false, DatabaseQuery(20)) as List<Long>) { batch -> deleteOrganizationsWithId(batch) }
        processChunksExcluding(set, performSuspending(database, true, false, DatabaseQuery(7)) as List<Long>) { batch -> deleteNotesWithId(batch) }
        processChunksExcluding(set, performSuspending(database, true, false, DatabaseQuery(26)) as List<Long>) { batch -> deleteNickNamesWithId(batch) }
        processChunksExcluding(set, performSuspending(database, true, false, DatabaseQuery(17)) as List<Long>) { batch -> deleteWebsitesWithId(batch) }
    } else {
        performSuspending(database, false, true, DatabaseQuery(14))
        performSuspending(database, false, true, DatabaseQuery(9))
        performSuspending(database, false, true, DatabaseQuery(23))
        performSuspending(database, false, true, DatabaseQuery(21))
        performSuspending(database, false, true, DatabaseQuery(10))
        performSuspending(database, false, true, DatabaseQuery(24))
        performSuspending(database, false, true, DatabaseQuery(19))
        performSuspending(database, false, true, DatabaseQuery(28))
        performSuspending(database, false, true, DatabaseQuery(27))
        performSuspending(database, false, true, DatabaseQuery(22))
    }
}

/* Library copy (small math/string helpers): this app does not reach it.
/**
 * Scale the offset of a value from an origin and shift the result
 *
 * @param start A value
 * @param stop The origin subtracted from the value
 * @param ratio A scaling ratio
 * @param start2 An offset added to the result
 * @return (start - stop) * ratio + start2
 */
fun lerp(
    start: Float,
    stop: Float,
    ratio: Float,
    start2: Float
): Float {
    // For example, (5 - 1) * 2 + 3 = 11.
    return (start - stop) * ratio + start2
}

/**
 * Add the length of the decimal text of a number to a value
 *
 * @receiver A number
 * @param value A value to add
 * @return The length of the receiver's decimal text plus the given value
 */
fun Int.digitCountPlus(value: Int): Int = toString().length + value

/**
 * For example, 1.hashCombine(31, "a") is 31 * (1 + 97) = 3038. Overflow wraps silently as Int
 * arithmetic.
 */
fun Int.hashCombine(multiplier: Int, value: String): Int = multiplier * (this + value.hashCode())
*/

/* Library copy (Google Mobile Ads IObjectWrapper from a Parcel): this app does not reach it.
/**
 * Read a strong binder from a parcel as an [IObjectWrapper], then recycle the parcel
 *
 * @receiver A parcel holding a binder
 * @return An [IObjectWrapper]
 */
fun Parcel.readObjectWrapper(): IObjectWrapper {
    // The binder is read before recycle. The parcel must not be used after this call.
    val wrapper = IObjectWrapper.Stub.asInterface(readStrongBinder())

    recycle()

    return wrapper
}
*/

/* Library copy (a small string helper): this app does not reach it.
/**
 * This appends to the caller's builder and returns its whole content. With builder "x=", label
 * "n:" and 5, the result is "x=n:5".
 */
fun Int.appendLabelAndValue(label: String, builder: StringBuilder): String {
    builder.append(label)
    builder.append(this)

    return builder.toString()
}
*/

/* Library copy (RecyclerView exceptionLabel): this app does not reach it.
fun RecyclerView.appendExceptionLabel(builder: StringBuilder): String {
    // The builder is changed in place, and the returned text includes anything it held before.
    builder.append(exceptionLabel())

    return builder.toString()
}
*/

/* Library copy (androidx.fragment label string): this app does not reach it.
fun String.formatFragmentLabel(fragment: n0, label: String): String {
    val builder = StringBuilder(this)
    builder.append(fragment)
    builder.append(label)

    return builder.toString()
}
*/

/* Library copy (small string helpers): this app does not reach it.
fun String.concatStrings(
    value: String
): String {
    val builder = StringBuilder(this)
    builder.append(value)

    return builder.toString()
}

fun StringBuilder.appendWithInt(
    value1: String,
    int: Int,
    value2: String
): String {
    append(value1)
    append(int)
    append(value2)

    return toString()
}

fun StringBuilder.appendTwoInts(
    value1: String,
    a: Int,
    value2: String,
    b: Int
): String {
    append(value1)
    append(a)
    append(value2)
    append(b)
    return toString()
}

fun StringBuilder.appendThreeStrings(
    value1: String,
    value2: String,
    value3: String
): String {
    append(value1)
    append(value2)
    append(value3)
    return toString()
}
*/

fun buildInClause(
    ids: List<Any?>,
    builder: StringBuilder,
    suffix: String
): String {
    // Only "?" placeholders are written, one per id. The id values are never put into the text and
    // must be bound separately.
    appendPlaceholders(builder, ids.size)
    builder.append(suffix)
    return builder.toString()
}

fun ContactDataLoader.newStatementBuilder(value: String): StringBuilder =
    StringBuilder().also { it.append(value) }

/* Library copy (small string/map helpers): this app does not reach it.
fun String.concatMixed(
    int: Int,
    value1: String,
    int2: Int,
    value2: String
): StringBuilder {
    // This returns the builder itself, so callers can keep appending before converting it.
    val builder = StringBuilder(this)

    builder.append(int)
    builder.append(value1)
    builder.append(int2)
    builder.append(value2)

    return builder
}

/**
 * Create an instance of [HashMap] having an initial key-value pair
 *
 * @param key A key
 * @param value A associated value
 * @return A hash map
 */
fun singletonMap(key: String, value: String): HashMap<String, String> {
    // The map is mutable, so callers may add further pairs.
    val map = HashMap<String, String>()
    map[key] = value

    return map
}
*/

/* Library copy (Google Mobile Ads clock): this app does not reach it.
/**
 * Store the current time of the ads clock under the given key
 *
 * @receiver A bundle
 * @param key The key to store the time under
 */
fun Bundle.putCurrentTime(key: String) {
    // The stored value is in milliseconds.
    putLong(key, zzt.zzk().currentTimeMillis())
}
*/

/* Library copy (small string/length helpers): this app does not reach it.
fun StringBuilder.appendFourParts(
    value1: String,
    value2: Int,
    value3: String,
    value4: Int
) {
    // The result is left in the receiver, and nothing is returned.
    append(value1)
    append(value2)
    append(value3)
    append(value4)
}

/**
 * For example, totalLength(2, 3, "ab") is 7.
 */
fun totalLength(value1: Int, value2: Int, value: String): Int =
    value2 + value1 + value.length
*/

/* Library copy (androidx.fragment SpecialEffectsController operation names): this app does not reach it.
/**
 * Map operation code to its identifier for debugging purpose
 *
 * @param code An operation code
 * @return an operation name
 */
fun operationName(code: Int): String = when(code) {
    2 -> "ADDING"
    1 -> "NONE"
    3 -> "REMOVING"
    else -> "null"
}
*/
