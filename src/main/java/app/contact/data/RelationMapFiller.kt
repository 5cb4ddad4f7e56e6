/*
 * Hands a LongSparseArray to one of the dao's ten relation loaders, chosen by index. Every call
 * reuses the connection fixed at construction.
 */
package app.contact.data

import androidx.sqlite.SQLiteConnection
import androidx.collection.LongSparseArray

class RelationMapFiller(
    val dao: ContactDataLoader,
    val connection: SQLiteConnection,
    val index: Int,
) : (LongSparseArray<*>) -> Unit {

    override fun invoke(map: LongSparseArray<*>) {
        // Index 9 and every unlisted value, negative ones included, load events.
        when (index) {
            0 -> dao.loadOrganizations(connection, map)
            1 -> dao.loadWebsites(connection, map)
            2 -> dao.loadIms(connection, map)
            3 -> dao.loadNotes(connection, map)
            4 -> dao.loadNames(connection, map)
            5 -> dao.loadAddresses(connection, map)
            6 -> dao.loadEmails(connection, map)
            7 -> dao.loadNicknames(connection, map)
            8 -> dao.loadPhoneNumbers(connection, map)
            else -> dao.loadEvents(connection, map)
        }
        return Unit
    }
}
