package com.fensanor.contact.icontact.database

import androidx.room.RoomDatabase
import app.contact.data.BlockedNumberDao
import app.contact.data.ContactDataLoader

/**
 * The app's own database, "iContact_app_db": the device's contacts (a contact table and ten
 * detail tables), the calls of its call log (recent) and the favorites. Built once, by
 * TelephonyUtils.getDatabase.
 */
abstract class AppDatabase : RoomDatabase() {

    abstract fun contactDataLoader(): ContactDataLoader

    /** The DAO of the recent calls (misnamed). */
    abstract fun blockedNumberDao(): BlockedNumberDao

    companion object {
        @Volatile
        var instance: AppDatabase? = null
    }
}
