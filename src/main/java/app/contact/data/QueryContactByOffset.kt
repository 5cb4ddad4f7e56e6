/*
 * Loads the contact at a given row position, with all ten related lists, on the SQLiteConnection
 * passed in. It follows the same two-pass flow as the lookup by id. First it steps through the
 * rows to seed ten LongSparseArray maps with an empty list per contactId. Then it hands the maps
 * to the dao's loaders, resets, and reads the first row again to build a ContactWithDetails or
 * return null. The statement is closed on every path.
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

class QueryContactByOffset(
    val offset: Int,
    val dao: ContactDataLoader,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val connection = p1 as SQLiteConnection
        // LIMIT 1 returns at most one row, so each map ends with at most one key. For example,
        // offset 2 skips two rows and yields the third. An offset at or past the row count yields
        // no row and a null result, and SQLite treats a negative offset as zero.
        val st = connection.prepare("SELECT * FROM contact LIMIT 1 OFFSET ?")
        try {
            st.bindInt(1, offset)
            // Throws if the contact table has no contactId column. The index is shared by both
            // passes.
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
                // All ten keys come from the same column of the one row. The containsKey guards
                // keep a stored list from being replaced if the same id were read again.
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
            // Rewinding keeps the bound offset, so the second step reads the same position the
            // first pass read.
            st.reset()
            // The loaders must run between the two passes: the keys exist only after the first
            // pass, and the contact is built only after the second.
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
            // A missing row gives null. Otherwise each checkNotNull looks up the id seen in the
            // first pass and throws IllegalStateException if the map lacks it.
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
            // Closes the statement on return of a contact, of null, or on an exception.
            st.close()
        }
    }
}
