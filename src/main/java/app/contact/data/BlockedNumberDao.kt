package app.contact.data

import android.telephony.PhoneNumberUtils
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.sqlite.SQLiteConnection
import app.call.model.CallRecord
import app.contact.model.CallLogGroup
import app.contact.model.ContactWithDetails
import app.support.DatabaseQuery
import androidx.room.util.performSuspending
import kotlinx.coroutines.flow.Flow

/** The DAO of the `recent` table: the calls copied from the device's call log (misnamed). */
interface BlockedNumberDao {
    val database: RoomDatabase

    suspend fun insertAll(records: List<CallRecord>)

    /** Every call, newest first. */
    suspend fun getAll(): List<CallRecord>

    suspend fun getIds(): List<Long>

    suspend fun deleteAll()

    suspend fun deleteByIds(ids: List<Any>)

    /** The calls grouped as the Recents tab shows them (CallLogGroup.group), newest first. */
    suspend fun getGroups(): List<CallLogGroup>

    /** The same, again whenever the calls or the contacts change. */
    fun getGroupsFlow(): Flow<List<CallLogGroup>>
}

/** The implementation Room generates for [BlockedNumberDao]. */
class BlockedNumberDaoImpl(override val database: RoomDatabase, private val contactDao: ContactDataLoader) : BlockedNumberDao {

    val __insertAdapterOfCallRecord = EntityInsertAdapter(12)

    override suspend fun insertAll(records: List<CallRecord>) {
        performSuspending(database, false, true, DbAction(1, this, ArrayList(records)))
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun getAll(): List<CallRecord> = performSuspending(database, true, false, DatabaseQuery(-1)) as List<CallRecord>

    @Suppress("UNCHECKED_CAST")
    override suspend fun getIds(): List<Long> = performSuspending(database, true, false, StatementAction(0)) as List<Long>

    override suspend fun deleteAll() {
        performSuspending(database, false, true, StatementAction(1))
    }

    override suspend fun deleteByIds(ids: List<Any>) {
        if (ids.isEmpty()) return
        val sql = "DELETE FROM recent WHERE id IN (" + ids.joinToString(",") { "?" } + ")"
        performSuspending(database, false, true, DeleteStatement(sql, ids, 0))
    }

    override suspend fun getGroups(): List<CallLogGroup> = performSuspending(database, true, false, ::readGroups)

    override fun getGroupsFlow(): Flow<List<CallLogGroup>> =
        createFlow(database, false, arrayOf("recent") + ContactDataLoader.CONTACT_TABLES, ::readGroups)

    @Suppress("UNCHECKED_CAST")
    private fun readGroups(connection: SQLiteConnection): List<CallLogGroup> {
        val calls = DatabaseQuery(-1).invoke(connection) as List<CallRecord>
        val contacts = ContactQuery(0, contactDao).invoke(connection) as List<ContactWithDetails>
        return CallLogGroup.group(calls) { number ->
            contacts.firstOrNull { contact ->
                contact.phoneNumbers.any { PhoneNumberUtils.compare(it.normalizedNumber, number) }
            }
        }
    }
}
