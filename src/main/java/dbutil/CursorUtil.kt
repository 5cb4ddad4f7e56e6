// androidx.room.util.getColumnIndex for the relation loaders' key column; forwards to it.
package dbutil

import androidx.room.util.getColumnIndex
import androidx.sqlite.SQLiteStatement

object CursorUtil {
    /** getColumnIndex(statement, "contactId"): the index of the relation's key column, or -1. */
    fun keyColumnIndex(statement: SQLiteStatement): Int = getColumnIndex(statement, "contactId")
}
