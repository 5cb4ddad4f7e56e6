package app.contact.data

import androidx.collection.LongSparseArray
import androidx.sqlite.SQLiteConnection
import app.contact.model2.ContactAddress
import app.contact.model2.ContactEmail
import app.contact.model2.ContactEvent
import app.contact.model2.ContactIm
import app.contact.model2.ContactName
import app.contact.model2.ContactNickName
import app.contact.model2.ContactNote
import app.contact.model2.Organization
import app.contact.model2.PhoneNumber
import app.contact.model2.Website

// The relation loaders as Room's generated queries call them, with maps whose element types are
// left open: these take any LongSparseArray (its lists are filled with the loader's rows) and hand it on.

@Suppress("UNCHECKED_CAST")
fun ContactDataLoader.loadNames(_connection: SQLiteConnection, _map: LongSparseArray<*>) =
    loadNames(_connection, _map as LongSparseArray<MutableList<ContactName>>)

@Suppress("UNCHECKED_CAST")
fun ContactDataLoader.loadPhoneNumbers(_connection: SQLiteConnection, _map: LongSparseArray<*>) =
    loadPhoneNumbers(_connection, _map as LongSparseArray<MutableList<PhoneNumber>>)

@Suppress("UNCHECKED_CAST")
fun ContactDataLoader.loadEmails(_connection: SQLiteConnection, _map: LongSparseArray<*>) =
    loadEmails(_connection, _map as LongSparseArray<MutableList<ContactEmail>>)

@Suppress("UNCHECKED_CAST")
fun ContactDataLoader.loadAddresses(_connection: SQLiteConnection, _map: LongSparseArray<*>) =
    loadAddresses(_connection, _map as LongSparseArray<MutableList<ContactAddress>>)

@Suppress("UNCHECKED_CAST")
fun ContactDataLoader.loadOrganizations(_connection: SQLiteConnection, _map: LongSparseArray<*>) =
    loadOrganizations(_connection, _map as LongSparseArray<MutableList<Organization>>)

/** loadIms */
@Suppress("UNCHECKED_CAST")
fun ContactDataLoader.loadImAccounts(_connection: SQLiteConnection, _map: LongSparseArray<*>) =
    loadIms(_connection, _map as LongSparseArray<MutableList<ContactIm>>)

@Suppress("UNCHECKED_CAST")
fun ContactDataLoader.loadNotes(_connection: SQLiteConnection, _map: LongSparseArray<*>) =
    loadNotes(_connection, _map as LongSparseArray<MutableList<ContactNote>>)

@Suppress("UNCHECKED_CAST")
fun ContactDataLoader.loadNicknames(_connection: SQLiteConnection, _map: LongSparseArray<*>) =
    loadNicknames(_connection, _map as LongSparseArray<MutableList<ContactNickName>>)

@Suppress("UNCHECKED_CAST")
fun ContactDataLoader.loadWebsites(_connection: SQLiteConnection, _map: LongSparseArray<*>) =
    loadWebsites(_connection, _map as LongSparseArray<MutableList<Website>>)

@Suppress("UNCHECKED_CAST")
fun ContactDataLoader.loadEvents(_connection: SQLiteConnection, _map: LongSparseArray<*>) =
    loadEvents(_connection, _map as LongSparseArray<MutableList<ContactEvent>>)
