// Stand-in for Android's contacts provider (authority com.android.contacts), which Robolectric
// lacks: contacts, raw contacts and data rows in an in-memory SQLite database.
package host

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.DatabaseUtils
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import android.telephony.PhoneNumberUtils
import java.io.File
import java.io.FileNotFoundException

/**
 * Every raw contact gets a contact of its own (no aggregation). The contact's display name,
 * has_phone_number, photo and contact_last_updated_timestamp are recomputed whenever its rows
 * change; its photo row's image is served at photo_uri and photo_thumb_uri.
 * Deleting a raw contact removes it at once, with its data and with its contact when no raw
 * contact is left, whether or not the caller says it is a sync adapter.
 */
class ContactsProvider : HostProvider(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS) {

    override val schema = listOf(
        """CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, name_raw_contact_id INTEGER,
            display_name TEXT, display_name_source INTEGER NOT NULL DEFAULT 0, lookup TEXT,
            photo_id INTEGER, photo_uri TEXT, photo_thumb_uri TEXT, custom_ringtone TEXT,
            send_to_voicemail INTEGER NOT NULL DEFAULT 0, starred INTEGER NOT NULL DEFAULT 0,
            has_phone_number INTEGER NOT NULL DEFAULT 0, contact_last_updated_timestamp INTEGER)""",
        """CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,
            account_name TEXT, account_type TEXT, data_set TEXT, sourceid TEXT,
            version INTEGER NOT NULL DEFAULT 1, dirty INTEGER NOT NULL DEFAULT 0,
            deleted INTEGER NOT NULL DEFAULT 0)""",
        // min_match holds a phone number's last 9 digits, for PhoneLookup.
        """CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL,
            mimetype TEXT NOT NULL, is_primary INTEGER NOT NULL DEFAULT 0,
            is_super_primary INTEGER NOT NULL DEFAULT 0, data_version INTEGER NOT NULL DEFAULT 0,
            ${(1..14).joinToString { "data$it TEXT" }}, data15 BLOB, min_match TEXT)""",
        """CREATE VIEW view_raw_contacts AS SELECT raw_contacts.*, $CONTACT_COLUMNS
            FROM raw_contacts JOIN contacts ON raw_contacts.contact_id = contacts._id""",
        """CREATE VIEW view_data AS SELECT data._id AS _id, raw_contact_id, contact_id, mimetype,
            is_primary, is_super_primary, data_version, ${(1..15).joinToString { "data$it" }},
            account_name, account_type, data_set, sourceid, $CONTACT_COLUMNS
            FROM data JOIN raw_contacts ON data.raw_contact_id = raw_contacts._id
            JOIN contacts ON raw_contacts.contact_id = contacts._id""",
        """CREATE VIEW view_phone_lookup AS SELECT contacts._id AS _id, contacts._id AS contact_id,
            data._id AS data_id, data1 AS number, data2 AS type, data3 AS label,
            data4 AS normalized_number, min_match, $CONTACT_COLUMNS
            FROM data JOIN raw_contacts ON data.raw_contact_id = raw_contacts._id
            JOIN contacts ON raw_contacts.contact_id = contacts._id
            WHERE mimetype = '${CommonDataKinds.Phone.CONTENT_ITEM_TYPE}'""",
    )

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
    ): Cursor {
        checkRead()
        val limit = uri.getQueryParameter("limit")
        val cursor = if (matcher.match(uri) == PHONE_LOOKUP) {
            // One row per contact with a number ending in the same digits.
            val where = DatabaseUtils.concatenateWhere("min_match = ?", selection)
            // A match here is only equal last nine digits of the looked-up number and the stored
            // one. Android's provider keys on a shorter tail and then compares the whole numbers,
            // so short or differently prefixed numbers can match differently.
            val args = arrayOf(minMatch(uri.lastPathSegment) ?: "") + (selectionArgs ?: emptyArray())
            db.query("view_phone_lookup", projection, where, args, "_id", null, sortOrder, limit)
        } else {
            val (table, where) = target(uri, selection)
            db.query(table, projection, where, selectionArgs, null, null, sortOrder, limit)
        }
        cursor.setNotificationUri(context!!.contentResolver, uri)
        return cursor
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        checkWrite()
        val row = ContentValues(values ?: ContentValues())
        val id = inTransaction {
            when (matcher.match(uri)) {
                RAW_CONTACTS -> insertRawContact(row)
                DATA -> insertData(row)
                else -> throw UnsupportedOperationException("insert is not supported on $uri")
            }
        }
        changed(uri)
        return ContentUris.withAppendedId(uri, id)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        checkWrite()
        val (table, where) = target(uri, selection)
        val count = inTransaction {
            val rows = ids(table, where, selectionArgs)
            when (table) {
                "contacts" -> deleteRawContacts(ids("raw_contacts", "contact_id IN ${inList(rows)}", null))
                "view_raw_contacts" -> deleteRawContacts(rows)
                else -> deleteData(rows)
            }
            rows.size
        }
        if (count > 0) changed(uri)
        return count
    }

    /** A contact's photo (contacts/#/photo or contacts/#/display_photo): its photo row's image. */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        checkRead()
        if (matcher.match(uri) != CONTACT_PHOTO) throw FileNotFoundException(uri.toString())
        // Both photo and display_photo give the same data15 bytes here. Android serves
        // display_photo from a separately stored, larger image.
        val image = db.rawQuery(
            "SELECT data15 FROM view_data WHERE contact_id = ? AND mimetype = ? AND data15 IS NOT NULL",
            arrayOf(uri.pathSegments[1], CommonDataKinds.Photo.CONTENT_ITEM_TYPE),
        ).use { c -> if (c.moveToFirst()) c.getBlob(0) else throw FileNotFoundException(uri.toString()) }
        val file = File.createTempFile("photo", null, context!!.cacheDir).apply { writeBytes(image) }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    /** The table or view behind [uri], and [selection] narrowed to what the uri names. */
    private fun target(uri: Uri, selection: String?): Pair<String, String?> =
        when (val code = matcher.match(uri)) {
            CONTACTS -> "contacts" to selection
            CONTACT_ID -> "contacts" to withId(uri, selection)
            RAW_CONTACTS -> "view_raw_contacts" to selection
            RAW_CONTACT_ID -> "view_raw_contacts" to withId(uri, selection)
            DATA -> "view_data" to selection
            DATA_ID -> "view_data" to withId(uri, selection)
            in KIND_MIMETYPES -> "view_data" to
                DatabaseUtils.concatenateWhere("mimetype = '${KIND_MIMETYPES[code]}'", selection)
            else -> throw IllegalArgumentException("Unknown URI $uri")
        }

    /** A new raw contact with a new contact of its own; starred and ringtone belong to the contact. */
    private fun insertRawContact(row: ContentValues): Long {
        val contact = ContentValues()
        for (key in listOf("starred", "custom_ringtone", "send_to_voicemail")) {
            if (row.containsKey(key)) contact.put(key, row.getAsString(key))
            row.remove(key)
        }
        contact.put("contact_last_updated_timestamp", now())
        val contactId = db.insertOrThrow("contacts", null, contact)
        row.put("contact_id", contactId)
        val rawId = db.insertOrThrow("raw_contacts", null, row)
        db.execSQL(
            "UPDATE contacts SET name_raw_contact_id = ?, lookup = ? WHERE _id = ?",
            arrayOf(rawId, "0r$rawId", contactId),
        )
        return rawId
    }

    private fun insertData(row: ContentValues): Long {
        val rawId = requireNotNull(row.getAsLong("raw_contact_id")) { "raw_contact_id is required" }
        val mimetype = requireNotNull(row.getAsString("mimetype")) { "mimetype is required" }
        when (mimetype) {
            // The full name and its parts each fill in the other, as the real provider does.
            CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE -> {
                val parts = listOf("data4", "data2", "data5", "data3", "data6")
                val full = row.getAsString("data1")
                // The full name splits on whitespace alone, into given, middle and family words.
                // Android's name splitter also recognises prefixes and suffixes, such as titles.
                if (full.isNullOrBlank()) {
                    row.put("data1", parts.mapNotNull { row.getAsString(it)?.ifBlank { null } }.joinToString(" "))
                } else if (parts.all { row.getAsString(it).isNullOrBlank() }) {
                    // "Given Middle Family": the first word, the words between, the last word.
                    val words = full.trim().split(Regex("\\s+"))
                    row.put("data2", words.first())
                    if (words.size > 2) row.put("data5", words.subList(1, words.size - 1).joinToString(" "))
                    if (words.size > 1) row.put("data3", words.last())
                }
            }
            // A missing data4 is filled with the number stripped of formatting, so "(202)
            // 555-0187" gives "2025550187". Android's provider fills it in E.164 for the current
            // country, which would give "+12025550187" there.
            CommonDataKinds.Phone.CONTENT_ITEM_TYPE -> row.getAsString("data1")?.let { number ->
                if (row.getAsString("data4") == null) row.put("data4", PhoneNumberUtils.normalizeNumber(number))
                row.put("min_match", minMatch(number))
            }
        }
        // Adding a data row here neither raises the raw contact's version nor sets its dirty flag.
        // Android's provider does both when the caller is not a sync adapter.
        val id = db.insertOrThrow("data", null, row)
        refresh(ids("raw_contacts", "_id = $rawId", null, "contact_id"))
        return id
    }

    private fun deleteData(ids: List<Long>) {
        val contacts = ids("view_data", "_id IN ${inList(ids)}", null, "contact_id").distinct()
        db.delete("data", "_id IN ${inList(ids)}", null)
        refresh(contacts)
    }

    private fun deleteRawContacts(ids: List<Long>) {
        val contacts = ids("raw_contacts", "_id IN ${inList(ids)}", null, "contact_id").distinct()
        db.delete("data", "raw_contact_id IN ${inList(ids)}", null)
        db.delete("raw_contacts", "_id IN ${inList(ids)}", null)
        db.delete("contacts", "_id NOT IN (SELECT contact_id FROM raw_contacts)", null)
        refresh(contacts)
    }

    /** Recomputes what a contact shows from its data rows and marks it changed now. */
    private fun refresh(contactIds: List<Long>) {
        for (contactId in contactIds) {
            var name: String? = null
            var source = 0
            var hasPhone = false
            var photoId: Long? = null
            db.rawQuery("SELECT mimetype, data1, _id, data15 IS NOT NULL FROM view_data WHERE contact_id = $contactId", null).use { c ->
                while (c.moveToNext()) {
                    if (c.getString(0) == CommonDataKinds.Phone.CONTENT_ITEM_TYPE) hasPhone = true
                    if (c.getString(0) == CommonDataKinds.Photo.CONTENT_ITEM_TYPE && c.getInt(3) == 1) photoId = c.getLong(2)
                    val rank = NAME_SOURCES[c.getString(0)] ?: continue
                    val value = c.getString(1)
                    if (rank > source && !value.isNullOrBlank()) {
                        name = value
                        source = rank
                    }
                }
            }
            val photo = photoId?.let { ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId) }
            val values = ContentValues().apply {
                put("photo_id", photoId)
                put("photo_uri", photo?.let { Uri.withAppendedPath(it, ContactsContract.Contacts.Photo.DISPLAY_PHOTO) }?.toString())
                put("photo_thumb_uri", photo?.let { Uri.withAppendedPath(it, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY) }?.toString())
                put("display_name", name)
                put("display_name_source", source)
                put("has_phone_number", if (hasPhone) 1 else 0)
                put("contact_last_updated_timestamp", now())
            }
            db.update("contacts", values, "_id = $contactId", null)
        }
    }

    /** Any change shows in every table, so observers of each hear of it. */
    private fun changed(uri: Uri) {
        for (table in listOf(uri, ContactsContract.Contacts.CONTENT_URI, ContactsContract.RawContacts.CONTENT_URI,
            ContactsContract.Data.CONTENT_URI, ContactsContract.AUTHORITY_URI)) {
            notifyChange(table)
        }
    }

    companion object {
        private const val CONTACTS = 1
        private const val CONTACT_ID = 2
        private const val RAW_CONTACTS = 3
        private const val RAW_CONTACT_ID = 4
        private const val DATA = 5
        private const val DATA_ID = 6
        private const val PHONES = 7
        private const val EMAILS = 8
        private const val POSTALS = 9
        private const val PHONE_LOOKUP = 10
        private const val CONTACT_PHOTO = 11

        /** The contact's columns as every view shows them. */
        private const val CONTACT_COLUMNS = "display_name, display_name_source, name_raw_contact_id, " +
            "lookup, photo_id, photo_uri, photo_thumb_uri, custom_ringtone, send_to_voicemail, starred, " +
            "has_phone_number, contact_last_updated_timestamp"

        private val KIND_MIMETYPES = mapOf(
            PHONES to CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
            EMAILS to CommonDataKinds.Email.CONTENT_ITEM_TYPE,
            POSTALS to CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE,
        )

        /** Which rows can name a contact, by rank (ContactsContract.DisplayNameSources). */
        private val NAME_SOURCES = mapOf(
            CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE to 40,
            CommonDataKinds.Nickname.CONTENT_ITEM_TYPE to 35,
            CommonDataKinds.Organization.CONTENT_ITEM_TYPE to 30,
            CommonDataKinds.Phone.CONTENT_ITEM_TYPE to 20,
            CommonDataKinds.Email.CONTENT_ITEM_TYPE to 10,
        )

        private val matcher = UriMatcher(UriMatcher.NO_MATCH).apply {
            val authority = ContactsContract.AUTHORITY
            addURI(authority, "contacts", CONTACTS)
            addURI(authority, "contacts/#", CONTACT_ID)
            addURI(authority, "raw_contacts", RAW_CONTACTS)
            addURI(authority, "raw_contacts/#", RAW_CONTACT_ID)
            addURI(authority, "data", DATA)
            addURI(authority, "data/#", DATA_ID)
            addURI(authority, "data/phones", PHONES)
            addURI(authority, "data/emails", EMAILS)
            addURI(authority, "data/postals", POSTALS)
            addURI(authority, "phone_lookup/*", PHONE_LOOKUP)
            addURI(authority, "contacts/#/photo", CONTACT_PHOTO)
            addURI(authority, "contacts/#/display_photo", CONTACT_PHOTO)
        }

        private var lastStamp = 0L

        /** The wall clock, but never twice the same value, so every change is later than the one before. */
        @Synchronized
        private fun now(): Long = maxOf(System.currentTimeMillis(), lastStamp + 1).also { lastStamp = it }

        /** The last 9 digits of a number, the part PhoneLookup compares. */
        fun minMatch(number: String?): String? =
            number?.filter(Char::isDigit)?.takeLast(9)?.ifEmpty { null }
    }
}
