// R8's name for androidx.room.util.SQLiteStatementUtil; forwards to it.
package dbutil

import androidx.room.util.getColumnIndex
import androidx.sqlite.SQLiteStatement

object CursorUtil {
    /** getColumnIndex(statement, "contactId"): R8 folded the relation's key column into the call. */
    fun keyColumnIndex(statement: SQLiteStatement): Int = getColumnIndex(statement, "contactId")
}
