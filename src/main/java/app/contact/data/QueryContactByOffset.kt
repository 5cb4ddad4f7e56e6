package app.contact.data

import app.contact.model.Contact
import app.contact.model.ContactWithDetails
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import u.i
import u.d
import u.e
import u.j

class QueryContactByOffset(
    val offset: Int,
    val dao: ContactDataLoader,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val connection = p1 as SQLiteConnection
        // LIMIT 1 gives at most one row. With no ORDER BY, the offset counts rows in whatever
        // order the query yields them.
        val st = connection.prepare("SELECT * FROM contact LIMIT 1 OFFSET ?")
        try {
            // Parameter positions are 1-based.
            st.bindInt(1, offset)
            // The column is found by name once and reused for every read.
            val contactIdIndex = getColumnIndexOrThrow(st, "contactId")
            // There is one map per relation, each keyed by contactId and filled with that
            // contact's rows.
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
                // An entry is added only when the key is absent, so a repeated id keeps its first
                // list rather than getting a new empty one.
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
            // Rewinds the statement so the same row can be read again after the relation loads.
            st.reset()
            // Every loader receives a map whose keys are all ids read above, each with a list.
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
            // If no row is found, the result is null. Otherwise every map already holds this id
            // from the first pass, which is what the checkNotNull calls rely on.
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
            // Runs even when a loader or checkNotNull throws, so the statement is always released.
            st.close()
        }
    }
}
