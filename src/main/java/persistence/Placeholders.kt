// androidx.room.util.appendPlaceholders as the relation loaders call it; forwards to it.
package persistence

import androidx.room.util.appendPlaceholders

object Placeholders {
    fun append(builder: StringBuilder, count: Int) = appendPlaceholders(builder, count)
}
