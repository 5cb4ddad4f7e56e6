package app.contact.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.contact.entry.ContactEntry
import app.support.ContactsRequest
import items.SearchGroup

/**
 * Shared by the activity's screens: the contact that the details screen shows, and the results
 * that See all lists.
 */
class ContactInfoViewModel : ViewModel() {

    /** Any non-null value finishes the hosting activity. */
    val state = MutableLiveData<Any?>()

    val seeAllContacts = MutableLiveData<SearchGroup>()

    /** The entry the details screen opens on. */
    var entry: ContactEntry? = null
        private set

    fun select(entry: ContactEntry) {
        this.entry = entry
    }

    fun searchAnyAllowedContactsFromDb(request: ContactsRequest) {
        seeAllContacts.postValue(SearchGroup(request.isNumber, request.query, request.contacts))
    }
}
