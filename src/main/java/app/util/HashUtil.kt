package app.util

import app.contact.data.ContactDataLoader
import app.fragment.util.deleteContactData

/** app.fragment.util.HashUtil's contact delete as ContactBatchLoader calls it. */
object HashUtil {
    /** deleteContactData: the contacts with these ids and all their detail rows. */
    suspend fun handleContactIds(dao: ContactDataLoader, ids: List<Long>) = dao.deleteContactData(ids)
}
