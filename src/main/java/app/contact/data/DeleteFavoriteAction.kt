/*
 * Deletes the favorite row with the given id on the SQLiteConnection passed in. It closes the
 * statement even when step throws, and returns Unit.
 */
package app.contact.data

import androidx.sqlite.SQLiteConnection

class DeleteFavoriteAction(val id: Long) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val connection = p1 as SQLiteConnection
        val st = connection.prepare("DELETE FROM favorite WHERE id =?")
        try {
            st.bindLong(1, id)
            st.step()
        } finally {
            st.close()
        }
        return Unit
    }
}
