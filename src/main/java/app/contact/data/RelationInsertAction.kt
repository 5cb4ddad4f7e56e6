/*
 * Inserts a list of items into one table on the SQLiteConnection argument, using the dao insert
 * adapter chosen by index, and returns Unit.
 */
package app.contact.data

import androidx.sqlite.SQLiteConnection

class RelationInsertAction(
    val dao: ContactDataLoader,
    val items: List<Any>,
    val index: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val db = p1 as SQLiteConnection
        // This index order differs from RelationDeleteAdapter and RelationMapFiller: address is 0
        // here, 2 there and 5 in the filler. Index 10 and any unlisted value go to the event
        // adapter.
        when (index) {
            0 -> dao.addressInsertAdapter.insert(db, items)
            1 -> dao.nameInsertAdapter.insert(db, items)
            2 -> dao.contactInsertAdapter.insert(db, items)
            3 -> dao.organizationInsertAdapter.insert(db, items)
            4 -> dao.phoneNumberInsertAdapter.insert(db, items)
            5 -> dao.emailInsertAdapter.insert(db, items)
            6 -> dao.noteInsertAdapter.insert(db, items)
            7 -> dao.nickNameInsertAdapter.insert(db, items)
            8 -> dao.imInsertAdapter.insert(db, items)
            9 -> dao.websiteInsertAdapter.insert(db, items)
            else -> dao.eventInsertAdapter.insert(db, items)
        }
        return Unit
    }
}
