/*
 * Runs one fixed SQL statement, picked by kind, against the SQLiteConnection passed to invoke, and
 * returns the outcome as an untyped value. The statements take four shapes: full-row reads that
 * map favorite or recent rows into ContactItemFavorite or CallRecord objects, single-column id
 * lists, row counts, and deletes that empty a whole table. Every branch prepares its statement,
 * steps it and closes it in a finally block, so the statement is released whether reading succeeds
 * or throws. The object keeps no state beyond kind, so the caller alone must know which result
 * type its kind yields and cast the result to match.
 */
package app.support

import app.call.model.CallRecord
import functions.OneArgFunction
import app.contact.model.ContactItemFavorite
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
/* Library-only imports (used only by the wrapped library copies below):
import android.content.res.Configuration
import android.content.res.Resources
*/

class DatabaseQuery(val kind: Int) : OneArgFunction {
    /**
     * The argument must be a SQLiteConnection; any other type, or null, throws at the cast in the
     * chosen branch before a statement is prepared. The result is an ArrayList of model objects,
     * an ArrayList<Long>, an Int count or Unit, depending on kind.
     */
    override fun invoke(obj: Any?): Any? {
        val current = kind
        // Only the values 3 through 28 have their own branch; every other kind, including 0, 1, 2,
        // any negative number and anything above 28, falls to else and reads the recent table
        // newest first.
        when (current) {
            /* Library copies (androidx.activity SystemBarStyle detectDarkMode lambdas): this app does not reach them.
            // The Resources cast still runs, so a wrong argument type fails here even though the
            // answer is always false.
            0 -> {
                val display = obj as Resources
                return false
            }
            // Same as kind 0, but the answer is always true.
            1 -> {
                val display2 = obj as Resources
                return true
            }
            2 -> {
                // True when the configuration is in night mode.
                val display3 = obj as Resources
                // The mask strips the other uiMode bits, so a value holding UI_MODE_NIGHT_YES plus
                // a UI_MODE_TYPE bit still counts as night mode.
                return (display3.getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            }
            */
            3 -> {
                val connection = obj as SQLiteConnection
                // SELECT * returns columns in the table's declared order, so the code below finds
                // each position by name rather than assuming one.
                val statement = connection.prepare("SELECT * FROM favorite")
                try {
                    // Column positions are resolved once, before stepping, and reused for every
                    // row; a missing column throws here, and the finally block still closes the
                    // statement.
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val contactIdIndex = getColumnIndexOrThrow(statement, "contactId")
                    val valueIndex = getColumnIndexOrThrow(statement, "value")
                    val typeIndex = getColumnIndexOrThrow(statement, "type")
                    val posIndex = getColumnIndexOrThrow(statement, "pos")
                    val list = ArrayList<ContactItemFavorite>()
                    // step returns true while a row is available and false after the last one, so
                    // an empty table yields an empty list, never null.
                    while (statement.step()) {
                        val id = statement.getLong(idIndex)
                        val contactId = statement.getLong(contactIdIndex)
                        // value is read with getText and no isNull check, unlike the optional
                        // columns of the recent table in the next branch.
                        val value = statement.getText(valueIndex)
                        // Long.toInt keeps only the low 32 bits, so a stored 4294967297 would
                        // become 1; values within Int range pass unchanged.
                        val type = statement.getLong(typeIndex).toInt()
                        val pos = statement.getLong(posIndex).toInt()
                        list.add(ContactItemFavorite(id, contactId, value, type, pos))
                    }
                    // Returning from inside try still runs the finally block, so the statement is
                    // closed before the list reaches the caller.
                    return list
                } finally {
                    statement.close()
                }
            }
            4 -> {
                val connection2 = obj as SQLiteConnection
                // Without ORDER BY the row order is whatever SQLite produces; the else branch runs
                // the same mapping sorted by time.
                val statement = connection2.prepare("SELECT * FROM recent")
                try {
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val numberIndex = getColumnIndexOrThrow(statement, "number")
                    val simIdIndex = getColumnIndexOrThrow(statement, "simId")
                    val durIndex = getColumnIndexOrThrow(statement, "dur")
                    val timeIndex = getColumnIndexOrThrow(statement, "time")
                    val countryIndex = getColumnIndexOrThrow(statement, "country")
                    val typeIndex = getColumnIndexOrThrow(statement, "type")
                    val typeNumberIndex = getColumnIndexOrThrow(statement, "typeNumber")
                    val locationIndex = getColumnIndexOrThrow(statement, "location")
                    val list = ArrayList<CallRecord>()
                    while (statement.step()) {
                        val id = statement.getLong(idIndex)
                        // number, country, typeNumber and location are checked with isNull first
                        // and become Kotlin null; simId, dur, time and type are read directly.
                        val number = if (statement.isNull(numberIndex)) null else statement.getText(numberIndex)
                        val simId = statement.getText(simIdIndex)
                        val dur = statement.getLong(durIndex).toInt()
                        // time stays a Long while dur and type are narrowed to Int.
                        val time = statement.getLong(timeIndex)
                        val country = if (statement.isNull(countryIndex)) null else statement.getText(countryIndex)
                        val type = statement.getLong(typeIndex).toInt()
                        val typeNumber = if (statement.isNull(typeNumberIndex)) null else statement.getText(typeNumberIndex)
                        val location = if (statement.isNull(locationIndex)) null else statement.getText(locationIndex)
                        // Arguments are positional, so their order here must match the order of
                        // CallRecord's constructor parameters.
                        list.add(CallRecord(id, number, simId, dur, time, country, type, typeNumber, location))
                    }
                    return list
                } finally {
                    statement.close()
                }
            }
            5 -> {
                val connection3 = obj as SQLiteConnection
                // COUNT(*) without GROUP BY yields exactly one row even for an empty table, so the
                // step normally succeeds and the count itself is 0; the else 0 covers only a step
                // that yields no row.
                val statement = connection3.prepare("SELECT COUNT(*) FROM contact")
                try {
                    // The count is read from column 0 and narrowed to Int.
                    return if (statement.step()) statement.getLong(0).toInt() else 0
                } finally {
                    statement.close()
                }
            }
            6 -> {
                val connection4 = obj as SQLiteConnection
                // Only id is selected, so each row's value sits at column 0; ids come back in
                // whatever order SQLite returns them.
                val statement = connection4.prepare("SELECT id FROM address")
                try {
                    val list = ArrayList<Long>()
                    while (statement.step()) {
                        // Each step appends one id, and an empty table returns an empty list.
                        list.add(statement.getLong(0))
                    }
                    return list
                } finally {
                    statement.close()
                }
            }
            7 -> {
                val connection5 = obj as SQLiteConnection
                val statement = connection5.prepare("SELECT id FROM note")
                try {
                    val list = ArrayList<Long>()
                    while (statement.step()) {
                        list.add(statement.getLong(0))
                    }
                    return list
                } finally {
                    statement.close()
                }
            }
            8 -> {
                val connection6 = obj as SQLiteConnection
                val statement = connection6.prepare("SELECT id FROM im")
                try {
                    val list = ArrayList<Long>()
                    while (statement.step()) {
                        list.add(statement.getLong(0))
                    }
                    return list
                } finally {
                    statement.close()
                }
            }
            9 -> {
                val connection7 = obj as SQLiteConnection
                // DELETE with no WHERE clause removes every row of email; a single step runs it,
                // since the statement returns no rows to iterate.
                val statement = connection7.prepare("DELETE FROM email")
                try {
                    // The step result is ignored; failures surface as exceptions, after which
                    // finally closes the statement.
                    statement.step()
                } finally {
                    statement.close()
                }
                // Delete branches return Unit rather than a count of removed rows.
                return Unit
            }
            10 -> {
                val connection8 = obj as SQLiteConnection
                val statement = connection8.prepare("DELETE FROM name")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            11 -> {
                val connection9 = obj as SQLiteConnection
                // Same single-row count as kind 5, here over the favorite table.
                val statement = connection9.prepare("SELECT COUNT(*) FROM favorite")
                try {
                    return if (statement.step()) statement.getLong(0).toInt() else 0
                } finally {
                    statement.close()
                }
            }
            12 -> {
                val connection10 = obj as SQLiteConnection
                // Same id-list shape as kind 6, over the email table.
                val statement = connection10.prepare("SELECT id FROM email")
                try {
                    val list = ArrayList<Long>()
                    while (statement.step()) {
                        list.add(statement.getLong(0))
                    }
                    return list
                } finally {
                    statement.close()
                }
            }
            13 -> {
                val connection11 = obj as SQLiteConnection
                val statement = connection11.prepare("SELECT id FROM phone_number")
                try {
                    val list = ArrayList<Long>()
                    while (statement.step()) {
                        list.add(statement.getLong(0))
                    }
                    return list
                } finally {
                    statement.close()
                }
            }
            14 -> {
                val connection12 = obj as SQLiteConnection
                // Clears address the same way kind 9 clears email.
                val statement = connection12.prepare("DELETE FROM address")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            15 -> {
                val connection13 = obj as SQLiteConnection
                val statement = connection13.prepare("SELECT id FROM event")
                try {
                    val list = ArrayList<Long>()
                    while (statement.step()) {
                        list.add(statement.getLong(0))
                    }
                    return list
                } finally {
                    statement.close()
                }
            }
            16 -> {
                val connection14 = obj as SQLiteConnection
                val statement = connection14.prepare("SELECT id FROM name")
                try {
                    val list = ArrayList<Long>()
                    while (statement.step()) {
                        list.add(statement.getLong(0))
                    }
                    return list
                } finally {
                    statement.close()
                }
            }
            17 -> {
                val connection15 = obj as SQLiteConnection
                val statement = connection15.prepare("SELECT id FROM website")
                try {
                    val list = ArrayList<Long>()
                    while (statement.step()) {
                        list.add(statement.getLong(0))
                    }
                    return list
                } finally {
                    statement.close()
                }
            }
            18 -> {
                val connection16 = obj as SQLiteConnection
                // Removes every contact row; each of the other tables is cleared only by its own
                // kind.
                val statement = connection16.prepare("DELETE FROM contact")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            19 -> {
                val connection17 = obj as SQLiteConnection
                val statement = connection17.prepare("DELETE FROM organization")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            20 -> {
                val connection18 = obj as SQLiteConnection
                // Same id-list shape, over the organization table.
                val statement = connection18.prepare("SELECT id FROM organization")
                try {
                    val list = ArrayList<Long>()
                    while (statement.step()) {
                        list.add(statement.getLong(0))
                    }
                    return list
                } finally {
                    statement.close()
                }
            }
            21 -> {
                val connection19 = obj as SQLiteConnection
                val statement = connection19.prepare("DELETE FROM im")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            22 -> {
                val connection20 = obj as SQLiteConnection
                val statement = connection20.prepare("DELETE FROM website")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            23 -> {
                val connection21 = obj as SQLiteConnection
                val statement = connection21.prepare("DELETE FROM event")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            24 -> {
                val connection22 = obj as SQLiteConnection
                val statement = connection22.prepare("DELETE FROM phone_number")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            25 -> {
                val connection23 = obj as SQLiteConnection
                // After this runs, kind 11 counts 0 favorites and kind 3 returns an empty list.
                val statement = connection23.prepare("DELETE FROM favorite")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            26 -> {
                val connection24 = obj as SQLiteConnection
                // Same id-list shape, over the nick_name table.
                val statement = connection24.prepare("SELECT id FROM nick_name")
                try {
                    val list = ArrayList<Long>()
                    while (statement.step()) {
                        list.add(statement.getLong(0))
                    }
                    return list
                } finally {
                    statement.close()
                }
            }
            27 -> {
                val connection25 = obj as SQLiteConnection
                val statement = connection25.prepare("DELETE FROM nick_name")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            28 -> {
                val connection26 = obj as SQLiteConnection
                val statement = connection26.prepare("DELETE FROM note")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            else -> {
                val connection27 = obj as SQLiteConnection
                // Same mapping as kind 4, but ORDER BY time DESC puts the largest time first, so a
                // row with time 200 comes before one with time 100.
                val statement = connection27.prepare("SELECT * FROM recent ORDER BY time DESC")
                try {
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val numberIndex = getColumnIndexOrThrow(statement, "number")
                    val simIdIndex = getColumnIndexOrThrow(statement, "simId")
                    val durIndex = getColumnIndexOrThrow(statement, "dur")
                    val timeIndex = getColumnIndexOrThrow(statement, "time")
                    val countryIndex = getColumnIndexOrThrow(statement, "country")
                    val typeIndex = getColumnIndexOrThrow(statement, "type")
                    val typeNumberIndex = getColumnIndexOrThrow(statement, "typeNumber")
                    val locationIndex = getColumnIndexOrThrow(statement, "location")
                    val list = ArrayList<CallRecord>()
                    // Column positions were resolved above, so each row is only read by position.
                    while (statement.step()) {
                        val id = statement.getLong(idIndex)
                        val number = if (statement.isNull(numberIndex)) null else statement.getText(numberIndex)
                        val simId = statement.getText(simIdIndex)
                        val dur = statement.getLong(durIndex).toInt()
                        val time = statement.getLong(timeIndex)
                        val country = if (statement.isNull(countryIndex)) null else statement.getText(countryIndex)
                        val type = statement.getLong(typeIndex).toInt()
                        val typeNumber = if (statement.isNull(typeNumberIndex)) null else statement.getText(typeNumberIndex)
                        val location = if (statement.isNull(locationIndex)) null else statement.getText(locationIndex)
                        list.add(CallRecord(id, number, simId, dur, time, country, type, typeNumber, location))
                    }
                    // An empty recent table returns an empty list here too.
                    return list
                } finally {
                    statement.close()
                }
            }
        }
    }
}
