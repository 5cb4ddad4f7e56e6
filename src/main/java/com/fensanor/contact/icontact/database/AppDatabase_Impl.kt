/*
 * Supplies Room with the open delegate, the invalidation tracker and table clearing, all over the
 * one TABLES list, and hands out two DAOs that are built lazily on first request. Asking for the
 * recent-calls DAO creates the contact DAO as well, because it is built with it.
 */
package com.fensanor.contact.icontact.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import app.contact.data.BlockedNumberDao
import app.contact.data.BlockedNumberDaoImpl
import app.contact.data.ContactDataLoader
import kotlin.reflect.KClass

/** What Room generates for [AppDatabase]; Room.databaseBuilder finds it by its name. */
class AppDatabase_Impl : AppDatabase() {

    private val contactDao = lazy { ContactDataLoader(this) }
    /**
     * Takes the contact DAO's instance, so both DAOs share one ContactDataLoader.
     */
    private val recentDao = lazy { BlockedNumberDaoImpl(this, contactDao.value) }

    override fun createOpenDelegate(): RoomOpenDelegate = ContactDatabaseDelegate(this)

    /**
     * Watches every table in TABLES, with no shadow tables or views, so a write to any of them
     * notifies observers.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, emptyMap(), emptyMap(), *TABLES)

    /**
     * Empties every table in TABLES; true tells Room to take foreign keys into account while
     * clearing.
     */
    override fun clearAllTables() = performClear(true, *TABLES)

    /**
     * Neither DAO needs a type converter.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
        mapOf(ContactDataLoader::class to emptyList(), BlockedNumberDao::class to emptyList())

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = emptySet()

    /**
     * There are no automatic migrations.
     */
    override fun createAutoMigrations(
        autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>,
    ): List<Migration> = emptyList()

    override fun contactDataLoader(): ContactDataLoader = contactDao.value

    override fun blockedNumberDao(): BlockedNumberDao = recentDao.value

    /** internalInitInvalidationTracker, for the open delegate's onOpen. */
    fun internalInit(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    private companion object {
        // A table left out of this list is neither cleared by clearAllTables nor watched by the
        // invalidation tracker.
        val TABLES = arrayOf(
            "contact", "name", "address", "email", "phone_number", "event", "im", "organization", "nick_name",
            "website", "note", "recent", "favorite",
        )
    }
}
