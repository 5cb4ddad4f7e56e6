/*
 * Loads one contact by id, with all ten of its related lists, on the SQLiteConnection given as the
 * argument. A first read of the matching rows stores each contactId as a key in ten
 * LongSparseArray maps, each key with an empty list. The dao's loaders then get those maps. After
 * the statement is reset, the first row is read again and a ContactWithDetails is built from the
 * lists now in the maps. The result is null when no row matches, and the statement is closed on
 * every path.
 */
package app.contact.data

import app.contact.model.Contact
import app.contact.model.ContactWithDetails
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.collection.LongSparseArray
import app.contact.model.ContactAddress
import app.contact.model.ContactEmail
import app.contact.model.ContactEvent
import app.contact.model.ContactIm
import app.contact.model.ContactName
import app.contact.model.ContactNickName
import app.contact.model.ContactNote
import app.contact.model.Organization
import app.contact.model.PhoneNumber
import app.contact.model.Website

class QueryContactById(
    val contactId: Long,
    val dao: ContactDataLoader,
) : (Any?) -> Any? {

    /**
     * Takes the connection as an untyped argument so the object fits a (Any?) -> Any? callback.
     * Any other argument type fails the cast with ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        val connection = p1 as SQLiteConnection
        val st = connection.prepare("SELECT * FROM contact WHERE contactId = ?")
        try {
            st.bindLong(1, contactId)
            // Throws if the result has no contactId column. The same index is reused in both
            // passes over the rows.
            val contactIdIndex = getColumnIndexOrThrow(st, "contactId")
            val names = LongSparseArray<MutableList<ContactName>>()
            val addresses = LongSparseArray<MutableList<ContactAddress>>()
            val emails = LongSparseArray<MutableList<ContactEmail>>()
            val events = LongSparseArray<MutableList<ContactEvent>>()
            val ims = LongSparseArray<MutableList<ContactIm>>()
            val numbers = LongSparseArray<MutableList<PhoneNumber>>()
            val organizations = LongSparseArray<MutableList<Organization>>()
            val nicknames = LongSparseArray<MutableList<ContactNickName>>()
            val websites = LongSparseArray<MutableList<Website>>()
            val notes = LongSparseArray<MutableList<ContactNote>>()
            // First pass collects the contact ids, then every relation is loaded for them.
            while (st.step()) {
                // Every map gets the same key from the same column. The containsKey checks keep a
                // repeated id from replacing a list already stored, so an id read twice still has
                // one list per map.
                val key1 = st.getLong(contactIdIndex)
                if (!names.containsKey(key1)) {
                    names.put(key1, ArrayList())
                }
                val key2 = st.getLong(contactIdIndex)
                if (!addresses.containsKey(key2)) {
                    addresses.put(key2, ArrayList())
                }
                val key3 = st.getLong(contactIdIndex)
                if (!emails.containsKey(key3)) {
                    emails.put(key3, ArrayList())
                }
                val key4 = st.getLong(contactIdIndex)
                if (!events.containsKey(key4)) {
                    events.put(key4, ArrayList())
                }
                val key5 = st.getLong(contactIdIndex)
                if (!ims.containsKey(key5)) {
                    ims.put(key5, ArrayList())
                }
                val key6 = st.getLong(contactIdIndex)
                if (!numbers.containsKey(key6)) {
                    numbers.put(key6, ArrayList())
                }
                val key7 = st.getLong(contactIdIndex)
                if (!organizations.containsKey(key7)) {
                    organizations.put(key7, ArrayList())
                }
                val key8 = st.getLong(contactIdIndex)
                if (!nicknames.containsKey(key8)) {
                    nicknames.put(key8, ArrayList())
                }
                val key9 = st.getLong(contactIdIndex)
                if (!websites.containsKey(key9)) {
                    websites.put(key9, ArrayList())
                }
                val key10 = st.getLong(contactIdIndex)
                if (!notes.containsKey(key10)) {
                    notes.put(key10, ArrayList())
                }
            }
            // Rewinds the statement so it can be stepped again. The bound contactId keeps its
            // value across reset, so the second pass runs the same query.
            st.reset()
            // Each loader gets the connection and a map keyed by the ids found above. These calls
            // must come after the first pass so the keys exist, and before the row is read again.
            dao.loadNames(connection, names)
            dao.loadAddresses(connection, addresses)
            dao.loadEmails(connection, emails)
            dao.loadEvents(connection, events)
            dao.loadIms(connection, ims)
            dao.loadPhoneNumbers(connection, numbers)
            dao.loadOrganizations(connection, organizations)
            dao.loadNicknames(connection, nicknames)
            dao.loadWebsites(connection, websites)
            dao.loadNotes(connection, notes)
            // Only the first row of the second pass is used, and with no row the method returns
            // null. Each checkNotNull relies on this row's id being one the first pass stored, and
            // throws IllegalStateException if it is missing.
            return if (st.step()) {
                ContactWithDetails(
                    contact = Contact(id = st.getLong(contactIdIndex)),
                    names = checkNotNull(names.get(st.getLong(contactIdIndex))),
                    address = checkNotNull(addresses.get(st.getLong(contactIdIndex))),
                    emails = checkNotNull(emails.get(st.getLong(contactIdIndex))),
                    events = checkNotNull(events.get(st.getLong(contactIdIndex))),
                    ims = checkNotNull(ims.get(st.getLong(contactIdIndex))),
                    phoneNumbers = checkNotNull(numbers.get(st.getLong(contactIdIndex))),
                    organizations = checkNotNull(organizations.get(st.getLong(contactIdIndex))),
                    nickNames = checkNotNull(nicknames.get(st.getLong(contactIdIndex))),
                    websites = checkNotNull(websites.get(st.getLong(contactIdIndex))),
                    notes = checkNotNull(notes.get(st.getLong(contactIdIndex))),
                )
            } else null
        } finally {
            // Closes the statement whether the method returns a contact, returns null or throws.
            st.close()
        }
    }
}
