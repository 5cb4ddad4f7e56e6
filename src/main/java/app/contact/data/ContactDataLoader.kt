/*
 * Batch-loads contact detail rows from a Room database into per-contact lists, and offers the
 * contact reads, change flows, favorite writes and detail deletes built on that database. Each
 * load method takes a LongSparseArray keyed by contact id whose values are lists the caller has
 * already created. It runs one SELECT with an IN list against one table and appends each matching
 * row to the list under its contactId. Maps with more than 999 keys go to Room's chunking helper
 * instead. The suspend and Flow methods hand numbered query and action objects to Room's
 * performSuspending and createFlow, which supply the connection and any transaction.
 */
package app.contact.data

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
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.collection.LongSparseArray
import androidx.room.coroutines.createFlow
import androidx.sqlite.SQLiteConnection
import app.contact.model.ContactWithDetails
import app.contact.model.FavoriteWithName
import app.contact.model.ContactItemFavorite
import app.support.DatabaseQuery
import androidx.room.util.performSuspending
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import androidx.room.util.getColumnIndex
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders

/**
 * Data loader for contact aggregation.
 * Loads related rows (names, phones, emails, etc.) for a batch of contact ids.
 * Key sets larger than 999 are handed to [recursiveFetchLongSparseArray] together with a [RelationMapFiller].
 */
