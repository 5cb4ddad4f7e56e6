/*
 * Describes the SQLite schema for contacts, their detail rows, recent entries and favorites, and
 * checks an opened database against that description. Room's open flow calls this delegate:
 * createAllTables() builds a fresh schema, dropAllTables() removes it, onPreMigrate() runs before
 * migrations, onOpen() prepares each opened connection, and onValidateSchema() compares every
 * table with what the connection reports. The only state kept is the database field, and only
 * onOpen() uses it. Eleven child tables hang off the single-column contact table through
 * contactId, while recent and favorite stand alone.
 */
package com.fensanor.contact.icontact.database

import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.ForeignKey
import androidx.room.util.TableInfo.Index
import androidx.room.RoomOpenDelegate
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Both schema descriptions in this class must change together: the SQL in createAllTables() and the expected
 * Column, ForeignKey and Index objects in onValidateSchema(). If a column, nullability, key or index is edited in
 * one and not the other, onValidateSchema() reports that table as mismatched. The first hash string passed here
 * is the same literal written into room_master_table in createAllTables().
 */
class ContactDatabaseDelegate(val database: AppDatabase_Impl) :
    RoomOpenDelegate(11, "40371887637c9fe808a13e510cd1adad", "dec564060c0b55cd72dd3d214126ba75") {

    // Creates every table and index of the schema and stores the identity hash.
    override fun createAllTables(connection: SQLiteConnection) {
        // contact is the parent that every child foreign key points at, and contactId is its
        // primary key. With foreign keys on, the contact row must exist first. For example,
        // inserting a name row with contactId 7 before contact 7 exists is rejected. IF NOT EXISTS
        // leaves an existing table of an older shape as it is, so that kind of mismatch only shows
        // up in onValidateSchema().
        connection.execSQL("CREATE TABLE IF NOT EXISTS `contact` (`contactId` INTEGER NOT NULL, PRIMARY KEY(`contactId`))")
        // Every child table has a NOT NULL contactId with a foreign key to contact and ON DELETE
        // CASCADE. Deleting one contact row therefore also removes its name, address, email,
        // phone, event, im, organization, nickname, website and note rows, as long as foreign keys
        // are on for that connection. In this table ringtone is the only nullable column, and onValidateSchema()
        // mirrors that by giving it false where every other column gets true.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `name` (`id` INTEGER NOT NULL, `rawContactId` INTEGER NOT NULL, `contactId` INTEGER NOT NULL, `accountName` TEXT NOT NULL, `accountType` TEXT NOT NULL, `prefix` TEXT NOT NULL, `firstName` TEXT NOT NULL, `middleName` TEXT NOT NULL, `surname` TEXT NOT NULL, `suffix` TEXT NOT NULL, `photoUri` TEXT NOT NULL, `thumbnailUri` TEXT NOT NULL, `ringtone` TEXT, `path_poster` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`contactId`) REFERENCES `contact`(`contactId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Each child table gets a non-unique index on contactId. onValidateSchema() expects exactly this name and
        // column for each table, so renaming an index here breaks validation unless the expected
        // Index is renamed too.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_name_contactId` ON `name` (`contactId`)")
        // Every column of address is NOT NULL, label included, so writing a NULL into any of them
        // fails with a constraint error rather than storing a missing value. type is kept as an
        // INTEGER code next to the free-text label.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `address` (`id` INTEGER NOT NULL, `rawContactId` INTEGER NOT NULL, `contactId` INTEGER NOT NULL, `accountName` TEXT NOT NULL, `accountType` TEXT NOT NULL, `value` TEXT NOT NULL, `type` INTEGER NOT NULL, `label` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`contactId`) REFERENCES `contact`(`contactId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // The contactId index lets loads by contact, and the cascade deletes from contact, find
        // this table's rows without scanning the whole table.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_address_contactId` ON `address` (`contactId`)")
        // email repeats the eight-column layout of address and im. Each table still has its own
        // SQL and its own expected map, so a change to one is not carried over to the others.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `email` (`id` INTEGER NOT NULL, `rawContactId` INTEGER NOT NULL, `contactId` INTEGER NOT NULL, `accountName` TEXT NOT NULL, `accountType` TEXT NOT NULL, `value` TEXT NOT NULL, `type` INTEGER NOT NULL, `label` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`contactId`) REFERENCES `contact`(`contactId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_email_contactId` ON `email` (`contactId`)")
        // phone_number is the address layout plus normalizedNumber and isPrimary, which makes ten
        // columns. Both extra columns are NOT NULL, and isPrimary is stored as an INTEGER.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `phone_number` (`id` INTEGER NOT NULL, `rawContactId` INTEGER NOT NULL, `contactId` INTEGER NOT NULL, `accountName` TEXT NOT NULL, `accountType` TEXT NOT NULL, `value` TEXT NOT NULL, `type` INTEGER NOT NULL, `label` TEXT NOT NULL, `normalizedNumber` TEXT NOT NULL, `isPrimary` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`contactId`) REFERENCES `contact`(`contactId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_phone_number_contactId` ON `phone_number` (`contactId`)")
        // event has no label column, unlike address, email and im. That leaves it seven columns,
        // and its expected map in onValidateSchema() has the same seven entries.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `event` (`id` INTEGER NOT NULL, `rawContactId` INTEGER NOT NULL, `contactId` INTEGER NOT NULL, `accountName` TEXT NOT NULL, `accountType` TEXT NOT NULL, `value` TEXT NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`contactId`) REFERENCES `contact`(`contactId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_event_contactId` ON `event` (`contactId`)")
        // im uses the same eight columns as email and address, with the same cascade key and the
        // same style of index name.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `im` (`id` INTEGER NOT NULL, `rawContactId` INTEGER NOT NULL, `contactId` INTEGER NOT NULL, `accountName` TEXT NOT NULL, `accountType` TEXT NOT NULL, `value` TEXT NOT NULL, `type` INTEGER NOT NULL, `label` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`contactId`) REFERENCES `contact`(`contactId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_im_contactId` ON `im` (`contactId`)")
        // organization replaces value, type and label with company and jobPosition, both NOT NULL
        // text.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `organization` (`id` INTEGER NOT NULL, `rawContactId` INTEGER NOT NULL, `contactId` INTEGER NOT NULL, `accountName` TEXT NOT NULL, `accountType` TEXT NOT NULL, `company` TEXT NOT NULL, `jobPosition` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`contactId`) REFERENCES `contact`(`contactId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_organization_contactId` ON `organization` (`contactId`)")
        // The index name follows the pattern index_<table>_<column> on the table name nick_name,
        // not on the nickName column. That gives index_nick_name_contactId, the same literal
        // onValidateSchema() expects.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `nick_name` (`id` INTEGER NOT NULL, `rawContactId` INTEGER NOT NULL, `contactId` INTEGER NOT NULL, `accountName` TEXT NOT NULL, `accountType` TEXT NOT NULL, `nickName` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`contactId`) REFERENCES `contact`(`contactId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_nick_name_contactId` ON `nick_name` (`contactId`)")
        // website stores its text in a column named web. It has no type or label column.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `website` (`id` INTEGER NOT NULL, `rawContactId` INTEGER NOT NULL, `contactId` INTEGER NOT NULL, `accountName` TEXT NOT NULL, `accountType` TEXT NOT NULL, `web` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`contactId`) REFERENCES `contact`(`contactId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_website_contactId` ON `website` (`contactId`)")
        // The note table has a column that is also called note. The backquotes keep the table name
        // and the column name apart in the SQL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `note` (`id` INTEGER NOT NULL, `rawContactId` INTEGER NOT NULL, `contactId` INTEGER NOT NULL, `accountName` TEXT NOT NULL, `accountType` TEXT NOT NULL, `note` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`contactId`) REFERENCES `contact`(`contactId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_note_contactId` ON `note` (`contactId`)")
        // recent has no contactId and no foreign key or index. Its rows are therefore untouched by
        // contact deletes, and onValidateSchema() expects empty key and index sets for it. number, country,
        // typeNumber and location are the nullable columns.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `recent` (`id` INTEGER NOT NULL, `number` TEXT, `simId` TEXT NOT NULL, `dur` INTEGER NOT NULL, `time` INTEGER NOT NULL, `country` TEXT, `type` INTEGER NOT NULL, `typeNumber` TEXT, `location` TEXT, PRIMARY KEY(`id`))")
        // favorite is the only table that uses AUTOINCREMENT. SQLite assigns an id when none is
        // given and never hands out an id used before. For example, after ids 1 to 3 are inserted
        // and 3 is deleted, the next row gets 4. contactId here has no foreign key, so deleting a
        // contact leaves its favorite rows in place.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `favorite` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contactId` INTEGER NOT NULL, `value` TEXT NOT NULL, `type` INTEGER NOT NULL, `pos` INTEGER NOT NULL)")
        // The metadata table is created after every schema table, and it is created with IF NOT
        // EXISTS so that a second run of this method does not fail.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE with the fixed id 42 keeps exactly one row in this table. Running
        // createAllTables() again overwrites that row instead of adding a second one.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '40371887637c9fe808a13e510cd1adad')")
    }

    // Drops every table of the schema.
    override fun dropAllTables(connection: SQLiteConnection) {
        // contact is dropped first. On a connection with foreign keys on, SQLite empties a table
        // before dropping it, and that delete cascades into the child tables that are dropped
        // next.
        connection.execSQL("DROP TABLE IF EXISTS `contact`")
        connection.execSQL("DROP TABLE IF EXISTS `name`")
        connection.execSQL("DROP TABLE IF EXISTS `address`")
        connection.execSQL("DROP TABLE IF EXISTS `email`")
        connection.execSQL("DROP TABLE IF EXISTS `phone_number`")
        connection.execSQL("DROP TABLE IF EXISTS `event`")
        connection.execSQL("DROP TABLE IF EXISTS `im`")
        connection.execSQL("DROP TABLE IF EXISTS `organization`")
        connection.execSQL("DROP TABLE IF EXISTS `nick_name`")
        connection.execSQL("DROP TABLE IF EXISTS `website`")
        connection.execSQL("DROP TABLE IF EXISTS `note`")
        // IF EXISTS turns each drop into a no-op when its table is absent, so a partial schema can
        // be dropped without errors. room_master_table is not in this list.
        connection.execSQL("DROP TABLE IF EXISTS `recent`")
        connection.execSQL("DROP TABLE IF EXISTS `favorite`")
    }

    /**
     * Nothing is seeded after creation, so every table starts out empty.
     */
    override fun onCreate(connection: SQLiteConnection) {
    }

    // Turns on foreign keys and hands the opened connection to the database.
    override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        database.internalInit(connection)
    }

    /**
     * No work is done after migration, so the tables stay exactly as the migrations left them.
     */
    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes Room's FTS synchronisation triggers from the connection before the migration
        // steps change any tables.
        dropFtsSyncTriggers(connection)
    }

    // Compares each expected table with the one found in the database.
    override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Tables are checked in a fixed order, and the first mismatch returns at once, so later
        // tables are not examined. The expected TableInfo is never null, which means a null from
        // TableInfo.read always counts as a mismatch. The failure message puts the expected and
        // found descriptions side by side under the table name, for example "note(...Note).\n
        // Expected:\n<expected>\n Found:\n<found>".
        val _columnsContact: MutableMap<String, Column> = mutableMapOf()
        // The private Column helper takes the primary key position first, then name, type, default
        // value and the NOT NULL flag. Position 1 marks the first and only key column, and 0 marks
        // a column that is not part of the key.
        _columnsContact.put("contactId", Column(1, "contactId", "INTEGER", null, true, 1))
        // contact declares no foreign key and no index in its SQL, so both expected sets stay
        // empty.
        val _foreignKeysContact: MutableSet<ForeignKey> = mutableSetOf()
        val _indicesContact: MutableSet<Index> = mutableSetOf()
        val _infoContact: TableInfo = TableInfo("contact", _columnsContact, _foreignKeysContact, _indicesContact)
        // The found description is built from the live connection. If it comes back null, string
        // concatenation writes "null" into the failure message after "Found:".
        val _existingContact: TableInfo? = TableInfo.read(connection, "contact")
        // != is Kotlin structural equality, so the comparison is a field-by-field TableInfo
        // equality check and works even when the right side is null.
        if (_infoContact != _existingContact) {
            // The private ValidationResult helper takes the message first and the validity flag
            // second, so false here marks the schema as invalid.
            return ValidationResult(
                "contact(com.fensanor.contact.icontact.database.contact.Contact).\n Expected:\n" +
                    _infoContact + "\n Found:\n" + _existingContact,
                false,
            )
        }
        // The name table expects fourteen columns, one for each column in its CREATE TABLE
        // statement, from id through path_poster.
        val _columnsName: MutableMap<String, Column> = mutableMapOf()
        // id gets key position 1 because PRIMARY KEY(id) makes it the sole key column. All the
        // other columns of this table get 0.
        _columnsName.put("id", Column(1, "id", "INTEGER", null, true, 1))
        _columnsName.put("rawContactId", Column(0, "rawContactId", "INTEGER", null, true, 1))
        _columnsName.put("contactId", Column(0, "contactId", "INTEGER", null, true, 1))
        _columnsName.put("accountName", Column(0, "accountName", "TEXT", null, true, 1))
        _columnsName.put("accountType", Column(0, "accountType", "TEXT", null, true, 1))
        _columnsName.put("prefix", Column(0, "prefix", "TEXT", null, true, 1))
        _columnsName.put("firstName", Column(0, "firstName", "TEXT", null, true, 1))
        _columnsName.put("middleName", Column(0, "middleName", "TEXT", null, true, 1))
        _columnsName.put("surname", Column(0, "surname", "TEXT", null, true, 1))
        _columnsName.put("suffix", Column(0, "suffix", "TEXT", null, true, 1))
        _columnsName.put("photoUri", Column(0, "photoUri", "TEXT", null, true, 1))
        _columnsName.put("thumbnailUri", Column(0, "thumbnailUri", "TEXT", null, true, 1))
        // ringtone is declared without NOT NULL in createAllTables(), so it carries false here. Changing either
        // side alone makes the name table fail validation.
        _columnsName.put("ringtone", Column(0, "ringtone", "TEXT", null, false, 1))
        _columnsName.put("path_poster", Column(0, "path_poster", "TEXT", null, true, 1))
        val _foreignKeysName: MutableSet<ForeignKey> = mutableSetOf()
        // The arguments are the referenced table, the on-delete action, the on-update action, the
        // child columns and the parent columns. "CASCADE" and "NO ACTION" mirror ON DELETE CASCADE
        // and ON UPDATE NO ACTION in the SQL, so swapping them would fail validation.
        _foreignKeysName.add(ForeignKey("contact", "CASCADE", "NO ACTION",
            listOf("contactId"), listOf("contactId")))
        val _indicesName: MutableSet<Index> = mutableSetOf()
        // false matches the index being created without UNIQUE. "ASC" matches the default column
        // order used by CREATE INDEX in createAllTables().
        _indicesName.add(Index("index_name_contactId", false,
            listOf("contactId"), listOf("ASC")))
        // The first argument must be the SQL table name exactly, because it is compared as part of
        // TableInfo equality together with the columns, keys and indices.
        val _infoName: TableInfo = TableInfo("name", _columnsName, _foreignKeysName, _indicesName)
        val _existingName: TableInfo? = TableInfo.read(connection, "name")
        if (_infoName != _existingName) {
            return ValidationResult(
                "name(com.fensanor.contact.icontact.database.item.Name).\n Expected:\n" +
                    _infoName + "\n Found:\n" + _existingName,
                false,
            )
        }
        // address expects eight columns, matching its SQL, and all of them are NOT NULL.
        val _columnsAddress: MutableMap<String, Column> = mutableMapOf()
        _columnsAddress.put("id", Column(1, "id", "INTEGER", null, true, 1))
        _columnsAddress.put("rawContactId", Column(0, "rawContactId", "INTEGER", null, true, 1))
        _columnsAddress.put("contactId", Column(0, "contactId", "INTEGER", null, true, 1))
        _columnsAddress.put("accountName", Column(0, "accountName", "TEXT", null, true, 1))
        _columnsAddress.put("accountType", Column(0, "accountType", "TEXT", null, true, 1))
        _columnsAddress.put("value", Column(0, "value", "TEXT", null, true, 1))
        _columnsAddress.put("type", Column(0, "type", "INTEGER", null, true, 1))
        _columnsAddress.put("label", Column(0, "label", "TEXT", null, true, 1))
        val _foreignKeysAddress: MutableSet<ForeignKey> = mutableSetOf()
        // Each child table builds its own set holding the same single cascade key to contact.
        // Editing the key of one table means editing that table's set only.
        _foreignKeysAddress.add(ForeignKey("contact", "CASCADE", "NO ACTION",
            listOf("contactId"), listOf("contactId")))
        val _indicesAddress: MutableSet<Index> = mutableSetOf()
        _indicesAddress.add(Index("index_address_contactId", false,
            listOf("contactId"), listOf("ASC")))
        // The table name here, address, has to match the name used in both createAllTables() and
        // dropAllTables().
        val _infoAddress: TableInfo = TableInfo("address", _columnsAddress, _foreignKeysAddress, _indicesAddress)
        val _existingAddress: TableInfo? = TableInfo.read(connection, "address")
        if (_infoAddress != _existingAddress) {
            return ValidationResult(
                "address(com.fensanor.contact.icontact.database.item.Address).\n Expected:\n" +
                    _infoAddress + "\n Found:\n" + _existingAddress,
                false,
            )
        }
        // email expects the same eight columns as address, all of them NOT NULL.
        val _columnsEmail: MutableMap<String, Column> = mutableMapOf()
        _columnsEmail.put("id", Column(1, "id", "INTEGER", null, true, 1))
        _columnsEmail.put("rawContactId", Column(0, "rawContactId", "INTEGER", null, true, 1))
        _columnsEmail.put("contactId", Column(0, "contactId", "INTEGER", null, true, 1))
        _columnsEmail.put("accountName", Column(0, "accountName", "TEXT", null, true, 1))
        _columnsEmail.put("accountType", Column(0, "accountType", "TEXT", null, true, 1))
        _columnsEmail.put("value", Column(0, "value", "TEXT", null, true, 1))
        _columnsEmail.put("type", Column(0, "type", "INTEGER", null, true, 1))
        _columnsEmail.put("label", Column(0, "label", "TEXT", null, true, 1))
        val _foreignKeysEmail: MutableSet<ForeignKey> = mutableSetOf()
        _foreignKeysEmail.add(ForeignKey("contact", "CASCADE", "NO ACTION",
            listOf("contactId"), listOf("contactId")))
        val _indicesEmail: MutableSet<Index> = mutableSetOf()
        _indicesEmail.add(Index("index_email_contactId", false,
            listOf("contactId"), listOf("ASC")))
        val _infoEmail: TableInfo = TableInfo("email", _columnsEmail, _foreignKeysEmail, _indicesEmail)
        val _existingEmail: TableInfo? = TableInfo.read(connection, "email")
        if (_infoEmail != _existingEmail) {
            return ValidationResult(
                "email(com.fensanor.contact.icontact.database.item.Email).\n Expected:\n" +
                    _infoEmail + "\n Found:\n" + _existingEmail,
                false,
            )
        }
        // phone_number expects ten columns, the eight of email plus normalizedNumber and
        // isPrimary.
        val _columnsPhoneNumber: MutableMap<String, Column> = mutableMapOf()
        _columnsPhoneNumber.put("id", Column(1, "id", "INTEGER", null, true, 1))
        _columnsPhoneNumber.put("rawContactId", Column(0, "rawContactId", "INTEGER", null, true, 1))
        _columnsPhoneNumber.put("contactId", Column(0, "contactId", "INTEGER", null, true, 1))
        _columnsPhoneNumber.put("accountName", Column(0, "accountName", "TEXT", null, true, 1))
        _columnsPhoneNumber.put("accountType", Column(0, "accountType", "TEXT", null, true, 1))
        _columnsPhoneNumber.put("value", Column(0, "value", "TEXT", null, true, 1))
        _columnsPhoneNumber.put("type", Column(0, "type", "INTEGER", null, true, 1))
        _columnsPhoneNumber.put("label", Column(0, "label", "TEXT", null, true, 1))
        _columnsPhoneNumber.put("normalizedNumber", Column(0, "normalizedNumber", "TEXT", null, true, 1))
        _columnsPhoneNumber.put("isPrimary", Column(0, "isPrimary", "INTEGER", null, true, 1))
        val _foreignKeysPhoneNumber: MutableSet<ForeignKey> = mutableSetOf()
        _foreignKeysPhoneNumber.add(ForeignKey("contact", "CASCADE", "NO ACTION",
            listOf("contactId"), listOf("contactId")))
        val _indicesPhoneNumber: MutableSet<Index> = mutableSetOf()
        _indicesPhoneNumber.add(Index("index_phone_number_contactId", false,
            listOf("contactId"), listOf("ASC")))
        // The expected name is phone_number with an underscore, as in the SQL, not the PhoneNumber
        // class name that appears in the failure message.
        val _infoPhoneNumber: TableInfo = TableInfo("phone_number", _columnsPhoneNumber, _foreignKeysPhoneNumber,
            _indicesPhoneNumber)
        val _existingPhoneNumber: TableInfo? = TableInfo.read(connection, "phone_number")
        if (_infoPhoneNumber != _existingPhoneNumber) {
            return ValidationResult(
                "phone_number(com.fensanor.contact.icontact.database.item.PhoneNumber).\n Expected:\n" +
                    _infoPhoneNumber + "\n Found:\n" + _existingPhoneNumber,
                false,
            )
        }
        // event expects seven columns. The SQL has no label for this table, so no label entry
        // appears here.
        val _columnsEvent: MutableMap<String, Column> = mutableMapOf()
        _columnsEvent.put("id", Column(1, "id", "INTEGER", null, true, 1))
        _columnsEvent.put("rawContactId", Column(0, "rawContactId", "INTEGER", null, true, 1))
        _columnsEvent.put("contactId", Column(0, "contactId", "INTEGER", null, true, 1))
        _columnsEvent.put("accountName", Column(0, "accountName", "TEXT", null, true, 1))
        _columnsEvent.put("accountType", Column(0, "accountType", "TEXT", null, true, 1))
        _columnsEvent.put("value", Column(0, "value", "TEXT", null, true, 1))
        _columnsEvent.put("type", Column(0, "type", "INTEGER", null, true, 1))
        val _foreignKeysEvent: MutableSet<ForeignKey> = mutableSetOf()
        _foreignKeysEvent.add(ForeignKey("contact", "CASCADE", "NO ACTION",
            listOf("contactId"), listOf("contactId")))
        val _indicesEvent: MutableSet<Index> = mutableSetOf()
        _indicesEvent.add(Index("index_event_contactId", false,
            listOf("contactId"), listOf("ASC")))
        val _infoEvent: TableInfo = TableInfo("event", _columnsEvent, _foreignKeysEvent, _indicesEvent)
        val _existingEvent: TableInfo? = TableInfo.read(connection, "event")
        if (_infoEvent != _existingEvent) {
            return ValidationResult(
                "event(com.fensanor.contact.icontact.database.item.Event).\n Expected:\n" +
                    _infoEvent + "\n Found:\n" + _existingEvent,
                false,
            )
        }
        // im expects eight columns, matching the im CREATE TABLE statement.
        val _columnsIm: MutableMap<String, Column> = mutableMapOf()
        _columnsIm.put("id", Column(1, "id", "INTEGER", null, true, 1))
        _columnsIm.put("rawContactId", Column(0, "rawContactId", "INTEGER", null, true, 1))
        _columnsIm.put("contactId", Column(0, "contactId", "INTEGER", null, true, 1))
        _columnsIm.put("accountName", Column(0, "accountName", "TEXT", null, true, 1))
        _columnsIm.put("accountType", Column(0, "accountType", "TEXT", null, true, 1))
        _columnsIm.put("value", Column(0, "value", "TEXT", null, true, 1))
        _columnsIm.put("type", Column(0, "type", "INTEGER", null, true, 1))
        _columnsIm.put("label", Column(0, "label", "TEXT", null, true, 1))
        val _foreignKeysIm: MutableSet<ForeignKey> = mutableSetOf()
        _foreignKeysIm.add(ForeignKey("contact", "CASCADE", "NO ACTION",
            listOf("contactId"), listOf("contactId")))
        val _indicesIm: MutableSet<Index> = mutableSetOf()
        _indicesIm.add(Index("index_im_contactId", false,
            listOf("contactId"), listOf("ASC")))
        val _infoIm: TableInfo = TableInfo("im", _columnsIm, _foreignKeysIm, _indicesIm)
        val _existingIm: TableInfo? = TableInfo.read(connection, "im")
        if (_infoIm != _existingIm) {
            return ValidationResult(
                "im(com.fensanor.contact.icontact.database.item.IM).\n Expected:\n" +
                    _infoIm + "\n Found:\n" + _existingIm,
                false,
            )
        }
        // organization expects seven columns, with company and jobPosition in place of value, type
        // and label.
        val _columnsOrganization: MutableMap<String, Column> = mutableMapOf()
        _columnsOrganization.put("id", Column(1, "id", "INTEGER", null, true, 1))
        _columnsOrganization.put("rawContactId", Column(0, "rawContactId", "INTEGER", null, true, 1))
        _columnsOrganization.put("contactId", Column(0, "contactId", "INTEGER", null, true, 1))
        _columnsOrganization.put("accountName", Column(0, "accountName", "TEXT", null, true, 1))
        _columnsOrganization.put("accountType", Column(0, "accountType", "TEXT", null, true, 1))
        _columnsOrganization.put("company", Column(0, "company", "TEXT", null, true, 1))
        _columnsOrganization.put("jobPosition", Column(0, "jobPosition", "TEXT", null, true, 1))
        val _foreignKeysOrganization: MutableSet<ForeignKey> = mutableSetOf()
        _foreignKeysOrganization.add(ForeignKey("contact", "CASCADE", "NO ACTION",
            listOf("contactId"), listOf("contactId")))
        val _indicesOrganization: MutableSet<Index> = mutableSetOf()
        _indicesOrganization.add(Index("index_organization_contactId", false,
            listOf("contactId"), listOf("ASC")))
        val _infoOrganization: TableInfo = TableInfo("organization", _columnsOrganization, _foreignKeysOrganization,
            _indicesOrganization)
        val _existingOrganization: TableInfo? = TableInfo.read(connection, "organization")
        if (_infoOrganization != _existingOrganization) {
            return ValidationResult(
                "organization(com.fensanor.contact.icontact.database.item.Organization).\n Expected:\n" +
                    _infoOrganization + "\n Found:\n" + _existingOrganization,
                false,
            )
        }
        // nick_name expects six columns, and its text column is named nickName.
        val _columnsNickName: MutableMap<String, Column> = mutableMapOf()
        _columnsNickName.put("id", Column(1, "id", "INTEGER", null, true, 1))
        _columnsNickName.put("rawContactId", Column(0, "rawContactId", "INTEGER", null, true, 1))
        _columnsNickName.put("contactId", Column(0, "contactId", "INTEGER", null, true, 1))
        _columnsNickName.put("accountName", Column(0, "accountName", "TEXT", null, true, 1))
        _columnsNickName.put("accountType", Column(0, "accountType", "TEXT", null, true, 1))
        _columnsNickName.put("nickName", Column(0, "nickName", "TEXT", null, true, 1))
        val _foreignKeysNickName: MutableSet<ForeignKey> = mutableSetOf()
        _foreignKeysNickName.add(ForeignKey("contact", "CASCADE", "NO ACTION",
            listOf("contactId"), listOf("contactId")))
        val _indicesNickName: MutableSet<Index> = mutableSetOf()
        _indicesNickName.add(Index("index_nick_name_contactId", false,
            listOf("contactId"), listOf("ASC")))
        // The table name is nick_name, while the entity class named in the failure message is
        // NickName.
        val _infoNickName: TableInfo = TableInfo("nick_name", _columnsNickName, _foreignKeysNickName,
            _indicesNickName)
        val _existingNickName: TableInfo? = TableInfo.read(connection, "nick_name")
        if (_infoNickName != _existingNickName) {
            return ValidationResult(
                "nick_name(com.fensanor.contact.icontact.database.item.NickName).\n Expected:\n" +
                    _infoNickName + "\n Found:\n" + _existingNickName,
                false,
            )
        }
        // website expects six columns, ending with web.
        val _columnsWebsite: MutableMap<String, Column> = mutableMapOf()
        _columnsWebsite.put("id", Column(1, "id", "INTEGER", null, true, 1))
        _columnsWebsite.put("rawContactId", Column(0, "rawContactId", "INTEGER", null, true, 1))
        _columnsWebsite.put("contactId", Column(0, "contactId", "INTEGER", null, true, 1))
        _columnsWebsite.put("accountName", Column(0, "accountName", "TEXT", null, true, 1))
        _columnsWebsite.put("accountType", Column(0, "accountType", "TEXT", null, true, 1))
        _columnsWebsite.put("web", Column(0, "web", "TEXT", null, true, 1))
        val _foreignKeysWebsite: MutableSet<ForeignKey> = mutableSetOf()
        _foreignKeysWebsite.add(ForeignKey("contact", "CASCADE", "NO ACTION",
            listOf("contactId"), listOf("contactId")))
        val _indicesWebsite: MutableSet<Index> = mutableSetOf()
        _indicesWebsite.add(Index("index_website_contactId", false,
            listOf("contactId"), listOf("ASC")))
        val _infoWebsite: TableInfo = TableInfo("website", _columnsWebsite, _foreignKeysWebsite, _indicesWebsite)
        val _existingWebsite: TableInfo? = TableInfo.read(connection, "website")
        if (_infoWebsite != _existingWebsite) {
            return ValidationResult(
                "website(com.fensanor.contact.icontact.database.item.Website).\n Expected:\n" +
                    _infoWebsite + "\n Found:\n" + _existingWebsite,
                false,
            )
        }
        // note expects six columns, ending with the column that shares the table's name.
        val _columnsNote: MutableMap<String, Column> = mutableMapOf()
        _columnsNote.put("id", Column(1, "id", "INTEGER", null, true, 1))
        _columnsNote.put("rawContactId", Column(0, "rawContactId", "INTEGER", null, true, 1))
        _columnsNote.put("contactId", Column(0, "contactId", "INTEGER", null, true, 1))
        _columnsNote.put("accountName", Column(0, "accountName", "TEXT", null, true, 1))
        _columnsNote.put("accountType", Column(0, "accountType", "TEXT", null, true, 1))
        _columnsNote.put("note", Column(0, "note", "TEXT", null, true, 1))
        val _foreignKeysNote: MutableSet<ForeignKey> = mutableSetOf()
        _foreignKeysNote.add(ForeignKey("contact", "CASCADE", "NO ACTION",
            listOf("contactId"), listOf("contactId")))
        val _indicesNote: MutableSet<Index> = mutableSetOf()
        _indicesNote.add(Index("index_note_contactId", false,
            listOf("contactId"), listOf("ASC")))
        val _infoNote: TableInfo = TableInfo("note", _columnsNote, _foreignKeysNote, _indicesNote)
        val _existingNote: TableInfo? = TableInfo.read(connection, "note")
        if (_infoNote != _existingNote) {
            return ValidationResult(
                "note(com.fensanor.contact.icontact.database.item.Note).\n Expected:\n" +
                    _infoNote + "\n Found:\n" + _existingNote,
                false,
            )
        }
        // recent expects nine columns. The NOT NULL flags follow the SQL exactly, for example
        // false for number and true for simId.
        val _columnsRecent: MutableMap<String, Column> = mutableMapOf()
        // recent's id is a plain primary key with no AUTOINCREMENT in the SQL, so its key position
        // is 1 like the child tables' ids.
        _columnsRecent.put("id", Column(1, "id", "INTEGER", null, true, 1))
        _columnsRecent.put("number", Column(0, "number", "TEXT", null, false, 1))
        _columnsRecent.put("simId", Column(0, "simId", "TEXT", null, true, 1))
        _columnsRecent.put("dur", Column(0, "dur", "INTEGER", null, true, 1))
        _columnsRecent.put("time", Column(0, "time", "INTEGER", null, true, 1))
        _columnsRecent.put("country", Column(0, "country", "TEXT", null, false, 1))
        _columnsRecent.put("type", Column(0, "type", "INTEGER", null, true, 1))
        _columnsRecent.put("typeNumber", Column(0, "typeNumber", "TEXT", null, false, 1))
        _columnsRecent.put("location", Column(0, "location", "TEXT", null, false, 1))
        // These sets stay empty because recent declares no foreign key and no index. Adding either
        // in createAllTables() requires adding it here as well.
        val _foreignKeysRecent: MutableSet<ForeignKey> = mutableSetOf()
        val _indicesRecent: MutableSet<Index> = mutableSetOf()
        val _infoRecent: TableInfo = TableInfo("recent", _columnsRecent, _foreignKeysRecent, _indicesRecent)
        val _existingRecent: TableInfo? = TableInfo.read(connection, "recent")
        if (_infoRecent != _existingRecent) {
            return ValidationResult(
                "recent(com.fensanor.contact.icontact.database.recent.ItemRecent).\n Expected:\n" +
                    _infoRecent + "\n Found:\n" + _existingRecent,
                false,
            )
        }
        // favorite expects five columns. Here id has key position 1 even though its key is
        // declared inline in the SQL rather than in a PRIMARY KEY clause.
        val _columnsFavorite: MutableMap<String, Column> = mutableMapOf()
        _columnsFavorite.put("id", Column(1, "id", "INTEGER", null, true, 1))
        _columnsFavorite.put("contactId", Column(0, "contactId", "INTEGER", null, true, 1))
        _columnsFavorite.put("value", Column(0, "value", "TEXT", null, true, 1))
        _columnsFavorite.put("type", Column(0, "type", "INTEGER", null, true, 1))
        _columnsFavorite.put("pos", Column(0, "pos", "INTEGER", null, true, 1))
        // contactId in favorite has no foreign key and no index in the SQL, so both sets stay
        // empty. Adding either one in createAllTables() requires adding it here too.
        val _foreignKeysFavorite: MutableSet<ForeignKey> = mutableSetOf()
        val _indicesFavorite: MutableSet<Index> = mutableSetOf()
        val _infoFavorite: TableInfo = TableInfo("favorite", _columnsFavorite, _foreignKeysFavorite, _indicesFavorite)
        val _existingFavorite: TableInfo? = TableInfo.read(connection, "favorite")
        if (_infoFavorite != _existingFavorite) {
            return ValidationResult(
                "favorite(com.fensanor.contact.icontact.database.item.ItemFavorite).\n Expected:\n" +
                    _infoFavorite + "\n Found:\n" + _existingFavorite,
                false,
            )
        }
        // This line is reached only when all thirteen tables have matched. The message is null and
        // the result is valid.
        return ValidationResult(null, true)
    }
}

/** A column as the schema check above lists it: primary key position first, the real constructor's order differs. */
private fun Column(primaryKeyPosition: Int, name: String, type: String, defaultValue: String?, notNull: Boolean, createdFrom: Int) =
    TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom)

/** A schema check's result with its message first; the real constructor takes (isValid, message). */
private fun ValidationResult(message: String?, isValid: Boolean) = RoomOpenDelegate.ValidationResult(isValid, message)
