// Stand-in for Android's call-log provider (authority call_log), which Robolectric lacks: the
// calls table in an in-memory SQLite database.
package host

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import android.provider.CallLog

/** Serves CallLog.Calls.CONTENT_URI and calls/<id>: query (newest first by default), insert, delete. */
class CallLogProvider : HostProvider(Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG) {

    override val schema = listOf(
        """CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT,
            presentation INTEGER NOT NULL DEFAULT 1, post_dial_digits TEXT NOT NULL DEFAULT '',
            via_number TEXT NOT NULL DEFAULT '', date INTEGER, duration INTEGER, data_usage INTEGER,
            type INTEGER, features INTEGER NOT NULL DEFAULT 0, subscription_component_name TEXT,
            subscription_id TEXT, phone_account_address TEXT, new INTEGER NOT NULL DEFAULT 1,
            is_read INTEGER NOT NULL DEFAULT 0, name TEXT, numbertype INTEGER, numberlabel TEXT,
            countryiso TEXT, geocoded_location TEXT, normalized_number TEXT, matched_number TEXT,
            lookup_uri TEXT, photo_id INTEGER NOT NULL DEFAULT 0, photo_uri TEXT,
            formatted_number TEXT, voicemail_uri TEXT, transcription TEXT,
            last_modified INTEGER NOT NULL DEFAULT 0)""",
    )

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
    ): Cursor {
        checkRead()
        // Calls.LIMIT_PARAM_KEY and Calls.OFFSET_PARAM_KEY, as SQLite's "offset,count".
        val limit = uri.getQueryParameter(CallLog.Calls.LIMIT_PARAM_KEY)?.let { count ->
            (uri.getQueryParameter(CallLog.Calls.OFFSET_PARAM_KEY)?.let { "$it," } ?: "") + count
        }
        val cursor = db.query(
            "calls", projection, where(uri, selection), selectionArgs, null, null,
            sortOrder ?: CallLog.Calls.DEFAULT_SORT_ORDER, limit,
        )
        cursor.setNotificationUri(context!!.contentResolver, CallLog.Calls.CONTENT_URI)
        return cursor
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        checkWrite()
        require(matcher.match(uri) == CALLS) { "insert is not supported on $uri" }
        val now = System.currentTimeMillis()
        val row = ContentValues(values ?: ContentValues()).apply {
            if (!containsKey(CallLog.Calls.DATE)) put(CallLog.Calls.DATE, now)
            put(CallLog.Calls.LAST_MODIFIED, now)
        }
        val id = db.insertOrThrow("calls", null, row)
        notifyChange(CallLog.Calls.CONTENT_URI)
        return ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, id)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        checkWrite()
        val count = db.delete("calls", where(uri, selection), selectionArgs)
        if (count > 0) notifyChange(CallLog.Calls.CONTENT_URI)
        return count
    }

    /**
     * Only calls and calls/<id> are known here, so a query on CallLog.Calls.CONTENT_FILTER_URI
     * (calls/filter/<number>) throws IllegalArgumentException. Android's provider serves that uri
     * as the calls matching the number.
     */
    private fun where(uri: Uri, selection: String?): String? = when (matcher.match(uri)) {
        CALLS -> selection
        CALL_ID -> withId(uri, selection)
        else -> throw IllegalArgumentException("Unknown URI $uri")
    }

    private companion object {
        const val CALLS = 1
        const val CALL_ID = 2

        val matcher = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(CallLog.AUTHORITY, "calls", CALLS)
            addURI(CallLog.AUTHORITY, "calls/#", CALL_ID)
        }
    }
}