class ContactDataLoader(
    val database: RoomDatabase
) {
    /**
     * Twelve adapters are created with the loader, numbered 3 to 11 and then 0 to 2, and kept for
     * its whole life; the getters further down return each under an entity name, for example
     * group8 as nameInsertAdapter.
     */
    val group3 = EntityInsertAdapter(3)
    val group4 = EntityInsertAdapter(4)
    val group5 = EntityInsertAdapter(5)
    val group6 = EntityInsertAdapter(6)
    val group7 = EntityInsertAdapter(7)
    val group8 = EntityInsertAdapter(8)
    val group9 = EntityInsertAdapter(9)
    val group10 = EntityInsertAdapter(10)
    val group11 = EntityInsertAdapter(11)
    val group0 = EntityInsertAdapter(0)
    val group1 = EntityInsertAdapter(1)
    val group2 = EntityInsertAdapter(2)

    /**
     * Fills namesMap in place and returns nothing. A `name` row is appended only when its
     * contactId is a key, so rows for other ids are dropped and a contact with no rows keeps its
     * list as it was. Lists are appended to, never cleared, so calling twice with the same map
     * adds every row twice.
     */
    fun loadNames(connection: SQLiteConnection, namesMap: LongSparseArray<MutableList<ContactName>>) {
        // An empty map returns before any SQL is built, which would otherwise be an IN list with
        // no placeholders.
        if (namesMap.isEmpty()) return

        // Each key takes one `?` in the IN list, so 999 keys means 999 bound parameters, which is
        // SQLite's long-standing default limit. Any larger map goes to recursiveFetchLongSparseArray, and no query is
        // built here.
        if (namesMap.size() > 999) {
            // Room's helper splits the keys into chunks of at most 999 and runs the filler for
            // each chunk. The filler gets this loader, the same connection and the number 4, and
            // each loader in this class passes a different number here.
            recursiveFetchLongSparseArray(namesMap, true, RelationMapFiller(this, connection, 4))
            // Returning here keeps the oversized map from also being queried directly, past the
            // bind limit.
            return
        }

        // The column order fixes the indexes read below, from 0 for id to 13 for path_poster, so
        // adding or moving a column means changing every getter index.
        val builder = StringBuilder("SELECT `id`,`rawContactId`,`contactId`,`accountName`,`accountType`,`prefix`,`firstName`,`middleName`,`surname`,`suffix`,`photoUri`,`thumbnailUri`,`ringtone`,`path_poster` FROM `name` WHERE `contactId` IN (")
        // The size is read once and used for both placeholders and binds, so the map must not
        // change in between.
        val inputSize = namesMap.size()
        // The helper writes inputSize comma-separated question marks, so 3 keys give "IN (?,?,?)"
        // once the closing parenthesis is added on the next line.
        appendPlaceholders(builder, inputSize)
        val stmt = connection.prepare(builder.append(")").toString())
        // i always equals j, and SQLite bind indexes start at 1, so keys 10 and 42 are bound as
        // (1, 10) and (2, 42).
        var i = 0
        for (j in 0 until inputSize) {
            stmt.bindLong(i + 1, namesMap.keyAt(j))
            i++
        }
        // use closes the statement when the block ends, including on the early return below,
        // because use is inline and that return leaves loadNames itself.
        stmt.use { s ->
            val keyColumn = getColumnIndex(s, "contactId")
            // getColumnIndex gives -1 when the result has no contactId column, and the method then
            // stops with every list untouched.
            if (keyColumn == -1) return
            while (s.step()) {
                // The lookup key comes from the column getColumnIndex reports, not from column 2,
                // which is read separately into the model.
                val contactId = s.getLong(keyColumn)
                // A null list means the row's contactId was not asked for, and the row is skipped.
                val list = namesMap.get(contactId)
                if (list != null) {
                    val id = s.getLong(0)
                    val rawContactId = s.getLong(1)
                    val cId = s.getLong(2)
                    val accountName = s.getText(3)
                    val accountType = s.getText(4)
                    val prefix = s.getText(5)
                    val firstName = s.getText(6)
                    val middleName = s.getText(7)
                    val surname = s.getText(8)
                    val suffix = s.getText(9)
                    val photoUri = s.getText(10)
                    val thumbUri = s.getText(11)
                    // Only ringtone is checked with isNull here, so a NULL column is passed to the
                    // model as an explicit null.
                    val ringtone = if (s.isNull(12)) null else s.getText(12)
                    val pathPoster = s.getText(13)
                    list.add(ContactName(id, rawContactId, cId, accountName, accountType, prefix, firstName, middleName, surname, suffix, photoUri, thumbUri, ringtone, pathPoster))
                }
            }
            Unit
        }
    }

    /**
     * Same flow as loadNames for `phone_number` rows: empty map does nothing, more than 999 keys
     * goes to recursiveFetchLongSparseArray, and found rows are appended per key.
     */
    fun loadPhoneNumbers(connection: SQLiteConnection, numbersMap: LongSparseArray<MutableList<PhoneNumber>>) {
        if (numbersMap.isEmpty()) return
        // Same 999-key cutoff as loadNames; the filler gets 8.
        if (numbersMap.size() > 999) {
            recursiveFetchLongSparseArray(numbersMap, true, RelationMapFiller(this, connection, 8))
            return
        }
        // Ten columns, indexes 0 to 9. Column 6 is read as a number for type, and column 9 for
        // isPrimary.
        val builder = StringBuilder("SELECT `id`,`rawContactId`,`contactId`,`accountName`,`accountType`,`value`,`type`,`label`,`normalizedNumber`,`isPrimary` FROM `phone_number` WHERE `contactId` IN (")
        val inputSize = numbersMap.size()
        appendPlaceholders(builder, inputSize)
        val stmt = connection.prepare(builder.append(")").toString())
        var i = 0
        for (j in 0 until inputSize) {
            stmt.bindLong(i + 1, numbersMap.keyAt(j))
            i++
        }
        stmt.use { s ->
            val keyColumn = getColumnIndex(s, "contactId")
            // A missing contactId column ends the method with no rows added.
            if (keyColumn == -1) return
            while (s.step()) {
                val contactId = s.getLong(keyColumn)
                val list = numbersMap.get(contactId)
                if (list != null) {
                    // type keeps only the low 32 bits of the stored Long. isPrimary is true for
                    // any nonzero value, so 1 and -1 give true and only 0 gives false.
                    list.add(PhoneNumber(
                        id = s.getLong(0),
                        rawContactId = s.getLong(1),
                        contactId = s.getLong(2),
                        accountName = s.getText(3),
                        accountType = s.getText(4),
                        value = s.getText(5),
                        type = s.getLong(6).toInt(),
                        label = s.getText(7),
                        normalizedNumber = s.getText(8),
                        isPrimary = s.getLong(9).toInt() != 0
                    ))
                }
            }
        }
    }

    /**
     * Same steps as loadNames for the `email` table into ContactEmail; the filler number is 6.
     */
    fun loadEmails(connection: SQLiteConnection, emailsMap: LongSparseArray<MutableList<ContactEmail>>) {
        if (emailsMap.isEmpty()) return
        if (emailsMap.size() > 999) {
            recursiveFetchLongSparseArray(emailsMap, true, RelationMapFiller(this, connection, 6))
            return
        }
        // Columns 0 to 7, ending in value, type and label; type at 6 is narrowed to Int below.
        val builder = StringBuilder("SELECT `id`,`rawContactId`,`contactId`,`accountName`,`accountType`,`value`,`type`,`label` FROM `email` WHERE `contactId` IN (")
        val inputSize = emailsMap.size()
        appendPlaceholders(builder, inputSize)
        val stmt = connection.prepare(builder.append(")").toString())
        var i = 0
        for (j in 0 until inputSize) {
            stmt.bindLong(i + 1, emailsMap.keyAt(j))
            i++
        }
        stmt.use { s ->
            val keyColumn = getColumnIndex(s, "contactId")
            if (keyColumn == -1) return
            while (s.step()) {
                val contactId = s.getLong(keyColumn)
                val list = emailsMap.get(contactId)
                if (list != null) {
                    list.add(ContactEmail(
                        id = s.getLong(0),
                        rawContactId = s.getLong(1),
                        contactId = s.getLong(2),
                        accountName = s.getText(3),
                        accountType = s.getText(4),
                        value = s.getText(5),
                        type = s.getLong(6).toInt(),
                        label = s.getText(7)
                    ))
                }
            }
        }
    }

    /**
     * Same steps for the `address` table into ContactAddress, with the same eight-column shape as
     * email; the filler number is 5.
     */
    fun loadAddresses(connection: SQLiteConnection, addressesMap: LongSparseArray<MutableList<ContactAddress>>) {
        if (addressesMap.isEmpty()) return
        if (addressesMap.size() > 999) {
            recursiveFetchLongSparseArray(addressesMap, true, RelationMapFiller(this, connection, 5))
            return
        }
        // Index 5 is value, 6 is type and 7 is label, as the constructor call below reads them.
        val builder = StringBuilder("SELECT `id`,`rawContactId`,`contactId`,`accountName`,`accountType`,`value`,`type`,`label` FROM `address` WHERE `contactId` IN (")
        val inputSize = addressesMap.size()
        appendPlaceholders(builder, inputSize)
        val stmt = connection.prepare(builder.append(")").toString())
        var i = 0
        for (j in 0 until inputSize) {
            stmt.bindLong(i + 1, addressesMap.keyAt(j))
            i++
        }
        stmt.use { s ->
            val keyColumn = getColumnIndex(s, "contactId")
            if (keyColumn == -1) return
            while (s.step()) {
                val contactId = s.getLong(keyColumn)
                val list = addressesMap.get(contactId)
                if (list != null) {
                    list.add(ContactAddress(
                        id = s.getLong(0),
                        rawContactId = s.getLong(1),
                        contactId = s.getLong(2),
                        accountName = s.getText(3),
                        accountType = s.getText(4),
                        value = s.getText(5),
                        type = s.getLong(6).toInt(),
                        label = s.getText(7)
                    ))
                }
            }
        }
    }

    /**
     * Same steps for `organization` into Organization; there is no type or label, just company at
     * 5 and jobPosition at 6. The filler number is 0.
     */
    fun loadOrganizations(connection: SQLiteConnection, orgsMap: LongSparseArray<MutableList<Organization>>) {
        if (orgsMap.isEmpty()) return
        if (orgsMap.size() > 999) {
            recursiveFetchLongSparseArray(orgsMap, true, RelationMapFiller(this, connection, 0))
            return
        }
        val builder = StringBuilder("SELECT `id`,`rawContactId`,`contactId`,`accountName`,`accountType`,`company`,`jobPosition` FROM `organization` WHERE `contactId` IN (")
        val inputSize = orgsMap.size()
        appendPlaceholders(builder, inputSize)
        val stmt = connection.prepare(builder.append(")").toString())
        var i = 0
        for (j in 0 until inputSize) {
            stmt.bindLong(i + 1, orgsMap.keyAt(j))
            i++
        }
        stmt.use { s ->
            val keyColumn = getColumnIndex(s, "contactId")
            if (keyColumn == -1) return
            while (s.step()) {
                val contactId = s.getLong(keyColumn)
                val list = orgsMap.get(contactId)
                if (list != null) {
                    list.add(Organization(
                        id = s.getLong(0),
                        rawContactId = s.getLong(1),
                        contactId = s.getLong(2),
                        accountName = s.getText(3),
                        accountType = s.getText(4),
                        company = s.getText(5),
                        jobPosition = s.getText(6)
                    ))
                }
            }
        }
    }

    /**
     * Same steps for the `im` table into ContactIm, with value, type and label at 5 to 7; the
     * filler number is 2.
     */
    fun loadIms(connection: SQLiteConnection, imsMap: LongSparseArray<MutableList<ContactIm>>) {
        if (imsMap.isEmpty()) return
        if (imsMap.size() > 999) {
            recursiveFetchLongSparseArray(imsMap, true, RelationMapFiller(this, connection, 2))
            return
        }
        val builder = StringBuilder("SELECT `id`,`rawContactId`,`contactId`,`accountName`,`accountType`,`value`,`type`,`label` FROM `im` WHERE `contactId` IN (")
        val inputSize = imsMap.size()
        appendPlaceholders(builder, inputSize)
        val stmt = connection.prepare(builder.append(")").toString())
        var i = 0
        for (j in 0 until inputSize) {
            stmt.bindLong(i + 1, imsMap.keyAt(j))
            i++
        }
        stmt.use { s ->
            val keyColumn = getColumnIndex(s, "contactId")
            if (keyColumn == -1) return
            while (s.step()) {
                val contactId = s.getLong(keyColumn)
                val list = imsMap.get(contactId)
                if (list != null) {
                    list.add(ContactIm(
                        id = s.getLong(0),
                        rawContactId = s.getLong(1),
                        contactId = s.getLong(2),
                        accountName = s.getText(3),
                        accountType = s.getText(4),
                        value = s.getText(5),
                        type = s.getLong(6).toInt(),
                        label = s.getText(7)
                    ))
                }
            }
        }
    }

    /**
     * Same steps for the `note` table into ContactNote, with the note text at index 5; the filler
     * number is 3.
     */
    fun loadNotes(connection: SQLiteConnection, notesMap: LongSparseArray<MutableList<ContactNote>>) {
        if (notesMap.isEmpty()) return
        if (notesMap.size() > 999) {
            recursiveFetchLongSparseArray(notesMap, true, RelationMapFiller(this, connection, 3))
            return
        }
        val builder = StringBuilder("SELECT `id`,`rawContactId`,`contactId`,`accountName`,`accountType`,`note` FROM `note` WHERE `contactId` IN (")
        val inputSize = notesMap.size()
        appendPlaceholders(builder, inputSize)
        val stmt = connection.prepare(builder.append(")").toString())
        var i = 0
        for (j in 0 until inputSize) {
            stmt.bindLong(i + 1, notesMap.keyAt(j))
            i++
        }
        stmt.use { s ->
            val keyColumn = getColumnIndex(s, "contactId")
            if (keyColumn == -1) return
            while (s.step()) {
                val contactId = s.getLong(keyColumn)
                val list = notesMap.get(contactId)
                if (list != null) {
                    list.add(ContactNote(
                        id = s.getLong(0),
                        rawContactId = s.getLong(1),
                        contactId = s.getLong(2),
                        accountName = s.getText(3),
                        accountType = s.getText(4),
                        note = s.getText(5)
                    ))
                }
            }
        }
    }

    /**
     * Same steps for the `nick_name` table into ContactNickName, with nickName at index 5; the
     * filler number is 7.
     */
    fun loadNicknames(connection: SQLiteConnection, nicknamesMap: LongSparseArray<MutableList<ContactNickName>>) {
        if (nicknamesMap.isEmpty()) return
        if (nicknamesMap.size() > 999) {
            recursiveFetchLongSparseArray(nicknamesMap, true, RelationMapFiller(this, connection, 7))
            return
        }
        val builder = StringBuilder("SELECT `id`,`rawContactId`,`contactId`,`accountName`,`accountType`,`nickName` FROM `nick_name` WHERE `contactId` IN (")
        val inputSize = nicknamesMap.size()
        appendPlaceholders(builder, inputSize)
        val stmt = connection.prepare(builder.append(")").toString())
        var i = 0
        for (j in 0 until inputSize) {
            stmt.bindLong(i + 1, nicknamesMap.keyAt(j))
            i++
        }
        stmt.use { s ->
            val keyColumn = getColumnIndex(s, "contactId")
            if (keyColumn == -1) return
            while (s.step()) {
                val contactId = s.getLong(keyColumn)
                val list = nicknamesMap.get(contactId)
                if (list != null) {
                    list.add(ContactNickName(
                        id = s.getLong(0),
                        rawContactId = s.getLong(1),
                        contactId = s.getLong(2),
                        accountName = s.getText(3),
                        accountType = s.getText(4),
                        nickName = s.getText(5)
                    ))
                }
            }
        }
    }

    /**
     * Same steps for the `website` table into Website, with web at index 5; the filler number is
     * 1.
     */
    fun loadWebsites(connection: SQLiteConnection, websitesMap: LongSparseArray<MutableList<Website>>) {
        if (websitesMap.isEmpty()) return
        if (websitesMap.size() > 999) {
            recursiveFetchLongSparseArray(websitesMap, true, RelationMapFiller(this, connection, 1))
            return
        }
        val builder = StringBuilder("SELECT `id`,`rawContactId`,`contactId`,`accountName`,`accountType`,`web` FROM `website` WHERE `contactId` IN (")
        val inputSize = websitesMap.size()
        appendPlaceholders(builder, inputSize)
        val stmt = connection.prepare(builder.append(")").toString())
        var i = 0
        for (j in 0 until inputSize) {
            stmt.bindLong(i + 1, websitesMap.keyAt(j))
            i++
        }
        stmt.use { s ->
            val keyColumn = getColumnIndex(s, "contactId")
            if (keyColumn == -1) return
            while (s.step()) {
                val contactId = s.getLong(keyColumn)
                val list = websitesMap.get(contactId)
                if (list != null) {
                    list.add(Website(
                        id = s.getLong(0),
                        rawContactId = s.getLong(1),
                        contactId = s.getLong(2),
                        accountName = s.getText(3),
                        accountType = s.getText(4),
                        web = s.getText(5)
                    ))
                }
            }
        }
    }

    /**
     * Same steps for the `event` table into ContactEvent, with value at 5 and type at 6 narrowed
     * to Int, and no label; the filler number is 9.
     */
    fun loadEvents(connection: SQLiteConnection, eventsMap: LongSparseArray<MutableList<ContactEvent>>) {
        if (eventsMap.isEmpty()) return
        if (eventsMap.size() > 999) {
            recursiveFetchLongSparseArray(eventsMap, true, RelationMapFiller(this, connection, 9))
            return
        }
        val builder = StringBuilder("SELECT `id`,`rawContactId`,`contactId`,`accountName`,`accountType`,`value`,`type` FROM `event` WHERE `contactId` IN (")
        val inputSize = eventsMap.size()
        appendPlaceholders(builder, inputSize)
        val stmt = connection.prepare(builder.append(")").toString())
        var i = 0
        for (j in 0 until inputSize) {
            stmt.bindLong(i + 1, eventsMap.keyAt(j))
            i++
        }
        stmt.use { s ->
            val keyColumn = getColumnIndex(s, "contactId")
            if (keyColumn == -1) return
            while (s.step()) {
                val contactId = s.getLong(keyColumn)
                val list = eventsMap.get(contactId)
                if (list != null) {
                    list.add(ContactEvent(
                        id = s.getLong(0),
                        rawContactId = s.getLong(1),
                        contactId = s.getLong(2),
                        accountName = s.getText(3),
                        accountType = s.getText(4),
                        value = s.getText(5),
                        type = s.getLong(6).toInt()
                    ))
                }
            }
        }
    }

    // The insert adapters under the names their users give them.
    val nickNameInsertAdapter get() = group0
    /**
     * Each getter returns the object stored in its field, so repeated reads give the same adapter
     * instance.
     */
    val websiteInsertAdapter get() = group1
    /**
     * The favorite adapter is group2, created last in the field list above.
     */
    val __insertAdapterOfContactItemFavorite get() = group2
    val contactInsertAdapter get() = group3
    val addressInsertAdapter get() = group4
    val emailInsertAdapter get() = group5
    val eventInsertAdapter get() = group6
    val imInsertAdapter get() = group7
    val nameInsertAdapter get() = group8
    val phoneNumberInsertAdapter get() = group9
    val organizationInsertAdapter get() = group10
    val noteInsertAdapter get() = group11

    /** Every contact with its details, in table order (callers sort them). */
    suspend fun getAll(): List<ContactWithDetails> = performSuspending(database, true, false, ContactQuery(0, this)).asListOf()

    /** The contacts, again whenever a contact table changes. */
    fun getAllFlow(): Flow<List<ContactWithDetails>> =
        createFlow(database, false, CONTACT_TABLES) { ContactQuery(1, this).invoke(it).asListOf() }

    /** The contact with the device id [contactId], or null. */
    suspend fun getWithDetails(contactId: Long): ContactWithDetails? =
        performSuspending(database, true, true, QueryContactById(contactId, this)) as ContactWithDetails?

    /** The contact at [offset] in table order, or null. */
    suspend fun getByOffset(offset: Int): ContactWithDetails? =
        performSuspending(database, true, true, QueryContactByOffset(offset, this)) as ContactWithDetails?

    suspend fun getCount(): Int = performSuspending(database, true, false, DatabaseQuery(5)) as Int

    /** The favorites in their order, with the names they show. */
    suspend fun getFavorites(): List<FavoriteWithName> = performSuspending(database, true, false, ContactQuery(2, this)).asListOf()

    /** The favorites, again whenever they or the names change. */
    fun getFavoritesFlow(): Flow<List<FavoriteWithName>> =
        createFlow(database, false, arrayOf("favorite", "name", "organization")) { ContactQuery(2, this).invoke(it).asListOf() }

    /**
     * With isReadOnly false and inTransaction true, the action runs on a writable connection
     * inside a transaction; DbAction receives 0, this loader and the favorite.
     */
    suspend fun insertFavorite(favorite: ContactItemFavorite) {
        performSuspending(database, false, true, DbAction(0, this, favorite))
    }

    /**
     * Same write flags as insertFavorite; the action receives only the id.
     */
    suspend fun deleteFavorite(id: Long) {
        performSuspending(database, false, true, DeleteFavoriteAction(id))
    }

    /** Stores each favorite's position as its order: the reordered list of the favorites tab. */
    suspend fun updateFavoritePositions(favorites: List<ContactItemFavorite>) {
        // One prepared UPDATE is reused for every favorite, and the whole loop runs in a single
        // transaction, so an exception partway rolls back every position written before it. An
        // empty list changes nothing, and an id with no row updates zero rows without an error.
        performSuspending(database, false, true) { connection: SQLiteConnection ->
            connection.prepare("UPDATE favorite SET pos = ? WHERE id = ?").use { statement ->
                for (favorite in favorites) {
                    // The bind order follows the question marks: index 1 is pos, filled from the
                    // Int position widened to Long, and index 2 is id.
                    statement.bindLong(1, favorite.position.toLong())
                    statement.bindLong(2, favorite.id)
                    statement.step()
                    // reset rewinds the statement after each step so the next favorite's step runs
                    // the UPDATE again; the next iteration's binds replace the old values.
                    statement.reset()
                }
            }
        }
    }

    // Delete detail rows by their ids (the device's Data ids), through the generated deletes.
    suspend fun deleteNickNamesWithId(ids: List<Long>) = deleteWithIds(0, "deleteNickNamesWithId", ids)
    /**
     * Each delete passes its own index, from 0 for nicknames through 9 for notes, together with
     * its own name. For example, deleteEmailsWithId(listOf(5, 6)) becomes deleteWithIds(3,
     * "deleteEmailsWithId", [5, 6]).
     */
    suspend fun deleteWebsitesWithId(ids: List<Long>) = deleteWithIds(1, "deleteWebsitesWithId", ids)
    suspend fun deleteAddressesWithId(ids: List<Long>) = deleteWithIds(2, "deleteAddressesWithId", ids)
    suspend fun deleteEmailsWithId(ids: List<Long>) = deleteWithIds(3, "deleteEmailsWithId", ids)
    suspend fun deleteEventsWithId(ids: List<Long>) = deleteWithIds(4, "deleteEventsWithId", ids)
    suspend fun deleteIMsWithId(ids: List<Long>) = deleteWithIds(5, "deleteIMsWithId", ids)
    suspend fun deleteNamesWithId(ids: List<Long>) = deleteWithIds(6, "deleteNamesWithId", ids)
    suspend fun deletePhonesWithId(ids: List<Long>) = deleteWithIds(7, "deletePhonesWithId", ids)
    suspend fun deleteOrganizationsWithId(ids: List<Long>) = deleteWithIds(8, "deleteOrganizationsWithId", ids)
    suspend fun deleteNotesWithId(ids: List<Long>) = deleteWithIds(9, "deleteNotesWithId", ids)

    /**
     * Builds a RelationDeleteAdapter from 2, this loader, the class, the name, a signature string
     * made from the name, 0 and the index, then invokes it with the ids and the current
     * continuation.
     */
    private suspend fun deleteWithIds(index: Int, name: String, ids: List<Long>) {
        // Under this Kotlin intrinsic, if invoke returns COROUTINE_SUSPENDED the caller suspends
        // until the continuation is resumed; any other return value is taken as the finished
        // result right away.
        suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
            RelationDeleteAdapter(
                2, this, ContactDataLoader::class.java, name,
                "$name(Ljava/util/List;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, index,
            ).invoke(ids, continuation)
        }
    }

    /**
     * getAllFlow passes CONTACT_TABLES to createFlow, so changes to a table that is not listed
     * here do not make that flow emit again.
     */
    companion object {
        /** The tables a contact with its details is read from. */
        val CONTACT_TABLES = arrayOf(
            "contact", "name", "address", "email", "event", "im", "phone_number", "organization", "nick_name",
            "website", "note",
        )

        /**
         * The cast checks only that the value is a List, not its element types, so a wrong element
         * type fails later, when an element is used as T. A null result throws here rather than
         * becoming an empty list.
         */
        @Suppress("UNCHECKED_CAST")
        private fun <T> Any?.asListOf(): List<T> = this as List<T>
    }
}
