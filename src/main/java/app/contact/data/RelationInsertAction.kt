package app.contact.data

import androidx.sqlite.SQLiteConnection

class RelationInsertAction(
    val dao: ContactDataLoader,
    val items: List<Any>,
    val index: Int
) : (Any?) -> Any? {

    /**
     * The index selects the insert adapter, and items go to it unchanged. Index 2 inserts contact
     * rows rather than a relation.
     */
    override fun invoke(p1: Any?): Any? {
        val db = p1 as SQLiteConnection
        when (index) {
            // This order differs from the loader and delete dispatchers. Any index of 10 or above,
            // or below 0, inserts events.
            0 -> dao.addressInsertAdapter.t(db, items)
            1 -> dao.nameInsertAdapter.t(db, items)
            2 -> dao.contactInsertAdapter.t(db, items)
            3 -> dao.organizationInsertAdapter.t(db, items)
            4 -> dao.phoneNumberInsertAdapter.t(db, items)
            5 -> dao.emailInsertAdapter.t(db, items)
            6 -> dao.noteInsertAdapter.t(db, items)
            7 -> dao.nickNameInsertAdapter.t(db, items)
            8 -> dao.imInsertAdapter.t(db, items)
            9 -> dao.websiteInsertAdapter.t(db, items)
            else -> dao.eventInsertAdapter.t(db, items)
        }
        return Unit
    }
}
