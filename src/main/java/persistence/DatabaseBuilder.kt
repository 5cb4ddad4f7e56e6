// R8's name for androidx.room.RoomDatabase and StringUtil.appendPlaceholders; forwards to them.
package persistence

import androidx.room.util.appendPlaceholders

typealias DatabaseBuilder = androidx.room.RoomDatabase

object Placeholders {
    fun append(builder: StringBuilder, count: Int) = appendPlaceholders(builder, count)
}
