// R8's name for androidx.room.util.StringUtil; forwards to it.
package storage

object QueryStrings {
    fun appendPlaceholders(builder: StringBuilder, count: Int) = androidx.room.util.appendPlaceholders(builder, count)
}
