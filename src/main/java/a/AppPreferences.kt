// R8's name for androidx.room.util.TableInfo.read; forwards to it.
package a

import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection

object AppPreferences {
    fun readTableInfo(connection: SQLiteConnection, tableName: String): TableInfo = TableInfo.read(connection, tableName)
}
