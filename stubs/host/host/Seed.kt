// Loads stubs/host/seed.json into the stand-in providers through their own insert paths, as the
// phone's contacts and dialer apps would have filled them.
package host

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.provider.BlockedNumberContract.BlockedNumbers
import android.provider.CallLog.Calls
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import android.telephony.PhoneNumberUtils
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/** [dir] holds the files that the seed names, such as contacts' photos. */
class Seed(private val resolver: ContentResolver, private val dir: File = Host.SEED_FILE.parentFile) {

    fun load(seed: JSONObject) {
        seed.optJSONArray("contacts")?.objects()?.forEach(::addContact)
        seed.optJSONArray("calls")?.objects()?.forEach(::addCall)
        seed.optJSONArray("blocked")?.let { list ->
            for (i in 0 until list.length()) {
                resolver.insert(BlockedNumbers.CONTENT_URI, ContentValues().apply {
                    put(BlockedNumbers.COLUMN_ORIGINAL_NUMBER, list.getString(i))
                    put(BlockedNumbers.COLUMN_E164_NUMBER, PhoneNumberUtils.normalizeNumber(list.getString(i)))
                })
            }
        }
    }

    /** A raw contact, then one data row per entry of each kind, and its photo's row. */
    private fun addContact(contact: JSONObject) {
        val raw = ContentValues().apply {
            contact.optJSONObject("account")?.let {
                put(ContactsContract.RawContacts.ACCOUNT_NAME, it.getString("name"))
                put(ContactsContract.RawContacts.ACCOUNT_TYPE, it.getString("type"))
            }
            put(ContactsContract.RawContacts.STARRED, if (contact.optBoolean("starred")) 1 else 0)
        }
        val rawId = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, raw)!!)
        for ((key, kind) in KINDS) {
            val entries = when (val value = contact.opt(key)) {
                is JSONArray -> value.objects()
                is JSONObject -> listOf(value)
                else -> emptyList()
            }
            for (entry in entries) {
                val row = ContentValues().apply {
                    put(ContactsContract.Data.RAW_CONTACT_ID, rawId)
                    put(ContactsContract.Data.MIMETYPE, kind.first)
                    for (field in entry.keys()) put(kind.second.getValue(field), entry.getString(field))
                }
                resolver.insert(ContactsContract.Data.CONTENT_URI, row)
            }
        }
        contact.optString("photo").ifEmpty { null }?.let { photo ->
            resolver.insert(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
                put(ContactsContract.Data.RAW_CONTACT_ID, rawId)
                put(ContactsContract.Data.MIMETYPE, CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                put(CommonDataKinds.Photo.PHOTO, File(dir, photo).readBytes())
            })
        }
    }

    /** A call, with the caller's name cached from the contacts as the phone's dialer does. */
    private fun addCall(call: JSONObject) {
        val number = call.getString("number")
        val type = call.getInt("type")
        val row = ContentValues().apply {
            put(Calls.NUMBER, number)
            put(Calls.TYPE, type)
            put(Calls.DATE, System.currentTimeMillis() - (call.getDouble("hoursAgo") * 3_600_000).toLong())
            put(Calls.DURATION, call.optLong("duration"))
            put(Calls.COUNTRY_ISO, call.optString("countryiso", "US"))
            put(Calls.GEOCODED_LOCATION, call.optString("location", ""))
            put(Calls.PHONE_ACCOUNT_COMPONENT_NAME, TELEPHONY_SERVICE)
            put(Calls.PHONE_ACCOUNT_ID, call.optString("sim", "1"))
            put(Calls.NEW, 1)
            put(Calls.IS_READ, if (type == Calls.MISSED_TYPE) 0 else 1)
        }
        val lookup = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number))
        val columns = arrayOf("display_name", "type", "label", "normalized_number", "number", "photo_uri")
        resolver.query(lookup, columns, null, null, null)?.use { c ->
            if (c.moveToFirst()) {
                row.put(Calls.CACHED_NAME, c.getString(0))
                row.put(Calls.CACHED_NUMBER_TYPE, c.getInt(1))
                row.put(Calls.CACHED_NUMBER_LABEL, c.getString(2))
                row.put(Calls.CACHED_NORMALIZED_NUMBER, c.getString(3))
                row.put(Calls.CACHED_MATCHED_NUMBER, c.getString(4))
                row.put(Calls.CACHED_PHOTO_URI, c.getString(5))
            }
        }
        resolver.insert(Calls.CONTENT_URI, row)
    }

    private fun JSONArray.objects(): List<JSONObject> = List(length()) { getJSONObject(it) }

    private companion object {
        const val TELEPHONY_SERVICE = "com.android.phone/com.android.services.telephony.TelephonyConnectionService"

        /** seed.json's keys for each kind of contact detail: its mimetype and its fields' columns. */
        val KINDS = mapOf(
            "name" to (CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE to
                mapOf("display" to "data1", "given" to "data2", "family" to "data3", "prefix" to "data4", "middle" to "data5", "suffix" to "data6")),
            "nicknames" to (CommonDataKinds.Nickname.CONTENT_ITEM_TYPE to mapOf("name" to "data1")),
            "organizations" to (CommonDataKinds.Organization.CONTENT_ITEM_TYPE to mapOf("company" to "data1", "title" to "data4")),
            "phones" to (CommonDataKinds.Phone.CONTENT_ITEM_TYPE to mapOf("number" to "data1", "type" to "data2", "label" to "data3")),
            "emails" to (CommonDataKinds.Email.CONTENT_ITEM_TYPE to mapOf("address" to "data1", "type" to "data2", "label" to "data3")),
            "postal" to (CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE to
                mapOf("address" to "data1", "type" to "data2", "label" to "data3", "street" to "data4", "city" to "data7", "region" to "data8", "postcode" to "data9", "country" to "data10")),
            "events" to (CommonDataKinds.Event.CONTENT_ITEM_TYPE to mapOf("date" to "data1", "type" to "data2", "label" to "data3")),
            "websites" to (CommonDataKinds.Website.CONTENT_ITEM_TYPE to mapOf("url" to "data1", "type" to "data2")),
            "notes" to (CommonDataKinds.Note.CONTENT_ITEM_TYPE to mapOf("text" to "data1")),
        )
    }
}
