/*
 * Loads contacts or favorites from SQLite together with their related detail lists, picking the
 * query from the constructor's kind. Each branch prepares one statement and steps it twice. The
 * first pass only collects contact ids as keys of per-type LongSparseArray maps, each holding an
 * empty list. The maps then go to the ContactDataLoader load methods along with the connection.
 * After the statement is reset, the second pass rebuilds one result object per row from the row's
 * columns and the lists stored under its contact id.
 */
package app.contact.data

import app.contact.model.Contact
import app.contact.model.ContactWithDetails
import app.contact.model.FavoriteWithName
import app.contact.model.ContactItemFavorite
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
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.collection.LongSparseArray

/**
 * kind selects the branch in invoke: 0 and 1 load every contact, any other value loads favorites.
 * database supplies the load methods that receive the id-keyed maps.
 */
class ContactQuery(private val kind: Int, private val database: ContactDataLoader) : (Any?) -> Any? {
    /**
     * The argument must be an SQLiteConnection, or the cast throws ClassCastException. The value
     * returned is an ArrayList of ContactWithDetails for kinds 0 and 1, or of FavoriteWithName
     * otherwise.
     */
    override fun invoke(sql: Any?): Any? {
        when (kind) {
            0 -> {
                return run {
                    // The same prepared statement serves both passes over the contact rows, so it
                    // is only closed in the finally block after the result is built.
                    val _stmt = (sql as SQLiteConnection).prepare("SELECT * FROM contact")
                    try {
                        // getColumnIndexOrThrow throws if the result has no contactId column. The
                        // index is then reused for every read in both passes.
                        val _columnIndexOfContactId = getColumnIndexOrThrow(_stmt, "contactId")
                        // The ten maps are keyed by contact id and hold one mutable list per id.
                        // Those list objects are later put into the results unchanged.
                        val _collectionName = LongSparseArray<MutableList<ContactName>>()
                            val _collectionAddresses = LongSparseArray<MutableList<ContactAddress>>()
                            val _collectionEmails = LongSparseArray<MutableList<ContactEmail>>()
                            val _collectionEvents = LongSparseArray<MutableList<ContactEvent>>()
                            val _collectionImAccounts = LongSparseArray<MutableList<ContactIm>>()
                            val _collectionPhoneNumbers = LongSparseArray<MutableList<PhoneNumber>>()
                            val _collectionOrganization = LongSparseArray<MutableList<Organization>>()
                            val _collectionNickname = LongSparseArray<MutableList<ContactNickName>>()
                            val _collectionWebsites = LongSparseArray<MutableList<Website>>()
                            val _collectionNotes = LongSparseArray<MutableList<ContactNote>>()
                            // First pass: only the contact id is read. For example, rows with ids
                            // 3, 3 and 8 leave every map with exactly two keys, 3 and 8, each
                            // holding an empty list.
                            while (_stmt.step()) {
                                val _key = _stmt.getLong(_columnIndexOfContactId)
                                // The containsKey check keeps the list already stored for a
                                // repeated id instead of replacing it, so duplicate rows end up
                                // sharing one list.
                                if (!_collectionName.containsKey(_key)) {
                                    _collectionName.put(_key, ArrayList())
                                }
                                val _key_1 = _stmt.getLong(_columnIndexOfContactId)
                                if (!_collectionAddresses.containsKey(_key_1)) {
                                    _collectionAddresses.put(_key_1, ArrayList())
                                }
                                val _key_2 = _stmt.getLong(_columnIndexOfContactId)
                                if (!_collectionEmails.containsKey(_key_2)) {
                                    _collectionEmails.put(_key_2, ArrayList())
                                }
                                val _key_3 = _stmt.getLong(_columnIndexOfContactId)
                                if (!_collectionEvents.containsKey(_key_3)) {
                                    _collectionEvents.put(_key_3, ArrayList())
                                }
                                val _key_4 = _stmt.getLong(_columnIndexOfContactId)
                                if (!_collectionImAccounts.containsKey(_key_4)) {
                                    _collectionImAccounts.put(_key_4, ArrayList())
                                }
                                val _key_5 = _stmt.getLong(_columnIndexOfContactId)
                                if (!_collectionPhoneNumbers.containsKey(_key_5)) {
                                    _collectionPhoneNumbers.put(_key_5, ArrayList())
                                }
                                val _key_6 = _stmt.getLong(_columnIndexOfContactId)
                                if (!_collectionOrganization.containsKey(_key_6)) {
                                    _collectionOrganization.put(_key_6, ArrayList())
                                }
                                val _key_7 = _stmt.getLong(_columnIndexOfContactId)
                                if (!_collectionNickname.containsKey(_key_7)) {
                                    _collectionNickname.put(_key_7, ArrayList())
                                }
                                val _key_8 = _stmt.getLong(_columnIndexOfContactId)
                                if (!_collectionWebsites.containsKey(_key_8)) {
                                    _collectionWebsites.put(_key_8, ArrayList())
                                }
                                val _key_9 = _stmt.getLong(_columnIndexOfContactId)
                                if (!_collectionNotes.containsKey(_key_9)) {
                                    _collectionNotes.put(_key_9, ArrayList())
                                }
                            }
                            // reset rewinds the statement so the second loop reads the same rows
                            // from the start. Without it, step would return false at once and the
                            // result would be empty.
                            _stmt.reset()
                            // Every load call gets the connection and one map whose keys are the
                            // ids from the first pass. All of them run before the second pass,
                            // which reads the lists under those keys.
                            database.loadNames(sql, _collectionName)
                            database.loadAddresses(sql, _collectionAddresses)
                            database.loadEmails(sql, _collectionEmails)
                            database.loadEvents(sql, _collectionEvents)
                            database.loadIms(sql, _collectionImAccounts)
                            database.loadPhoneNumbers(sql, _collectionPhoneNumbers)
                            database.loadOrganizations(sql, _collectionOrganization)
                            database.loadNicknames(sql, _collectionNickname)
                            database.loadWebsites(sql, _collectionWebsites)
                            database.loadNotes(sql, _collectionNotes)
                            // Second pass: one ContactWithDetails is added per row, in the order
                            // the rows come back, and the built list becomes the value of run.
                            ArrayList<ContactWithDetails>().apply {
                                while (_stmt.step()) {
                                    val _item: Contact = Contact(_stmt.getLong(_columnIndexOfContactId))
                                    // The lookup uses the same id as the first pass, so the throw
                                    // fires only if the key was removed from the map after that
                                    // pass.
                                    val _tmpNameCollection: List<ContactName> = _collectionName.get(_stmt.getLong(_columnIndexOfContactId)) ?: throw IllegalStateException("Required value was null.")
                                    val _tmpAddressesCollection: List<ContactAddress> = _collectionAddresses.get(_stmt.getLong(_columnIndexOfContactId)) ?: throw IllegalStateException("Required value was null.")
                                    val _tmpEmailCollection: List<ContactEmail> = _collectionEmails.get(_stmt.getLong(_columnIndexOfContactId)) ?: throw IllegalStateException("Required value was null.")
                                    val _tmpEventCollection: List<ContactEvent> = _collectionEvents.get(_stmt.getLong(_columnIndexOfContactId)) ?: throw IllegalStateException("Required value was null.")
                                    val _tmpImAccountCollection: List<ContactIm> = _collectionImAccounts.get(_stmt.getLong(_columnIndexOfContactId)) ?: throw IllegalStateException("Required value was null.")
                                    val _tmpPhoneCollection: List<PhoneNumber> = _collectionPhoneNumbers.get(_stmt.getLong(_columnIndexOfContactId)) ?: throw IllegalStateException("Required value was null.")
                                    val _tmpOrganizationCollection: List<Organization> = _collectionOrganization.get(_stmt.getLong(_columnIndexOfContactId)) ?: throw IllegalStateException("Required value was null.")
                                    val _tmpNicknameCollection: List<ContactNickName> = _collectionNickname.get(_stmt.getLong(_columnIndexOfContactId)) ?: throw IllegalStateException("Required value was null.")
                                    val _tmpWebsiteCollection: List<Website> = _collectionWebsites.get(_stmt.getLong(_columnIndexOfContactId)) ?: throw IllegalStateException("Required value was null.")
                                    val _tmpNoteCollection: List<ContactNote> = _collectionNotes.get(_stmt.getLong(_columnIndexOfContactId)) ?: throw IllegalStateException("Required value was null.")
                                    // The map's list objects are passed as they are, so two rows
                                    // with the same contact id share the same detail lists.
                                    add(
                                        ContactWithDetails(
                                            _item,
                                            _tmpNameCollection,
                                            _tmpAddressesCollection,
                                            _tmpEmailCollection,
                                            _tmpEventCollection,
                                            _tmpImAccountCollection,
                                            _tmpPhoneCollection,
                                            _tmpOrganizationCollection,
                                            _tmpNicknameCollection,
                                            _tmpWebsiteCollection,
                                            _tmpNoteCollection
                                        )
                                    )
                                }
                            }
                    } finally {
                        // Closing in finally releases the statement whether the build succeeds or
                        // throws, including the IllegalStateException from a missing key.
                        _stmt.close()
                        }
                }
            }

            // This branch runs the same query with the same two-pass steps as kind 0. It passes
            // the loader arguments by name and collects into a local list that it returns
            // explicitly.
            1-> return run {
                val _stmt: SQLiteStatement = (sql as SQLiteConnection).prepare("SELECT * FROM contact")
                try {
                    val _columnIndexOfContactId: Int = getColumnIndexOrThrow(_stmt, "contactId")
                    val _collectionName = LongSparseArray<MutableList<ContactName>>()
                    val _collectionAddresses = LongSparseArray<MutableList<ContactAddress>>()
                    val _collectionEmails = LongSparseArray<MutableList<ContactEmail>>()
                    val _collectionEvents = LongSparseArray<MutableList<ContactEvent>>()
                    val _collectionImAccounts = LongSparseArray<MutableList<ContactIm>>()
                    val _collectionPhoneNumbers = LongSparseArray<MutableList<PhoneNumber>>()
                    val _collectionOrganization = LongSparseArray<MutableList<Organization>>()
                    val _collectionNickname = LongSparseArray<MutableList<ContactNickName>>()
                    val _collectionWebsites = LongSparseArray<MutableList<Website>>()
                    val _collectionNotes = LongSparseArray<MutableList<ContactNote>>()
                    // First pass: one empty list is created per distinct contact id in every map,
                    // and a repeated id keeps its existing list.
                    while (_stmt.step()) {
                        val _key: Long = _stmt.getLong(_columnIndexOfContactId)
                        if (!_collectionName.containsKey(_key)) {
                            _collectionName.put(_key, ArrayList())
                        }
                        val _key_1: Long = _stmt.getLong(_columnIndexOfContactId)
                        if (!_collectionAddresses.containsKey(_key_1)) {
                            _collectionAddresses.put(_key_1, ArrayList())
                        }
                        val _key_2: Long = _stmt.getLong(_columnIndexOfContactId)
                        if (!_collectionEmails.containsKey(_key_2)) {
                            _collectionEmails.put(_key_2, ArrayList())
                        }
                        val _key_3: Long = _stmt.getLong(_columnIndexOfContactId)
                        if (!_collectionEvents.containsKey(_key_3)) {
                            _collectionEvents.put(_key_3, ArrayList())
                        }
                        val _key_4: Long = _stmt.getLong(_columnIndexOfContactId)
                        if (!_collectionImAccounts.containsKey(_key_4)) {
                            _collectionImAccounts.put(_key_4, ArrayList())
                        }
                        val _key_5: Long = _stmt.getLong(_columnIndexOfContactId)
                        if (!_collectionPhoneNumbers.containsKey(_key_5)) {
                            _collectionPhoneNumbers.put(_key_5, ArrayList())
                        }
                        val _key_6: Long = _stmt.getLong(_columnIndexOfContactId)
                        if (!_collectionOrganization.containsKey(_key_6)) {
                            _collectionOrganization.put(_key_6, ArrayList())
                        }
                        val _key_7: Long = _stmt.getLong(_columnIndexOfContactId)
                        if (!_collectionNickname.containsKey(_key_7)) {
                            _collectionNickname.put(_key_7, ArrayList())
                        }
                        val _key_8: Long = _stmt.getLong(_columnIndexOfContactId)
                        if (!_collectionWebsites.containsKey(_key_8)) {
                            _collectionWebsites.put(_key_8, ArrayList())
                        }
                        val _key_9: Long = _stmt.getLong(_columnIndexOfContactId)
                        if (!_collectionNotes.containsKey(_key_9)) {
                            _collectionNotes.put(_key_9, ArrayList())
                        }
                    }
                    // Rewinds to the first row; without it the result loop would see no rows.
                    _stmt.reset()
                    // All ten load calls happen between the two passes, each receiving the
                    // connection and the map for one detail type.
                    database
                        .loadNames(_connection = sql, _map = _collectionName)
                    database
                        .loadAddresses(_connection = sql, _map = _collectionAddresses)
                    database
                        .loadEmails(_connection = sql, _map = _collectionEmails)
                    database
                        .loadEvents(_connection = sql, _map = _collectionEvents)
                    database
                        .loadIms(_connection = sql, _map = _collectionImAccounts)
                    database
                        .loadPhoneNumbers(_connection = sql, _map = _collectionPhoneNumbers)
                    database
                        .loadOrganizations(_connection = sql, _map = _collectionOrganization)
                    database
                        .loadNicknames(_connection = sql, _map = _collectionNickname)
                    database
                        .loadWebsites(_connection = sql, _map = _collectionWebsites)
                    database
                        .loadNotes(_connection = sql, _map = _collectionNotes)
                    // Rows are appended in the order the statement returns them.
                    val _result:ArrayList<ContactWithDetails> = ArrayList<ContactWithDetails>()
                    while (_stmt.step()) {
                        // Only contactId is read into Contact; the other columns of the row are
                        // not used here.
                        val _item: Contact = Contact(_stmt.getLong(_columnIndexOfContactId))
                        // Each lookup throws IllegalStateException only if the id's key is no
                        // longer in the map.
                        val _tmpNameCollection: List<ContactName> = _collectionName.get(_stmt.getLong(_columnIndexOfContactId)) ?: throw IllegalStateException("Required value was null.")
                        val _tmpAddressesCollection: List<ContactAddress> = _collectionAddresses.get(_stmt.getLong(_columnIndexOfContactId)) ?: throw IllegalStateException("Required value was null.")
                        val _tmpEmailCollection: List<ContactEmail> = _collectionEmails.get(_stmt.getLong(_columnIndexOfContactId)) ?: throw IllegalStateException("Required value was null.")
                        val _tmpEventCollection: List<ContactEvent> = _collectionEvents.get(_stmt.getLong(_columnIndexOfContactId)) ?: throw IllegalStateException("Required value was null.")
                        val _tmpImAccountCollection: List<ContactIm> = _collectionImAccounts.get(_stmt.getLong(_columnIndexOfContactId)) ?: throw IllegalStateException("Required value was null.")
                        val _tmpPhoneCollection: List<PhoneNumber> = _collectionPhoneNumbers.get(_stmt.getLong(_columnIndexOfContactId)) ?: throw IllegalStateException("Required value was null.")
                        val _tmpOrganizationCollection: List<Organization> = _collectionOrganization.get(_stmt.getLong(_columnIndexOfContactId)) ?: throw IllegalStateException("Required value was null.")
                        val _tmpNicknameCollection: List<ContactNickName> = _collectionNickname.get(_stmt.getLong(_columnIndexOfContactId)) ?: throw IllegalStateException("Required value was null.")
                        val _tmpWebsiteCollection: List<Website> = _collectionWebsites.get(_stmt.getLong(_columnIndexOfContactId)) ?: throw IllegalStateException("Required value was null.")
                        val _tmpNoteCollection: List<ContactNote> = _collectionNotes.get(_stmt.getLong(_columnIndexOfContactId)) ?: throw IllegalStateException("Required value was null.")
                        // The map lists are passed without copying, so duplicate contact rows
                        // share list objects.
                        _result.add(
                            ContactWithDetails(_item, _tmpNameCollection, _tmpAddressesCollection, _tmpEmailCollection, _tmpEventCollection, _tmpImAccountCollection, _tmpPhoneCollection, _tmpOrganizationCollection, _tmpNicknameCollection, _tmpWebsiteCollection, _tmpNoteCollection)
                        )
                    }
                    // As the last expression of run, this list is what invoke returns.
                    _result
                } finally {
                    // Runs after success or any exception, so the statement is never left open by
                    // this branch.
                    _stmt.close()
                }
            }

            else -> return run {
                // Ordering by pos ascending means the returned list follows favorite position, for
                // example pos 0 before pos 2.
                val _stmt: SQLiteStatement = (sql as SQLiteConnection).prepare("SELECT * FROM favorite ORDER BY pos ASC")
                try {
                    // All five columns must exist, or getColumnIndexOrThrow throws before any row
                    // is read.
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfContactId: Int = getColumnIndexOrThrow(_stmt, "contactId")
                    val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
                    val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                    val _columnIndexOfPos: Int = getColumnIndexOrThrow(_stmt, "pos")
                    // Favorites only gather names and organizations, so just two maps are built
                    // and loaded.
                    val _collectionName = LongSparseArray<MutableList<ContactName>>()
                    val _collectionOrganization = LongSparseArray<MutableList<Organization>>()
                    // First pass keyed by each favorite's contactId. For example, favorites 5 and
                    // 7 that both have contactId 12 give a single key 12 in each map.
                    while (_stmt.step()) {
                        val _key: Long = _stmt.getLong(_columnIndexOfContactId)
                        if (!_collectionName.containsKey(_key)) {
                            _collectionName.put(_key, ArrayList())
                        }
                        val _key_1: Long = _stmt.getLong(_columnIndexOfContactId)
                        if (!_collectionOrganization.containsKey(_key_1)) {
                            _collectionOrganization.put(_key_1, ArrayList())
                        }
                    }
                    // Rewinds so the second loop starts again at the lowest pos.
                    _stmt.reset()
                    // Both loads run before any FavoriteWithName is built, each getting the
                    // connection and the map of favorite contact ids.
                    database
                        .loadNames(_connection = sql, _map = _collectionName)
                    database
                        .loadOrganizations(_connection = sql, _map = _collectionOrganization)
                    // One FavoriteWithName is added per favorite row, so favorites of the same
                    // contact appear separately.
                    val _result: ArrayList<FavoriteWithName> = ArrayList<FavoriteWithName>()
                    while (_stmt.step()) {
                        val _tmpContactItemFavorite: ContactItemFavorite
                        val _tmpId: Long
                        // Every column of the favorite row is copied into a ContactItemFavorite.
                        _tmpId = _stmt.getLong(_columnIndexOfId)
                        val _tmpContactId: Long
                        _tmpContactId = _stmt.getLong(_columnIndexOfContactId)
                        val _tmpValue: String
                        _tmpValue = _stmt.getText(_columnIndexOfValue)
                        val _tmpType: Int
                        // type and pos are read as Long and narrowed with toInt, which keeps only
                        // the low 32 bits.
                        _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
                        val _tmpPos: Int
                        _tmpPos = _stmt.getLong(_columnIndexOfPos).toInt()
                        _tmpContactItemFavorite = ContactItemFavorite(_tmpId, _tmpContactId, _tmpValue, _tmpType, _tmpPos)
                        // Favorites of the same contact get the same name and organization list
                        // objects.
                        val _tmpNameCollection: List<ContactName> = _collectionName.get(_stmt.getLong(_columnIndexOfContactId)) ?: throw IllegalStateException("Required value was null.")
                        val _tmpOrganizationCollection: List<Organization> = _collectionOrganization.get(_stmt.getLong(_columnIndexOfContactId)) ?: throw IllegalStateException("Required value was null.")
                        _result.add(
                            FavoriteWithName(_tmpContactItemFavorite, _tmpNameCollection, _tmpOrganizationCollection)
                        )
                    }
                    // This is the value of run and so the value of invoke.
                    _result
                } finally {
                    // Closes the statement whether the loop completes or throws.
                    _stmt.close()
                }
            }
        }
    }
}
