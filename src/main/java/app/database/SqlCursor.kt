// R8's name for androidx.sqlite.SQLiteStatement; forwards to it.
package app.database

typealias SqlCursor = androidx.sqlite.SQLiteStatement
