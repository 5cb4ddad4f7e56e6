package app.contact.data

import d2.a_2
import d2.E
import d2.G
import d2.a

class DeleteFavoriteAction(val id: Long) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val connection = p1 as a_2
        val st = connection.G("DELETE FROM favorite WHERE id =?")
        try {
            st.a(1, id)
            // A single step runs the delete. No row count is checked.
            st.E()
        } finally {
            st.close()
        }
        return Unit
    }
}
