/*
 * Inserts two contacts, three phone rows and a favourite through the DAO, checks the open
 * database's schema against its delegate, then deletes by lists of ids. The lists name the ids to
 * keep: every row whose id is missing from them is removed, and a removed contact takes its
 * favourites with it.
 */
package app.fragment.util

import com.fensanor.contact.icontact.database.ContactDatabaseDelegate
import app.contact.data.RelationInsertAction
import app.contact.model.Contact
import app.contact.model.ContactItemFavorite
import app.contact.model.PhoneNumber
import androidx.room.util.performSuspending
import com.fensanor.contact.icontact.database.AppDatabase
import com.fensanor.contact.icontact.database.AppDatabase_Impl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import telephony.TelephonyUtils

/** The sync's deletes: rows whose device id is gone go, with the favorites of gone contacts. */
@RunWith(RobolectricTestRunner::class)
class StaleRowsTest {
    /**
     * A phone row with the given id and contactId, whose value and normalized number are the id as
     * text.
     */
    private fun phone(id: Long, contactId: Long) = PhoneNumber(id, 0, contactId, "", "", "$id", 2, "", "$id", false)

    @Test
    fun deletesDetailRowsAndContactsTheDeviceNoLongerHas() = runBlocking {
        AppDatabase.instance = null
        val dao = TelephonyUtils.getContactDao(RuntimeEnvironment.getApplication())
        // Both inserts run as write transactions through performSuspending; contacts first, then
        // the phones that point at them.
        performSuspending(dao.database, false, true, RelationInsertAction(dao, listOf(Contact(1), Contact(2)), 2))
        performSuspending(dao.database, false, true, RelationInsertAction(dao, listOf(phone(10, 1), phone(11, 1), phone(12, 2)), 4))
        dao.insertFavorite(ContactItemFavorite(0, 2, "12", 2, 0))
        // The schema the open delegate expects is the one it created (Room checks it on migrations).
        val check = performSuspending(dao.database, true, false, ContactDatabaseDelegate(dao.database as AppDatabase_Impl)::onValidateSchema)
        assertTrue(check.expectedFoundMsg, check.isValid)

        // Ids 10 and 12 are kept, so phone 11 goes: contact 1 keeps [10] and contact 2 keeps [12].
        dao.deleteAllWithIds(arrayListOf(10L, 12L))
        assertEquals(listOf(listOf(10L), listOf(12L)), dao.getAll().map { c -> c.phoneNumbers.map { it.id } })
        // Keeping only contact 1 removes contact 2 and the favourite that pointed at contact 2.
        dao.deleteStaleContacts(arrayListOf(1L))
        assertEquals(listOf(1L), dao.getAll().map { it.contact.id })
        assertEquals(0, dao.getFavorites().size)
    }
}
