// A second name for androidx.sqlite.SQLiteConnection, and getColumnIndexOrThrow, as DatabaseQuery calls them; forwards to them.
package app.db

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement

typealias SqlConnection = androidx.sqlite.SQLiteConnection

object CursorUtil {
    /** SQLiteStatementUtil.getColumnIndexOrThrow */
    fun getColumnIndex(statement: SQLiteStatement, name: String): Int = getColumnIndexOrThrow(statement, name)
}
