/*
 * Runs syncFromDevice against the seeded phone and reads the result back through the DAOs:
 * contacts with their names, organization, numbers and notes, and the call groups. A second sync,
 * after rows are deleted straight from the device's providers, must drop the deleted contact and
 * number. ContactWithDetails.sortKey is a shared static that decides how contacts sort, so the
 * test sets it as needed and it is reset after each test.
 */
package app.contacts

import android.content.ContentValues
import android.provider.CallLog.Calls
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.RawContacts
import app.contact.model.ContactWithDetails
import com.fensanor.contact.icontact.database.AppDatabase
import host.Host
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import telephony.TelephonyUtils

/** The sync from the device: the seeded phone's contacts and calls reach the app's database. */
@RunWith(RobolectricTestRunner::class)
class ContactSyncJobTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppDatabase.instance = null
        Host.install(app)
    }

    @After
    fun resetSortOrder() {
        ContactWithDetails.sortKey = 0
    }

    /**
     * Sorts using the contacts' own ordering, which follows sortKey, and then maps to surnames.
     */
    private fun surnames() = runBlocking { TelephonyUtils.getContactDao(app).getAll().sorted() }
        .map { it.getStructuredName().surname }

    @Test
    fun copiesContactsAndCallsAndDropsContactsDeletedOnTheDevice() = runBlocking {
        // And a call that went through no SIM: no subscription id.
        app.contentResolver.insert(Calls.CONTENT_URI, ContentValues().apply {
            put(Calls.NUMBER, "+12025550111"); put(Calls.TYPE, Calls.INCOMING_TYPE); put(Calls.DATE, System.currentTimeMillis()); put(Calls.DURATION, 30)
        })
        syncFromDevice(app)

        ContactWithDetails.sortKey = 512 // by surname
        assertEquals(listOf("Berg", "Lee", "Okafor", "Rossi"), surnames())
        val rossi = TelephonyUtils.getContactDao(app).getAll().single { it.getStructuredName().surname == "Rossi" }
        assertEquals("Rossi Design", rossi.organizations.single().company)
        assertEquals(listOf("+1 202-555-0164"), rossi.phoneNumbers.map { it.value })
        assertEquals("Met at the spring trade fair.", rossi.notes.single().note)
        ContactWithDetails.sortKey = 128 // by first name
        assertEquals(listOf("Berg", "Okafor", "Rossi", "Lee"), surnames())

        val recents = TelephonyUtils.getBlockedNumberDao(app).getGroups()
        // Ten call groups; the call inserted above heads the list, since its date is the current
        // time.
        assertEquals(10, recents.size)
        assertEquals("+12025550111", recents.first().number)

        // Deleting the raw contact removes that contact on the next sync; deleting one data row by
        // its value removes only that number from the contact that had two.
        app.contentResolver.delete(RawContacts.CONTENT_URI, "${RawContacts._ID} = ?", arrayOf(rossi.getStructuredName().rawContactId.toString()))
        app.contentResolver.delete(Data.CONTENT_URI, "${Data.DATA1} = ?", arrayOf("+1 202-555-0178"))
        syncFromDevice(app)
        assertEquals(listOf("Berg", "Okafor", "Lee"), surnames())
        val berg = TelephonyUtils.getContactDao(app).getAll().single { it.getStructuredName().surname == "Berg" }
        assertEquals(listOf("+1 202-555-0143"), berg.phoneNumbers.map { it.value })
    }
}
