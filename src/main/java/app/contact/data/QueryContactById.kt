package app.contact.data

import app.contact.model.Contact
import app.contact.model.ContactWithDetails
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import u.i
import u.d
import u.e
import u.j

class QueryContactById(
    val contactId: Long,
    val dao: ContactDataLoader,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val connection = p1 as SQLiteConnection
        // More than one row can match the id. The first pass registers the id, and only the first
        // row after the reset is returned.
        val st = connection.prepare("SELECT * FROM contact WHERE contactId = ?")
        try {
            // The contactId is bound to the 1-based first parameter.
            st.bindLong(1, contactId)
            val contactIdIndex = getColumnIndexOrThrow(st, "contactId")
            val names = i<ArrayList<Any>>(null)
            val addresses = i<ArrayList<Any>>(null)
            val emails = i<ArrayList<Any>>(null)
            val events = i<ArrayList<Any>>(null)
            val ims = i<ArrayList<Any>>(null)
            val numbers = i<ArrayList<Any>>(null)
            val organizations = i<ArrayList<Any>>(null)
            val nicknames = i<ArrayList<Any>>(null)
            val websites = i<ArrayList<Any>>(null)
            val notes = i<ArrayList<Any>>(null)
            // First pass collects the contact ids, then every relation is loaded for them.
            while (st.step()) {
                val key1 = st.getLong(contactIdIndex)
                if (!names.d(key1)) {
                    names.j(key1, ArrayList())
                }
                val key2 = st.getLong(contactIdIndex)
                if (!addresses.d(key2)) {
                    addresses.j(key2, ArrayList())
                }
                val key3 = st.getLong(contactIdIndex)
                if (!emails.d(key3)) {
                    emails.j(key3, ArrayList())
                }
                val key4 = st.getLong(contactIdIndex)
                if (!events.d(key4)) {
                    events.j(key4, ArrayList())
                }
                val key5 = st.getLong(contactIdIndex)
                if (!ims.d(key5)) {
                    ims.j(key5, ArrayList())
                }
                val key6 = st.getLong(contactIdIndex)
                if (!numbers.d(key6)) {
                    numbers.j(key6, ArrayList())
                }
                val key7 = st.getLong(contactIdIndex)
                if (!organizations.d(key7)) {
                    organizations.j(key7, ArrayList())
                }
                val key8 = st.getLong(contactIdIndex)
                if (!nicknames.d(key8)) {
                    nicknames.j(key8, ArrayList())
                }
                val key9 = st.getLong(contactIdIndex)
                if (!websites.d(key9)) {
                    websites.j(key9, ArrayList())
                }
                val key10 = st.getLong(contactIdIndex)
                if (!notes.d(key10)) {
                    notes.j(key10, ArrayList())
                }
            }
            // The reset rewinds the statement so the row can be read again after the relations are
            // loaded.
            st.reset()
            // Every loader receives a map keyed by the id read above, with a list for each key.
            dao.loadNames(connection, names)
            dao.loadAddresses(connection, addresses)
            dao.loadEmails(connection, emails)
            dao.loadEvents(connection, events)
            dao.loadImAccounts(connection, ims)
            dao.loadPhoneNumbers(connection, numbers)
            dao.loadOrganizations(connection, organizations)
            dao.loadNicknames(connection, nicknames)
            dao.loadWebsites(connection, websites)
            dao.loadNotes(connection, notes)
            // No match gives null. A match reads its id from the map entries made in the first
            // pass, which keeps the checkNotNull calls from failing.
            return if (st.step()) {
                ContactWithDetails(
                    contact = Contact(id = st.getLong(contactIdIndex)),
                    names = checkNotNull(names.e(st.getLong(contactIdIndex))),
                    addresses = checkNotNull(addresses.e(st.getLong(contactIdIndex))),
                    emails = checkNotNull(emails.e(st.getLong(contactIdIndex))),
                    events = checkNotNull(events.e(st.getLong(contactIdIndex))),
                    ims = checkNotNull(ims.e(st.getLong(contactIdIndex))),
                    phoneNumbers = checkNotNull(numbers.e(st.getLong(contactIdIndex))),
                    organizations = checkNotNull(organizations.e(st.getLong(contactIdIndex))),
                    nicknames = checkNotNull(nicknames.e(st.getLong(contactIdIndex))),
                    websites = checkNotNull(websites.e(st.getLong(contactIdIndex))),
                    notes = checkNotNull(notes.e(st.getLong(contactIdIndex))),
                )
            } else null
        } finally {
            // Closing happens even when loading or checkNotNull throws.
            st.close()
        }
    }
}
