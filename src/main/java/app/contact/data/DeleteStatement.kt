package app.contact.data

import androidx.sqlite.SQLiteConnection

/**
 * Runs [sql] with [ids] bound to its placeholders, from 1 on, in order. kind numbers the delete
 * (one per statement); every kind runs the same way.
 */
@Suppress("UNUSED_PARAMETER")
class DeleteStatement(private val sql: String, private val ids: List<*>, kind: Int) : (Any?) -> Any? {
    override fun invoke(connection: Any?): Any? {
        (connection as SQLiteConnection).prepare(sql).use { statement ->
            ids.forEachIndexed { index, id -> statement.bindLong(index + 1, (id as Number).toLong()) }
            statement.step()
        }
        return Unit
    }
}
