package app.ui

import com.fensanor.contact.icontact.MainActivity
import app.contact.model.ContactWithDetails
import app.contact.ui.ContactInfoFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.contact.model.CallLogGroup
import app.contact.entry.ContactEntry
import telephony.TelephonyUtils

suspend fun loadContactFromDatabase(activity: MainActivity, contact: CallLogGroup): ContactWithDetails? {
    val contactDao = TelephonyUtils.getContactDao(activity)
    // Returns null when no contact matches; the null is passed on into ContactEntry.
    return contactDao.getWithDetails(contact.contactId)
}

/**
 * Loads the contact off the main thread, then opens the contact info screen.
 */
suspend fun loadContactInfo(activity: MainActivity, contact: CallLogGroup) {
    // Only the lookup runs on IO. The rest resumes on the caller's context, which must be the main
    // thread for the fragment change.
    val contactWithDetails = withContext(Dispatchers.IO) { loadContactFromDatabase(activity, contact) }
    // When the view model is null, no entry is set, but the info screen still opens.
    activity.contactInfoViewModel?.select(
        ContactEntry(
            contactWithDetails,
            contact
        )
    )
    activity.replaceFragment(ContactInfoFragment(), true, true)
}

/**
 * The load job of a recent row of the search screen (RecentItemClickListener): a block that runs
 * [loadContactInfo] for [group].
 */
@Suppress("FunctionName")
fun ContactLoadCoroutine(activity: MainActivity, group: CallLogGroup): suspend CoroutineScope.() -> Unit =
    { loadContactInfo(activity, group) }
