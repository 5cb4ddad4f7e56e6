package util

import app.contact.data.ContactDataLoader
import app.fragment.util.buildInClause
import app.fragment.util.newStatementBuilder

/** The statement builders of app.fragment.util.HashUtil as the generated deletes call them. */
object HashUtil {
    /** newStatementBuilder */
    fun beginQuery(dao: ContactDataLoader, prefix: String): StringBuilder = dao.newStatementBuilder(prefix)

    /** buildInClause; the last argument (a message text) is unused. */
    @Suppress("UNUSED_PARAMETER")
    fun completeQuery(ids: List<*>, builder: StringBuilder, suffix: String, message: String): String =
        buildInClause(ids, builder, suffix)
}
