// R8's name for androidx.room.RoomOpenDelegate; forwards to it.
package androidx.recyclerview.widget

import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection

abstract class q0_2(version: Int, identityHash: String, legacyIdentityHash: String) :
    RoomOpenDelegate(version, identityHash, legacyIdentityHash) {

    /** createAllTables */
    abstract fun a(connection: SQLiteConnection)

    /** dropAllTables */
    abstract fun c(connection: SQLiteConnection)

    /** onCreate */
    abstract fun r(connection: SQLiteConnection)

    /** onOpen */
    abstract fun s(connection: SQLiteConnection)

    /** onPostMigrate */
    abstract fun t(connection: SQLiteConnection)

    /** onPreMigrate */
    abstract fun u(connection: SQLiteConnection)

    /** onValidateSchema */
    abstract fun v(connection: SQLiteConnection): ValidationResult

    override fun createAllTables(connection: SQLiteConnection) = a(connection)
    override fun dropAllTables(connection: SQLiteConnection) = c(connection)
    override fun onCreate(connection: SQLiteConnection) = r(connection)
    override fun onOpen(connection: SQLiteConnection) = s(connection)
    override fun onPostMigrate(connection: SQLiteConnection) = t(connection)
    override fun onPreMigrate(connection: SQLiteConnection) = u(connection)
    override fun onValidateSchema(connection: SQLiteConnection) = v(connection)
}
