// R8's name for androidx.sqlite.SQLiteConnection and SQLiteStatement; forwards to them.
package sqldb

typealias SqlConnection = androidx.sqlite.SQLiteConnection
typealias SqlCursor = androidx.sqlite.SQLiteStatement
