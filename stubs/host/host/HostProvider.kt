// What the host's stand-in providers share: an in-memory SQLite database, the permission check a
// phone makes before handing its data to an app, and change notices to observers.
package host

import android.content.ContentProvider
import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.ContentUris
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.net.Uri

abstract class HostProvider(
    private val readPermission: String,
    private val writePermission: String,
) : ContentProvider() {
    protected lateinit var db: SQLiteDatabase

    /** SQL run once on the fresh database. */
    protected abstract val schema: List<String>

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        schema.forEach(db::execSQL)
        // The provider a test set up before this one is gone; its database goes with it.
        synchronized(databases) { databases.put(javaClass, db)?.close() }
        return true
    }

    override fun getType(uri: Uri): String? = null

    /** The app never changes these rows in place, so the stand-ins do not either. */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int =
        throw UnsupportedOperationException("update is not supported on $uri")

    /** One transaction for the whole batch, as the real providers do. */
    override fun applyBatch(operations: ArrayList<ContentProviderOperation>): Array<ContentProviderResult> =
        inTransaction { super.applyBatch(operations) }

    protected fun checkRead() = enforce(readPermission)

    protected fun checkWrite() = enforce(writePermission)

    /** Throws as the phone does when the app lacks [permission]. */
    private fun enforce(permission: String) {
        if (!trusted.get() && !allowed(permission)) {
            throw SecurityException("Permission Denial: ${javaClass.simpleName} requires $permission")
        }
    }

    protected open fun allowed(permission: String): Boolean =
        context!!.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    protected fun <T> inTransaction(block: () -> T): T {
        db.beginTransaction()
        try {
            return block().also { db.setTransactionSuccessful() }
        } finally {
            db.endTransaction()
        }
    }

    /** The [column] values (ids by default) of the [table] rows that match [selection]. */
    protected fun ids(table: String, selection: String?, args: Array<String>?, column: String = "_id"): List<Long> =
        db.query(table, arrayOf(column), selection, args, null, null, null).use { c ->
            List(c.count) { c.moveToPosition(it); c.getLong(0) }
        }

    protected fun notifyChange(uri: Uri) = context!!.contentResolver.notifyChange(uri, null)

    companion object {
        /** True while the host itself writes (seeding), which needs none of the app's permissions. */
        private val trusted = ThreadLocal.withInitial { false }

        private val databases = HashMap<Class<*>, SQLiteDatabase>()

        /** Runs [block] as the phone's own software rather than as the app. */
        fun <T> asHost(block: () -> T): T {
            trusted.set(true)
            try {
                return block()
            } finally {
                trusted.set(false)
            }
        }

        /** [selection] narrowed to the row whose id ends [uri]. */
        fun withId(uri: Uri, selection: String?): String =
            DatabaseUtils.concatenateWhere("_id = ${ContentUris.parseId(uri)}", selection)

        fun inList(ids: Collection<Long>) = ids.joinToString(",", "(", ")")
    }
}
