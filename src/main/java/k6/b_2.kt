// R8's name for androidx.room.util.SQLiteStatementUtil; forwards to it.
package k6

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement

object b_2 {
    /** getColumnIndexOrThrow */
    fun s(statement: SQLiteStatement, name: String): Int = getColumnIndexOrThrow(statement, name)
}
