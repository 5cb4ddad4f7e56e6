package app.contact.data

import androidx.collection.LongSparseArray
import androidx.sqlite.SQLiteConnection
import app.contact.model.ContactAddress
import app.contact.model.ContactEmail
import app.contact.model.ContactEvent
import app.contact.model.ContactIm
import app.contact.model.ContactName
import app.contact.model.ContactNickName
import app.contact.model.ContactNote
import app.contact.model.Organization
import app.contact.model.PhoneNumber
import app.contact.model.Website

// The relation loaders as RelationMapFiller calls them: its map comes without element types,
// so these take any LongSparseArray (its lists are filled with the loader's rows) and hand it on.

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

@Suppress("UNCHECKED_CAST")
fun ContactDataLoader.loadIms(_connection: SQLiteConnection, _map: LongSparseArray<*>) =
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
