/*
 * Writes contact detail rows and call-log rows into a Room database through one adapter type, with
 * each instance tied to one table by the integer it is built with. Room prepares the SQL from
 * createQuery() and then calls bind() to fill the placeholders from an entity, so tableIndex is
 * the only state the two methods share. Indexes 0 to 11 write contact tables, and every other
 * index writes the recent table from a CallRecord.
 */
package app.contact.data

import app.call.model.CallRecord
import app.contact.model.Contact
import app.contact.model.ContactAddress
import app.contact.model.ContactEmail
import app.contact.model.ContactEvent
import app.contact.model.ContactIm
import app.contact.model.ContactItemFavorite
import app.contact.model.ContactName
import app.contact.model.ContactNickName
import app.contact.model.ContactNote
import app.contact.model.Organization
import app.contact.model.PhoneNumber
import app.contact.model.Website
import androidx.sqlite.SQLiteStatement

/**
 * Insert-or-replace adapter shared by several tables; [tableIndex] selects the
 * table, its SQL and how the entity's columns are bound.
 */
class EntityInsertAdapter(
    val tableIndex: Int
) : androidx.room.EntityInsertAdapter<Any>() {

    /**
     * Each tableIndex picks one statement here and the branch with the same index in bind(); the two
     * must change together. Any index other than 0 to 11 selects the recent table. With OR
     * REPLACE, a row that clashes on a key or unique column is deleted and the new one is written
     * in its place.
     */
    override fun createQuery(): String = when (tableIndex) {
        // Ten of these tables (every index except 2 and 3) start with the same five columns: id,
        // rawContactId, contactId, accountName and accountType. bind() fills them at positions 1
        // to 5, before the table's own columns.
        0 -> "INSERT OR REPLACE INTO `nick_name` (`id`,`rawContactId`,`contactId`,`accountName`,`accountType`,`nickName`) VALUES (?,?,?,?,?,?)"
        1 -> "INSERT OR REPLACE INTO `website` (`id`,`rawContactId`,`contactId`,`accountName`,`accountType`,`web`) VALUES (?,?,?,?,?,?)"
        // Only this statement wraps the id in nullif, so an id of 0 becomes NULL here, while the
        // other tables store the id exactly as bound, 0 included. Favorite also has no
        // rawContactId or account columns, and the entity's position goes into the pos column.
        2 -> "INSERT OR REPLACE INTO `favorite` (`id`,`contactId`,`value`,`type`,`pos`) VALUES (nullif(?, 0),?,?,?,?)"
        // The contact table takes a single value, so bind() sets only position 1 for index 3.
        3 -> "INSERT OR REPLACE INTO `contact` (`contactId`) VALUES (?)"
        4 -> "INSERT OR REPLACE INTO `address` (`id`,`rawContactId`,`contactId`,`accountName`,`accountType`,`value`,`type`,`label`) VALUES (?,?,?,?,?,?,?,?)"
        5 -> "INSERT OR REPLACE INTO `email` (`id`,`rawContactId`,`contactId`,`accountName`,`accountType`,`value`,`type`,`label`) VALUES (?,?,?,?,?,?,?,?)"
        6 -> "INSERT OR REPLACE INTO `event` (`id`,`rawContactId`,`contactId`,`accountName`,`accountType`,`value`,`type`) VALUES (?,?,?,?,?,?,?)"
        7 -> "INSERT OR REPLACE INTO `im` (`id`,`rawContactId`,`contactId`,`accountName`,`accountType`,`value`,`type`,`label`) VALUES (?,?,?,?,?,?,?,?)"
        // This is the widest statement, with 14 placeholders; photoUri, thumbnailUri, ringtone and
        // path_poster follow the five name parts, and bind() fills path_poster from pathPoster.
        8 -> "INSERT OR REPLACE INTO `name` (`id`,`rawContactId`,`contactId`,`accountName`,`accountType`,`prefix`,`firstName`,`middleName`,`surname`,`suffix`,`photoUri`,`thumbnailUri`,`ringtone`,`path_poster`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        // isPrimary is stored as an integer because bind() turns the Boolean into 1 or 0.
        9 -> "INSERT OR REPLACE INTO `phone_number` (`id`,`rawContactId`,`contactId`,`accountName`,`accountType`,`value`,`type`,`label`,`normalizedNumber`,`isPrimary`) VALUES (?,?,?,?,?,?,?,?,?,?)"
        10 -> "INSERT OR REPLACE INTO `organization` (`id`,`rawContactId`,`contactId`,`accountName`,`accountType`,`company`,`jobPosition`) VALUES (?,?,?,?,?,?,?)"
        11 -> "INSERT OR REPLACE INTO `note` (`id`,`rawContactId`,`contactId`,`accountName`,`accountType`,`note`) VALUES (?,?,?,?,?,?)"
        else -> "INSERT OR REPLACE INTO `recent` (`id`,`number`,`simId`,`dur`,`time`,`country`,`type`,`typeNumber`,`location`) VALUES (?,?,?,?,?,?,?,?,?)"
    }

    /**
     * Placeholders are 1-based and follow the column order of the matching statement in createQuery(). For
     * example, index 9 binds 10 values, with isPrimary last at position 10. The entity must be the
     * class handled for tableIndex; any other class, or null, makes the cast throw before anything
     * is bound.
     */
    public override fun bind(statement: SQLiteStatement, entity: Any) {
        // Because tableIndex is a val, the branch chosen here stays matched to the statement
        // prepared from createQuery() for the adapter's whole life; each branch binds exactly as
        // many positions as its statement has placeholders, for example 8 for address.
        when (tableIndex) {

            0 -> {
                val e = entity as ContactNickName
                statement.bindLong(1, e.id)
                statement.bindLong(2, e.rawContactId)
                statement.bindLong(3, e.contactId)
                statement.bindText(4, e.accountName)
                statement.bindText(5, e.accountType)
                statement.bindText(6, e.nickName)
            }

            1 -> {
                val e = entity as Website
                statement.bindLong(1, e.id)
                statement.bindLong(2, e.rawContactId)
                statement.bindLong(3, e.contactId)
                statement.bindText(4, e.accountName)
                statement.bindText(5, e.accountType)
                statement.bindText(6, e.web)
            }

            2 -> {
                val e = entity as ContactItemFavorite
                // Passing 0 here asks the statement to generate a new id (see nullif in createQuery()).
                statement.bindLong(1, e.id)
                statement.bindLong(2, e.contactId)
                statement.bindText(3, e.value)
                // type and position are widened with toLong() because bindLong takes a Long.
                statement.bindLong(4, e.type.toLong())
                statement.bindLong(5, e.position.toLong())
            }

            3 -> {
                val e = entity as Contact
                statement.bindLong(1, e.contactId)
            }

            4 -> {
                val e = entity as ContactAddress
                statement.bindLong(1, e.id)
                statement.bindLong(2, e.rawContactId)
                statement.bindLong(3, e.contactId)
                statement.bindText(4, e.accountName)
                statement.bindText(5, e.accountType)
                statement.bindText(6, e.value)
                // type is widened to Long and label goes in the last position, 8; the email and im
                // branches repeat this same eight-field layout and differ only in the class they
                // cast to.
                statement.bindLong(7, e.type.toLong())
                statement.bindText(8, e.label)
            }

            5 -> {
                val e = entity as ContactEmail
                statement.bindLong(1, e.id)
                statement.bindLong(2, e.rawContactId)
                statement.bindLong(3, e.contactId)
                statement.bindText(4, e.accountName)
                statement.bindText(5, e.accountType)
                statement.bindText(6, e.value)
                statement.bindLong(7, e.type.toLong())
                statement.bindText(8, e.label)
            }

            6 -> {
                val e = entity as ContactEvent
                statement.bindLong(1, e.id)
                statement.bindLong(2, e.rawContactId)
                statement.bindLong(3, e.contactId)
                statement.bindText(4, e.accountName)
                statement.bindText(5, e.accountType)
                statement.bindText(6, e.value)
                // Event has no label column, so this branch stops at position 7.
                statement.bindLong(7, e.type.toLong())
            }

            7 -> {
                val e = entity as ContactIm
                statement.bindLong(1, e.id)
                statement.bindLong(2, e.rawContactId)
                statement.bindLong(3, e.contactId)
                statement.bindText(4, e.accountName)
                statement.bindText(5, e.accountType)
                statement.bindText(6, e.value)
                statement.bindLong(7, e.type.toLong())
                statement.bindText(8, e.label)
            }

            8 -> {
                val e = entity as ContactName
                statement.bindLong(1, e.id)
                statement.bindLong(2, e.rawContactId)
                statement.bindLong(3, e.contactId)
                statement.bindText(4, e.accountName)
                statement.bindText(5, e.accountType)
                statement.bindText(6, e.prefix)
                statement.bindText(7, e.firstName)
                statement.bindText(8, e.middleName)
                statement.bindText(9, e.surname)
                statement.bindText(10, e.suffix)
                statement.bindText(11, e.photoUri)
                statement.bindText(12, e.thumbnailUri)
                val ringtone = e.ringtone
                // bindText takes a non-null String, so a null ringtone must go through bindNull to
                // be stored as SQL NULL; the other text fields in this branch are passed straight
                // to bindText.
                if (ringtone == null) statement.bindNull(13)
                else statement.bindText(13, ringtone)
                statement.bindText(14, e.pathPoster)
            }

            9 -> {
                val e = entity as PhoneNumber
                statement.bindLong(1, e.id)
                statement.bindLong(2, e.rawContactId)
                statement.bindLong(3, e.contactId)
                statement.bindText(4, e.accountName)
                statement.bindText(5, e.accountType)
                statement.bindText(6, e.value)
                statement.bindLong(7, e.type.toLong())
                statement.bindText(8, e.label)
                statement.bindText(9, e.normalizedNumber)
                // There is no Boolean bind, so true is written as 1 and false as 0; a primary
                // number stores isPrimary = 1.
                statement.bindLong(10, if (e.isPrimary) 1L else 0L)
            }

            10 -> {
                val e = entity as Organization
                statement.bindLong(1, e.id)
                statement.bindLong(2, e.rawContactId)
                statement.bindLong(3, e.contactId)
                statement.bindText(4, e.accountName)
                statement.bindText(5, e.accountType)
                statement.bindText(6, e.company)
                statement.bindText(7, e.jobPosition)
            }

            11 -> {
                val e = entity as ContactNote
                statement.bindLong(1, e.id)
                statement.bindLong(2, e.rawContactId)
                statement.bindLong(3, e.contactId)
                statement.bindText(4, e.accountName)
                statement.bindText(5, e.accountType)
                statement.bindText(6, e.note)
            }

            else -> {
                // This pairs with the else statement in createQuery(), so any unrecognised tableIndex
                // expects a CallRecord.
                val e = entity as CallRecord
                // The recent statement has no nullif, so an id of 0 is stored as 0.
                statement.bindLong(1, e.id)
                val number = e.number
                // number, country, typeNumber and location are nullable, so each one is checked
                // and bound with bindNull when missing, while simId goes straight to bindText.
                if (number == null) statement.bindNull(2)
                else statement.bindText(2, number)
                statement.bindText(3, e.simId)
                // duration is widened to Long for the dur column, while time is already a Long and
                // is bound as is.
                statement.bindLong(4, e.duration.toLong())
                statement.bindLong(5, e.time)
                val country = e.country
                if (country == null) statement.bindNull(6)
                else statement.bindText(6, country)
                // type is bound as an integer, while typeNumber at position 8 is bound as text.
                statement.bindLong(7, e.type.toLong())
                val typeNumber = e.typeNumber
                if (typeNumber == null) statement.bindNull(8)
                else statement.bindText(8, typeNumber)
                val location = e.location
                if (location == null) statement.bindNull(9)
                else statement.bindText(9, location)
            }
        }
    }
}
