// Stand-in for Android's blocked-numbers provider (authority com.android.blockednumber), which
// Robolectric lacks: the blocked list in an in-memory SQLite database.
package host

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.BlockedNumberContract
import android.provider.BlockedNumberContract.BlockedNumbers
import android.telecom.TelecomManager

/**
 * Serves BlockedNumbers.CONTENT_URI and its <id> rows: query, insert, delete. As on a phone, only
 * the default dialer may touch the list, and blocking a number again replaces its row.
 */
class BlockedNumberProvider : HostProvider(DEFAULT_DIALER, DEFAULT_DIALER) {

    override val schema = listOf(
        """CREATE TABLE blocked (_id INTEGER PRIMARY KEY AUTOINCREMENT,
            original_number TEXT NOT NULL UNIQUE, e164_number TEXT)""",
    )

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
    ): Cursor {
        // Reading, like writing, is left to the default dialer alone here. On Android, the system,
        // the default SMS app and carrier apps may also read and change the list.
        checkRead()
        val cursor = db.query("blocked", projection, where(uri, selection), selectionArgs, null, null, sortOrder)
        cursor.setNotificationUri(context!!.contentResolver, BlockedNumbers.CONTENT_URI)
        return cursor
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        checkWrite()
        require(matcher.match(uri) == LIST) { "insert is not supported on $uri" }
        require(!values?.getAsString(BlockedNumbers.COLUMN_ORIGINAL_NUMBER).isNullOrEmpty()) {
            "Missing a required column ${BlockedNumbers.COLUMN_ORIGINAL_NUMBER}"
        }
        val id = db.insertWithOnConflict("blocked", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        notifyChange(BlockedNumbers.CONTENT_URI)
        return ContentUris.withAppendedId(BlockedNumbers.CONTENT_URI, id)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        checkWrite()
        val count = db.delete("blocked", where(uri, selection), selectionArgs)
        if (count > 0) notifyChange(BlockedNumbers.CONTENT_URI)
        return count
    }

    /** Only the default dialer may read or change the list. */
    override fun allowed(permission: String): Boolean =
        (context!!.getSystemService(Context.TELECOM_SERVICE) as TelecomManager).defaultDialerPackage ==
            context!!.packageName

    private fun where(uri: Uri, selection: String?): String? = when (matcher.match(uri)) {
        LIST -> selection
        ID -> withId(uri, selection)
        else -> throw IllegalArgumentException("Unknown URI $uri")
    }

    private companion object {
        const val LIST = 1
        const val ID = 2
        const val DEFAULT_DIALER = "the default dialer role"

        val matcher = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(BlockedNumberContract.AUTHORITY, "blocked", LIST)
            addURI(BlockedNumberContract.AUTHORITY, "blocked/#", ID)
        }
    }
}
