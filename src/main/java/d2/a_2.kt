// R8's name for androidx.sqlite.SQLiteConnection and SQLiteStatement; forwards to them.
package d2

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

typealias a_2 = SQLiteConnection
typealias SqlConnection = SQLiteConnection
typealias c_2 = SQLiteStatement

/** prepare */
fun SQLiteConnection.G(sql: String): SQLiteStatement = prepare(sql)

/** step */
fun SQLiteStatement.E(): Boolean = step()

/** getText */
fun SQLiteStatement.A(index: Int): String = getText(index)

/** bindLong */
fun SQLiteStatement.a(index: Int, value: Long) = bindLong(index, value)

/** bindInt */
fun SQLiteStatement.a(index: Int, value: Int) = bindInt(index, value)
