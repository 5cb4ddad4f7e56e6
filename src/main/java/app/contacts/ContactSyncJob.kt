/*
 * Copies ContactsContract data rows into the local database. syncContacts queries the Data table
 * through ContactCursorReader, which fills one list per kind plus the contact and raw contact id
 * lists and updates latestDate. The resulting date is then saved to preferences. Finally, a single
 * Room transaction inserts each non-empty list and runs the two stale-contact deletions.
 * launchContactSync moves this work onto Dispatchers.IO.
 */
package app.contacts

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import androidx.room.withTransaction
import androidx.room.util.performSuspending
import app.contact.util.ContactUtils
import app.contact.data.RelationInsertAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import telephony.TelephonyUtils
import app.fragment.util.deleteStaleContacts
import app.fragment.util.deleteAllWithIds
import app.contact.model.Contact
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

suspend fun syncContacts(contactRepository: ContactUtils, context: Context) {
    val uri: Uri = ContactsContract.Data.CONTENT_URI
    val latestDate = Ref.LongRef()
    // Starts at 1, so if the reader never updates it, for example on an empty query, the
    // preference below is written as 1.
    latestDate.element = 1L

    // Data rows reuse the generic data columns with a meaning set by mimetype, so names like data1
    // repeat here. The 36 entries shrink to 17 distinct columns after the dedupe below.
    val projection = arrayOf(
        "_id",
        "mimetype",
        "contact_id",
        "raw_contact_id",
        "account_name",
        "account_type",
        "contact_last_updated_timestamp",
        "data4",
        "data2",
        "data5",
        "data3",
        "data6",
        "photo_uri",
        "photo_thumb_uri",
        "custom_ringtone",
        "data4",
        "data1",
        "data1",
        "data5",
        "data6",
        "data1",
        "data2",
        "data1",
        "data1",
        "data1",
        "data1",
        "data4",
        "data2",
        "data3",
        "is_primary",
        "data1",
        "data2",
        "data3",
        "data1",
        "data2",
        "data3"
    )

    // Duplicate column names are dropped, keeping the first occurrence's order
    val selectedColumns = projection.toSet().toList()
    // Filled by the reader and used only after the inserts: raw ids go to deleteStaleContacts and
    // contact ids to deleteAllWithIds.
    val rawIdsForStaleCheck = ArrayList<Long>()
    val contactIdsForStaleCheck = ArrayList<Long>()
    // Each list gathers one kind of row and is inserted below under its own kind code.
    val contactIdEntries = ArrayList<Contact>()
    val nameEntries = ArrayList<ContactName>()
    val postalEntries = ArrayList<ContactAddress>()
    val noteEntries = ArrayList<ContactNote>()
    val eventEntries = ArrayList<ContactEvent>()
    val organizationEntries = ArrayList<Organization>()
    val emailEntries = ArrayList<ContactEmail>()
    val imEntries = ArrayList<ContactIm>()
    val nicknameEntries = ArrayList<ContactNickName>()
    val websiteEntries = ArrayList<Website>()
    val phoneEntries = ArrayList<PhoneNumber>()

    // The reader's arguments are positional and several share the ArrayList type, so swapping two
    // of them would still compile but file rows under the wrong kind.
    TelephonyUtils.queryEach(
        context,
        uri,
        selectedColumns.toTypedArray(),
        ContactCursorReader(
            contactIdsForStaleCheck,
            rawIdsForStaleCheck,
            latestDate,
            contactIdEntries,
            nameEntries,
            organizationEntries,
            imEntries,
            eventEntries,
            noteEntries,
            nicknameEntries,
            websiteEntries,
            phoneEntries,
            emailEntries,
            postalEntries
        )
    )

    // The date is stored with apply() before the transaction starts, so the preference is kept
    // whether or not the inserts succeed.
    val contactsRepo = TelephonyUtils.getContactsRepo(context)
    val editor = contactsRepo.prefs.edit()
    editor.putLong("time_last_update_contact", latestDate.element)
    editor.apply()
    // Inside withTransaction, an exception from any insert or deletion rolls back the whole batch.
    val db = TelephonyUtils.getDatabase(context)
    // Each non-empty list is inserted through RelationInsertAction with its own kind code, for
    // example 4 for phone entries. Empty lists issue no insert.
    db.withTransaction {
        if (!contactIdEntries.isEmpty()) {
            val dao = TelephonyUtils.getContactDao(context)
            performSuspending(dao.database, false, true, RelationInsertAction(dao, contactIdEntries, 2))
        }
        if (!nameEntries.isEmpty()) {
            val dao2 = TelephonyUtils.getContactDao(context)
            performSuspending(dao2.database, false, true, RelationInsertAction(dao2, nameEntries, 1))
        }
        if (!postalEntries.isEmpty()) {
            val dao3 = TelephonyUtils.getContactDao(context)
            performSuspending(dao3.database, false, true, RelationInsertAction(dao3, postalEntries, 0))
        }
        if (!noteEntries.isEmpty()) {
            val dao4 = TelephonyUtils.getContactDao(context)
            performSuspending(dao4.database, false, true, RelationInsertAction(dao4, noteEntries, 6))
        }
        if (!eventEntries.isEmpty()) {
            val dao5 = TelephonyUtils.getContactDao(context)
            performSuspending(dao5.database, false, true, RelationInsertAction(dao5, eventEntries, 10))
        }
        if (!organizationEntries.isEmpty()) {
            val dao6 = TelephonyUtils.getContactDao(context)
            performSuspending(dao6.database, false, true, RelationInsertAction(dao6, organizationEntries, 3))
        }
        if (!emailEntries.isEmpty()) {
            val dao7 = TelephonyUtils.getContactDao(context)
            performSuspending(dao7.database, false, true, RelationInsertAction(dao7, emailEntries, 5))
        }
        if (!imEntries.isEmpty()) {
            val dao8 = TelephonyUtils.getContactDao(context)
            performSuspending(dao8.database, false, true, RelationInsertAction(dao8, imEntries, 8))
        }
        if (!nicknameEntries.isEmpty()) {
            val dao9 = TelephonyUtils.getContactDao(context)
            performSuspending(dao9.database, false, true, RelationInsertAction(dao9, nicknameEntries, 7))
        }
        if (!websiteEntries.isEmpty()) {
            val dao10 = TelephonyUtils.getContactDao(context)
            performSuspending(dao10.database, false, true, RelationInsertAction(dao10, websiteEntries, 9))
        }
        if (!phoneEntries.isEmpty()) {
            val dao11 = TelephonyUtils.getContactDao(context)
            performSuspending(dao11.database, false, true, RelationInsertAction(dao11, phoneEntries, 4))
        }
        // Deletions run last, after all inserts, within the same transaction.
        TelephonyUtils.getContactDao(context).deleteStaleContacts(rawIdsForStaleCheck)
        TelephonyUtils.getContactDao(context).deleteAllWithIds(contactIdsForStaleCheck)
    }

}

/**
 * contactRepository is passed on unchanged, and the call suspends until syncContacts finishes.
 */
suspend fun launchContactSync(contactRepository: ContactUtils, context: Context) {
    // Runs the whole sync on Dispatchers.IO.
    withContext(Dispatchers.IO, { syncContacts(contactRepository, context) })
}
